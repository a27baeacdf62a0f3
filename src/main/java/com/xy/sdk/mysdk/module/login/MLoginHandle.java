/*
 * Turns a server login reply either into a saved token and a success callback or into a 203
 * failure reported on both listeners.
 */
package com.xy.sdk.mysdk.module.login;

import android.content.Context;

import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.mysdk.api.callback.MLoginListener;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.login.LoginDataConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class MLoginHandle {

    /**
     * 服务器登录结果：code 200时保存token并回调成功，否则回调失败
     */
    public static void loginData(Context context, ResponseData data, XYResultListener callback, MLoginListener mLoginCallback) {
        if (data.getCode() == 200) {
            try {
                // A 200 reply whose data is null becomes the text null, which JSONObject rejects,
                // so it also ends in the 203 failure below.
                loginMyData(context, new JSONObject(String.valueOf(data.getData())).getString("token"), callback);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        callback.onFail(203, data.getMsg());
        mLoginCallback.data("203", data.getMsg());
    }

    public static void loginMyData(Context context, String token, XYResultListener callback) {
        // The token is saved before onSuccess, so code run inside the callback already finds it.
        LoginDataConfig.setLoginToken(context, token);
        callback.onSuccess(token);
    }
}
