/*
 * Checks the game-time cycle end to end under Robolectric. Starting timing needs a saved login
 * token, an expired countdown posts /sdk/fatigue, and the fatigue reply decides between a dialog
 * and more timing. The real-name result updates age and timing, and pause and resume stop and
 * restart the count. Timer ticks are fed by sending message 1 straight to the countdown handler
 * and draining the main looper instead of waiting real seconds; HTTP replies come from the queued
 * test server.
 */
package com.xy.sdk.mysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import app.timer.CountdownTimer;

import com.xy.sdk.mysdk.api.callback.RealNameResultListener;
import com.xy.sdk.mysdk.model.login.LoginDataConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sdk.internal.core.platform.realname.RealNameConfig;

public class GameTimeTest extends SdkTestBase {

    private static void runOutCountdown() {
        // With a one-minute length, 60 tick messages exactly use it up; the handler counts them
        // only while running.
        for (int i = 0; i < 60; i++) {
            CountdownTimer.getInstance().handler.sendEmptyMessage(1);
        }
        // Runs the queued messages now, so timeOver fires before this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog waitForDialog(String message) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String fatigue(boolean enter, int identify, String notice) {
        // For example, fatigue(false, 2, "x") gives code 200 with data enter_game false, identify
        // 2, notice_msg x.
        return "{\"code\":200,\"msg\":\"ok\",\"data\":{\"enter_game\":" + enter + ",\"identify\":" + identify
                + ",\"notice_msg\":\"" + notice + "\"}}";
    }

    @Test
    public void startGameTimesLoggedInPlayerUntilTimeOver() throws Exception {
        platform.startGame();
        shadowOf(Looper.getMainLooper()).idle();
        // With no token, startGame only shows a toast and timing stays off.
        assertEquals("请登录之后再进入游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(platform.inGameTiming);
        LoginDataConfig.setLoginToken(activity, "t1");
        CountdownTimer.getInstance().setDurationMinutes(1);
        platform.startGame();
        assertTrue(platform.inGameTiming);
        runOutCountdown();
        assertEquals("/sdk/fatigue", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void timeOverShowsNoticeOrGoesOnTiming() throws Exception {
        LoginDataConfig.setLoginToken(activity, "t1");
        Result back = new Result();
        platform.setBackToLoginListener(back);
        server.enqueue(reply(fatigue(false, 2, "verify first")));
        platform.timeOver();
        // identify 2 with entry refused gives a dismissible notice.
        assertTrue(shadowOf(waitForDialog("verify first")).isCancelable());

        server.enqueue(reply(fatigue(false, 0, "time is up")));
        platform.timeOver();
        AlertDialog dialog = waitForDialog("time is up");
        // identify 0 gives a dialog that cannot be dismissed; its button sends the player back to
        // login and stops timing.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("back to login", back.success);
        assertFalse(platform.inGameTiming);

        // Going back to login cleared the token, so it is saved again.
        LoginDataConfig.setLoginToken(activity, "t1");
        server.enqueue(reply(fatigue(true, 0, "")));
        platform.timeOver();
        waitFor(() -> platform.inGameTiming);

        platform.inGameTiming = false;
        // With the server down the request fails, yet timing still resumes.
        server.shutdown();
        platform.timeOver();
        waitFor(() -> platform.inGameTiming);
    }

    @Test
    public void realNameResultAppliesSwitchAgeAndStatus() throws Exception {
        LoginDataConfig.setLoginToken(activity, "t1");
        List<String> results = new ArrayList<>();
        RealNameResultListener listener = (success, open, age) -> results.add(success + "," + open + "," + age);
        RealNameConfig.realNameEnabled = true;
        // With the switch on, a failed check shows no dialog, but the listener still gets
        // false,false,0.
        platform.realResultCallback(false, false, null, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Platform.pendingAction = 1;
        platform.realResultCallback(false, true, new JSONObject("{\"age\":16,\"identify\":0}"), listener);
        assertTrue(platform.inGameTiming);

        RealNameConfig.realNameEnabled = false;
        platform.realResultCallback(false, true, new JSONObject("{\"age\":16,\"identify\":2}"), listener);
        waitForDialog(RealNameConfig.realNameNotice);
        // Clears the old dialog so the next wait cannot match the one already showing.
        ShadowAlertDialog.reset();
        platform.realResultCallback(false, false, null, listener);
        waitForDialog(RealNameConfig.realNameNotice);
        assertEquals(0, platform.playerAge);
        // The listener echoes both flags and the age from the data, or 0 when there is no data.
        assertEquals("[false,false,0, false,true,16, false,true,16, false,false,0]", results.toString());
    }

    @Test
    public void pauseStopsAndResumeRestartsTiming() throws Exception {
        LoginDataConfig.setLoginToken(activity, "t1");
        CountdownTimer.getInstance().setDurationMinutes(1);
        platform.startGame();
        platform.onPause();
        runOutCountdown();
        // While paused the 60 ticks are dropped, so no fatigue request goes out.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
        platform.onResume();
        // After resume the full minute runs out and the request is posted.
        runOutCountdown();
        assertEquals("/sdk/fatigue", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }
}
