/*
 * MLoginHandle.loginData calls this only on failure, with code "203".
 */
package com.xy.sdk.mysdk.api.callback;

public interface MLoginListener {

    void data(String code, String msg);
}
