/*
 * Writes warning-level messages to the Android log under one fixed tag.
 */
package com.xy.sdk.mysdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "XYSDK";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
