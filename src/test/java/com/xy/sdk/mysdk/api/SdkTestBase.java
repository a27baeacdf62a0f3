/*
 * Gives every SDK test a fresh MockWebServer, cleared static Platform state, a Robolectric
 * activity, and an MPlatform whose init result lands in init. Tests script server replies with
 * reply and start a call with a Result listener. They then block in waitFor until ended() or
 * another condition holds, running main-looper work meanwhile.
 */
package com.xy.sdk.mysdk.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xy.sdk.channel.ChannelServices;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.api.callback.XYResultListener;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.internal.core.platform.realname.RealNameConfig;

@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected MockWebServer server = new MockWebServer();
    protected Activity activity;
    protected MPlatform platform;
    protected Result init = new Result();

    @Before
    public void setUp() throws Exception {
        // With fail-fast set, a request that arrives when no reply is queued gets this code 200
        // reply at once instead of waiting. Unscripted posts such as error logs therefore don't
        // stall.
        QueueDispatcher dispatcher = new QueueDispatcher();
        dispatcher.setFailFast(reply("{\"code\":200,\"msg\":\"ok\"}"));
        server.setDispatcher(dispatcher);
        server.start();
        // These statics outlive a test in the same JVM, so each is reset before initApp reads
        // config again.
        Platform.initParams = null;
        Platform.initEvent = null;
        Platform.pendingAction = 0;
        Platform.backToLoginListener = null;
        Platform.initApp(RuntimeEnvironment.getApplication());
        // This must come after initApp, which writes XY_BASE_URL itself. In the other order,
        // requests would go to the address from config.
        ApiUrl.XY_BASE_URL = "http://" + server.getHostName() + ":" + server.getPort();
        ApiUrl.XY_HEART_TIME = 60;
        RealNameConfig.realNameEnabled = false;
        // PayTest turns the static paid flag on; resetting it here keeps later tests on the unpaid
        // path.
        ChannelServices.setPaid(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        platform = new MPlatform(activity, init);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    protected static MockResponse reply(String body) {
        return new MockResponse().setBody(body);
    }

    /** Waits for network callbacks, running what they post to the main looper. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms for up to 5000 ms. The looper is idled before each check so results
        // posted to the main thread are seen.
        long end = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static class Result implements XYResultListener {
        /**
         * These fields are volatile because callbacks may run on network threads while the test
         * thread polls them.
         */
        public volatile String success;
        public volatile int code;
        public volatile String msg;

        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onFail(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public Callable<Boolean> ended() {
            // A failure counts as ended only when its message is non-null, since the code isn't
            // checked.
            return () -> success != null || msg != null;
        }
    }
}
