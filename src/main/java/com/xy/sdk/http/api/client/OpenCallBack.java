/*
 * Receives one post result on the pool thread; post reports transport and parse failures with code
 * -1.
 */
package com.xy.sdk.http.api.client;

import com.xy.sdk.http.api.ResponseData;

public interface OpenCallBack {

    void onSuccess(ResponseData data);

    void onFail(int ecode, String emsg);
}
