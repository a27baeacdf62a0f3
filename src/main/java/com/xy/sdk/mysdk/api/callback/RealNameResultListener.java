/*
 * Gets two result flags and an age; the test sees age 0 when there is no data.
 */
package com.xy.sdk.mysdk.api.callback;

public interface RealNameResultListener {

    void onRealNameResult(boolean isSuccess, boolean isOpen, int age);
}
