/*
 * Drives Platform's static start-up through the shared setup and checks what it leaves behind: the
 * init result, the app id and event flag read from config, the base URL it writes, the fallback
 * when the event file can't be read, and the error log posted when init fails.
 */
package com.xy.sdk.mysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.xy.sdk.http.api.ApiUrl;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

public class InitTest extends SdkTestBase {

    @Test
    public void initAppReadsConfigAndPlatformReportsInit() {
        assertEquals("init success", init.success);
        assertEquals("1001", Platform.initParams.getAppId());
        assertEquals("1", Platform.initEvent.getIsEvent());
        Platform.initParams = null;
        Platform.initApp(RuntimeEnvironment.getApplication());
        assertEquals("http://localhost:8080", ApiUrl.XY_BASE_URL);
    }

    @Test
    public void missingEventFileTurnsTrackingOff() {
        Platform.initEvent = null;
        Platform.initApp(new Application() {
            @Override
            public AssetManager getAssets() {
                // System resources don't hold the app's own asset files, so initApp can't read the
                // event file here.
                return Resources.getSystem().getAssets();
            }
        });
        assertEquals("0", Platform.initEvent.getIsEvent());
    }

    @Test
    public void initFailReachesListenerAndPostsErrorLog() throws Exception {
        platform.onInitFail("no network");
        assertEquals(203, init.code);
        assertEquals("no network", init.msg);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/sdk/error_log", request.getPath());
        String body = request.getBody().readUtf8();
        // The body is form encoded, so the space in "no network" arrives as "+".
        assertTrue(body, body.contains("type=init") && body.contains("msg=no+network") && body.contains("app_id=1001"));
    }
}
