/*
 * Ad event callbacks keyed by ad type; MPlatform.adPlatform hands this listener to
 * ChannelServices.showAd.
 */
package com.xy.sdk.mysdk.api.callback;

public interface XYAdResultListener {

    void onAdClose(int adtype);

    void onAdLoadSuccess(int adtype);

    void onAdLoadFail(int adtype);

    void onAdShow(int adtype);

    void onAdClicked(int adtype);

    void onAdLeave(int adtype);

    void onRewarded();

    void onAdFail(int adtype);

    void onFail(int ecode, String emsg);
}
