/*
 * Exercises the pay flow with a stored login token: a /sdk/pay_fatigue check, then /sdk/pay_order
 * for an order id, then the channel billing stub, whose paid flag decides the result. An error_log
 * post follows an unpaid order. Also checks that a restricted player is refused with a dialog,
 * that paying without a token only shows a toast, and that a second pay while one is running fails
 * at once.
 */
package com.xy.sdk.mysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xy.sdk.channel.ChannelServices;
import com.xy.sdk.mysdk.model.login.LoginDataConfig;
import com.xy.sdk.mysdk.model.pay.MPayInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTestBase {
    /**
     * Anti-addiction reply that lets the player in (enter_game true, identify 0). It is enqueued
     * before each order reply.
     */
    private static final String PASS = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"enter_game\":true,\"identify\":0}}";

    private MPayInfo payInfo() {
        MPayInfo payInfo = new MPayInfo();
        payInfo.setProduct_id("gem60");
        payInfo.setAmount("600");
        return payInfo;
    }

    @Test
    public void payGetsOrderAndEndsUnpaidOrPaid() throws Exception {
        LoginDataConfig.setLoginToken(activity, "t1");
        // QueueDispatcher answers in enqueue order, so PASS goes to /sdk/pay_fatigue and the next
        // reply to /sdk/pay_order.
        server.enqueue(reply(PASS));
        server.enqueue(reply("{\"code\":200,\"msg\":\"ok\",\"data\":{\"order_id\":\"o1\"}}"));
        Result pay = new Result();
        platform.pay(activity, payInfo(), pay);
        waitFor(pay.ended());
        // ChannelServices.pay reports this message with code 203 while its paid flag is false, as
        // setUp leaves it.
        assertEquals("未支付", pay.msg);
        assertEquals("/sdk/pay_fatigue", server.takeRequest().getPath());
        String order = server.takeRequest().getBody().readUtf8();
        assertTrue(order, order.contains("access_token=t1") && order.contains("product_id=gem60") && order.contains("amount=600"));
        // The error log is posted after the pay result, so it is taken with a timeout. No reply is
        // left in the queue, so the dispatcher's default reply answers it.
        RecordedRequest log = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/sdk/error_log", log.getPath());
        assertTrue(log.getBody().readUtf8().contains("type=pay_order"));

        ChannelServices.setPaid(true);
        server.enqueue(reply(PASS));
        server.enqueue(reply("{\"code\":200,\"msg\":\"ok\",\"data\":{\"order_id\":\"o2\"}}"));
        Result paid = new Result();
        platform.pay(activity, payInfo(), paid);
        waitFor(paid.ended());
        assertEquals("o2", paid.success);
        // Both the listener and payOrderId carry the id from the second order reply, not the
        // first.
        assertEquals("o2", platform.payOrderId);
    }

    @Test
    public void restrictedPlayerGetsNoticeAndRefusal() throws Exception {
        LoginDataConfig.setLoginToken(activity, "t1");
        server.enqueue(reply("{\"code\":200,\"msg\":\"ok\",\"data\":{\"enter_game\":false,\"identify\":1,\"notice_msg\":\"verify\"}}"));
        Result pay = new Result();
        platform.pay(activity, payInfo(), pay);
        waitFor(pay.ended());
        assertEquals(203, pay.code);
        assertEquals("支付受到限制", pay.msg);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // After the refusal, the pay flag is expected to be enabled again so a later pay can
        // start.
        assertTrue(platform.payEnabled);
    }

    @Test
    public void payNeedsLoginAndOneAtATime() throws Exception {
        platform.pay(activity, payInfo(), new Result());
        // Runs pending main-looper tasks so a toast posted there is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请登录之后再发起支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        LoginDataConfig.setLoginToken(activity, "t1");
        server.enqueue(reply(PASS));
        server.enqueue(reply("{\"code\":200,\"msg\":\"ok\",\"data\":{\"order_id\":\"o3\"}}"));
        Result first = new Result();
        Result second = new Result();
        platform.pay(activity, payInfo(), first);
        platform.pay(activity, payInfo(), second);
        // Checked before any waiting: the second call is refused at once because the first is
        // still running.
        assertEquals(203, second.code);
        waitFor(first.ended());
        assertEquals("未支付", first.msg);
        assertEquals("/sdk/pay_fatigue", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals("/sdk/pay_order", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals("/sdk/error_log", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // No fourth request arrives within 200 ms, which shows the refused second pay sent
        // nothing.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
    }
}
