/*
 * Covers role reporting, rewarded ads and exit. Role info and ad requests go to the mock server.
 * An ad reply with code 200 hands over to the ChannelServices.showAd stub, whose callbacks
 * AdEvents records in order. A refused reply or an unreachable server ends in onFail instead.
 */
package com.xy.sdk.mysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xy.sdk.mysdk.api.callback.XYAdResultListener;
import com.xy.sdk.mysdk.model.login.LoginDataConfig;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RoleAdExitTest extends SdkTestBase {

    /**
     * Records each ad callback as its name plus ad type, so a whole sequence can be compared as
     * one string.
     */
    private static class AdEvents implements XYAdResultListener {
        final List<String> events = new CopyOnWriteArrayList<>();

        public void onAdClose(int adtype) { events.add("close" + adtype); }
        public void onAdLoadSuccess(int adtype) { events.add("load" + adtype); }
        public void onAdLoadFail(int adtype) { events.add("loadFail" + adtype); }
        public void onAdShow(int adtype) { events.add("show" + adtype); }
        public void onAdClicked(int adtype) { events.add("click" + adtype); }
        public void onAdLeave(int adtype) { events.add("leave" + adtype); }
        public void onRewarded() { events.add("reward"); }
        public void onAdFail(int adtype) { events.add("adFail" + adtype); }
        public void onFail(int ecode, String emsg) { events.add("fail" + ecode + ":" + emsg); }
    }

    @Test
    public void roleInfoPostsTypeAndFields() throws Exception {
        HashMap<String, String> role = new HashMap<>();
        role.put("role_id", "r1");
        // Nothing is enqueued, so the dispatcher's default reply answers this post.
        platform.createRoleInfo(role);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/sdk/role_info", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("type=create") && body.contains("role_id=r1"));
    }

    @Test
    public void advertisingReportsAdEventsOrFailure() throws Exception {
        LoginDataConfig.setLoginToken(activity, "t1");
        server.enqueue(reply("{\"code\":200,\"msg\":\"ok\",\"data\":{\"type\":2}}"));
        AdEvents ad = new AdEvents();
        platform.Advertising(activity, "2", "u1", "", ad);
        waitFor(() -> ad.events.size() == 4);
        // This is the order in which the showAd stub calls back for type 2: load, show, reward,
        // close.
        assertEquals("[load2, show2, reward, close2]", ad.events.toString());
        assertTrue(server.takeRequest().getBody().readUtf8().contains("local_user_id=u1"));

        server.enqueue(reply("{\"code\":500,\"msg\":\"no ad\"}"));
        AdEvents none = new AdEvents();
        platform.Advertising(activity, "2", "u1", "", none);
        // Waiting on the toast, which carries the server's msg, ensures the failure callback has
        // run before the events are read.
        waitFor(() -> "no ad".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[fail203:no ad]", none.events.toString());

        // With the server down the request can't connect. The test expects code -1, with the error
        // text after the colon.
        server.shutdown();
        AdEvents failed = new AdEvents();
        platform.Advertising(activity, "2", "u1", "", failed);
        waitFor(() -> failed.events.size() == 1);
        assertTrue(failed.events.get(0), failed.events.get(0).startsWith("fail-1:"));
    }

    @Test
    public void exitAnswersCallback() {
        Result exit = new Result();
        platform.exit(activity, exit);
        // Exit answers synchronously, without waiting or a server reply.
        assertEquals("exit", exit.success);
    }
}
