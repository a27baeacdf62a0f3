/*
 * Checks MPlatform's login paths against scripted mock server replies. Silent login and account
 * change store the returned token. A failing code clears it and reaches both listeners. A
 * game-side login success stores its token until a return to login clears it.
 */
package com.xy.sdk.mysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xy.sdk.mysdk.model.login.LoginDataConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class LoginTest extends SdkTestBase {

    @Test
    public void silentLoginStoresToken() throws Exception {
        server.enqueue(reply("{\"code\":200,\"msg\":\"ok\",\"data\":{\"token\":\"t1\"}}"));
        Result login = new Result();
        platform.login(activity, login);
        waitFor(login.ended());
        assertEquals("t1", login.success);
        assertEquals("t1", LoginDataConfig.getLoginToken(activity));
        // Only one reply was enqueued, so the login request is the first one the server recorded.
        assertEquals("/sdk/silent_login", server.takeRequest().getPath());
    }

    @Test
    public void changeAccountSignsInThroughLoginSuccessCallback() throws Exception {
        server.enqueue(reply("{\"code\":200,\"msg\":\"ok\",\"data\":{\"token\":\"t2\"}}"));
        Result login = new Result();
        platform.changeAccount(activity, login);
        waitFor(login.ended());
        assertEquals("t2", LoginDataConfig.getLoginToken(activity));
        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        // The app_token must look like a UUID string: 36 characters of hex digits and dashes (32 +
        // 4), which is what ChannelServices.signIn hands out.
        assertTrue(body, body.matches(".*app_token=[-0-9a-f]{36}.*"));
    }

    @Test
    public void failingLoginCodeReachesBothListeners() throws Exception {
        server.enqueue(reply("{\"code\":500,\"msg\":\"bad token\"}"));
        Result login = new Result();
        // The second listener may be called on a network thread while the test thread polls its
        // size, so the list has to be concurrent.
        List<String> codes = new CopyOnWriteArrayList<>();
        platform.loginSuccessCallback(activity, "app", login, (code, msg) -> codes.add(code));
        waitFor(() -> codes.size() == 2);
        assertEquals(203, login.code);
        assertEquals("bad token", login.msg);
        // The extra listener is expected to get code 0 first and 203 after the 500 reply. The
        // result listener gets only the 203 failure.
        assertEquals("[0, 203]", codes.toString());
        assertEquals("", LoginDataConfig.getLoginToken(activity));
    }

    @Test
    public void loginGameSuccessAndBackToLogin() {
        // There is no waitFor here: these calls are expected to finish before returning, with no
        // reply enqueued.
        Result login = new Result();
        platform.loginGameSuccessCallback(activity, "t9", login, null);
        assertEquals("t9", login.success);
        assertEquals("t9", LoginDataConfig.getLoginToken(activity));
        Result back = new Result();
        platform.setBackToLoginListener(back);
        platform.backtoLoginPlatform();
        assertEquals("", LoginDataConfig.getLoginToken(activity));
        assertEquals("back to login", back.success);
    }
}
