/*
 * String success/failure callback; login passes the saved token, and payment passes the order id.
 */
package com.xy.sdk.mysdk.api.callback;

public interface XYResultListener {

    void onSuccess(String result);

    void onFail(int code, String msg);
}
