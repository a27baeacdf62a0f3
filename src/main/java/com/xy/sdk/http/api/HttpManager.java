/*
 * Sends the SDK's server calls as URL-encoded form POSTs. Each public request method builds a
 * parameter map and hands it to post, which adds the stored login token and the app id, then runs
 * the HTTP exchange on a shared thread pool. The reply is parsed into ResponseData and passed to
 * the OpenCallBack on that pool thread, not the main thread, so callers must post any UI work
 * themselves. Role-info and error-log posts pass no callback and are only logged on failure.
 */
package com.xy.sdk.http.api;

import android.content.Context;

import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.api.Platform;
import com.xy.sdk.mysdk.model.login.LoginDataConfig;
import com.xy.sdk.mysdk.model.pay.MPayInfo;
import com.xy.sdk.mysdk.utils.LogUtil;
import com.xy.sdk.mysdk.utils.SDKUtils;

import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK网络请求：表单POST到服务器，在子线程执行并在该线程回调
 */
public class HttpManager {
    /**
     * Cached pool: each concurrent request gets a thread, idle threads are reused, and every
     * HttpManager instance shares it.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private Context context;

    public HttpManager(Context context) {
        // Keeps the application context for the SharedPreferences read in post, so no Activity
        // passed in is held on to.
        this.context = context.getApplicationContext();
    }

    public void fatigueReauest(OpenCallBack callBack) {
        post(ApiUrl.XY_FATIGUE, new HashMap<String, String>(), callBack);
    }

    public void silentSignInReauest(OpenCallBack callBack, boolean autoRegister) {
        HashMap<String, String> params = new HashMap<>();
        params.put("auto_register", String.valueOf(autoRegister));
        post(ApiUrl.XY_SILENT_LOGIN, params, callBack);
    }

    public void mLogin(String appToken, OpenCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_token", appToken);
        post(ApiUrl.XY_LOGIN, params, callBack);
    }

    public void payFatigueResult(MPayInfo payInfo, OpenCallBack callBack) {
        post(ApiUrl.XY_PAY_FATIGUE, payParams(payInfo), callBack);
    }

    public void payOrderReauest(MPayInfo payInfo, String orderId, OpenCallBack callBack) {
        HashMap<String, String> params = payParams(payInfo);
        params.put("order_id", orderId);
        post(ApiUrl.XY_PAY_ORDER, params, callBack);
    }

    public void AdvertisingReauest(String type, String localUserID, OpenCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("local_user_id", localUserID);
        post(ApiUrl.XY_AD, params, callBack);
    }

    /**
     * Copies data so that the type, token and app_id keys added here and in post do not land in
     * the caller's map; a type key already in data is replaced.
     */
    public void roleInfoPost(String type, HashMap<String, String> data) {
        HashMap<String, String> params = new HashMap<>(data);
        params.put("type", type);
        post(ApiUrl.XY_ROLE_INFO, params, null);
    }

    public void sdkErrorLogPost(String type, String msg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("msg", msg);
        post(ApiUrl.XY_ERROR_LOG, params, null);
    }

    private HashMap<String, String> payParams(MPayInfo payInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", payInfo.getAccess_token());
        params.put("product_id", payInfo.getProduct_id());
        params.put("product_name", payInfo.getProduct_name());
        params.put("amount", payInfo.getAmount());
        params.put("server_id", payInfo.getServer_id());
        params.put("role_id", payInfo.getRole_id());
        return params;
    }

    private void post(final String path, final Map<String, String> params, final OpenCallBack callBack) {
        // Mutates params in place; with no saved login, the token is sent as an empty string.
        params.put("token", LoginDataConfig.getLoginToken(context));
        params.put("app_id", Platform.initParams.getAppId());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ResponseData data;
                try {
                    StringBuilder form = new StringBuilder();
                    // HashMap order is unspecified, so field order varies. A pair type="a b"
                    // encodes as type=a+b, and a null value is sent as the text null.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (form.length() > 0) form.append('&');
                        form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                    // While XY_BASE_URL is still empty the URL has no protocol, and the resulting
                    // MalformedURLException, being an IOException, ends in onFail(-1, ...).
                    HttpURLConnection connection = (HttpURLConnection) new URL(ApiUrl.XY_BASE_URL + path).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    // An HTTP error status makes getInputStream throw an IOException, and a body
                    // that is not a JSON object throws JSONException; both are reported through
                    // onFail.
                    data = new ResponseData(SDKUtils.readStream(connection.getInputStream()));
                } catch (IOException | JSONException e) {
                    LogUtil.w(path + " fail:" + e);
                    if (callBack != null) callBack.onFail(-1, e.toString());
                    return;
                }
                // onSuccess runs outside the try, so an exception thrown by the callback is not
                // turned into onFail and escapes on the pool thread.
                if (callBack != null) callBack.onSuccess(data);
            }
        });
    }
}
