/*
 * Second step of a purchase. It receives the server's order reply on the HttpManager pool thread,
 * records the order id on the platform and starts the channel payment, or it reports the failure
 * to the game's listener.
 */
package sdk.internal.core.platform.api;

import android.content.Context;

import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.api.Platform;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.pay.MPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付订单请求回调：取得订单号后交给平台支付
 */
public class PayOrderCallback implements OpenCallBack {
    private Platform platform;
    private XYResultListener payListener;
    private Context context;
    private MPayInfo payInfo;

    public PayOrderCallback(Platform platform, XYResultListener payListener, Context context, MPayInfo payInfo) {
        this.platform = platform;
        this.payListener = payListener;
        this.context = context;
        this.payInfo = payInfo;
    }

    @Override
    public void onSuccess(ResponseData data) {
        // payEnabled is set back to true on every outcome, before anything else happens.
        platform.payEnabled = true;
        if (data.getCode() != 200) {
            payListener.onFail(203, data.getMsg());
            return;
        }
        try {
            // A 200 reply with null data becomes the text null and fails parsing, which gives the
            // 203 below.
            platform.payOrderId = new JSONObject(String.valueOf(data.getData())).getString("order_id");
        } catch (JSONException e) {
            payListener.onFail(203, "订单数据解析异常");
            return;
        }
        // The id is stored on the platform first and then passed on, so MPlatform.payPlatform
        // reports this same id on success.
        platform.payPlatform(context, payInfo, platform.payOrderId, payListener);
    }

    @Override
    public void onFail(int ecode, String emsg) {
        platform.payEnabled = true;
        payListener.onFail(ecode, emsg);
    }
}
