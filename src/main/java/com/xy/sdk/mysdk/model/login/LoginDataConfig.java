/*
 * Stores the single login token in a private SharedPreferences file under one key.
 */
package com.xy.sdk.mysdk.model.login;

import android.content.Context;

/**
 * 登录token，保存在SharedPreferences中
 */
public class LoginDataConfig {
    private static final String SP_NAME = "xy_login_data";
    private static final String KEY_TOKEN = "login_token";

    public static String getLoginToken(Context context) {
        // Empty string when nothing is saved or after a back-to-login.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    public static void setLoginToken(Context context, String token) {
        // apply updates the in-memory value at once and writes to disk in the background.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }
}
