/*
 * Implements the Platform hooks by handing sign-in, payment and ads to ChannelServices and routing
 * their results back into Platform's inherited handlers. Login exchanges the channel's app token
 * through loginSuccessCallback. Payment starts once a server order id exists and reports that id
 * back. Going back to login clears the saved token, while init and exit answer success right away.
 */
package com.xy.sdk.mysdk.api;

import android.content.Context;
import android.content.Intent;

import com.xy.sdk.channel.ChannelServices;
import com.xy.sdk.mysdk.api.callback.MLoginListener;
import com.xy.sdk.mysdk.api.callback.XYAdResultListener;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.login.LoginDataConfig;
import com.xy.sdk.mysdk.model.pay.MPayInfo;
import com.xy.sdk.mysdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * 游戏创建的平台，渠道登录、支付和广告由ChannelServices提供
 */
public class MPlatform extends Platform {

    public MPlatform(Context context, XYResultListener initCallback) {
        super(context, initCallback);
    }

    @Override
    public void initPlatform(Context context) {
        initListener.onSuccess("init success");
    }

    @Override
    public void loginPlatform(final XYResultListener callback) {
        // Uses the static appContext rather than a context argument, so login runs against
        // whatever setContext last stored.
        ChannelServices.signIn(appContext, new XYResultListener() {
            @Override
            public void onSuccess(String appToken) {
                loginSuccessCallback(appContext, appToken, callback, new MLoginListener() {
                    @Override
                    public void data(String code, String msg) {
                        // Status reports are only logged.
                        LogUtil.w("login " + code + ":" + msg);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                onLoginFail(msg);
            }
        });
    }

    @Override
    public void silentSignInPlatform(Context context, XYResultListener callback) {
        silentSignInResult(context, callback);
    }

    @Override
    public void changeAccount(Context context, XYResultListener callback) {
        // Runs the inherited account-switch step first, then starts a fresh channel login that
        // reports to the same callback.
        super.changeAccount(context, callback);
        loginPlatform(callback);
    }

    @Override
    public void backtoLoginPlatform() {
        // After this, getLoginToken returns an empty string, so later requests carry an empty
        // token; the listener is optional.
        LoginDataConfig.setLoginToken(appContext, "");
        if (backToLoginListener != null) {
            backToLoginListener.onSuccess("back to login");
        }
    }

    @Override
    public void realPlatform() {
    }

    @Override
    public void payPlatform(Context context, MPayInfo mPayInfo, final String payOrderId, final XYResultListener mPayListener) {
        ChannelServices.pay(context, payOrderId, new XYResultListener() {
            @Override
            public void onSuccess(String result) {
                // Reports the server order id to the game rather than the channel's own result
                // text.
                mPayListener.onSuccess(payOrderId);
            }

            @Override
            public void onFail(int code, String msg) {
                onPayFail(msg);
            }
        });
    }

    @Override
    public void onBannerClose() {
        ChannelServices.closeBanner();
    }

    @Override
    public void adPlatform(Context context, String localUserID, String adExtend, JSONObject adJson, XYAdResultListener callback) {
        // A missing type in adJson reads as 0.
        ChannelServices.showAd(context, adJson.optInt("type"), callback);
    }

    @Override
    public void exit(Context context, XYResultListener callback) {
        super.exit(context, callback);
        callback.onSuccess("exit");
    }

    @Override
    public void setContext(Context mcontext) {
        // appContext is a static Platform field, so this also changes the context that
        // FatigueNoticeTask builds its dialogs from.
        appContext = mcontext;
    }

    @Override
    public void ActivityResultPlatform(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
