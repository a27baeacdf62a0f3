package com.xy.sdk.channel;

import android.content.Context;

import com.xy.sdk.mysdk.api.callback.XYAdResultListener;
import com.xy.sdk.mysdk.api.callback.XYResultListener;

import java.util.UUID;

/**
 * Stand-in for the channel's sign-in, billing and ad services, which are not part of this build.
 * Sign-in hands out a new channel token each time; billing answers unpaid unless a test itself
 * calls setPaid(true); an ad reports load, show, the reward (type 2) and close at once.
 */
public class ChannelServices {
    private static boolean paid = false;

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void signIn(Context context, XYResultListener listener) {
        listener.onSuccess(UUID.randomUUID().toString());
    }

    public static void pay(Context context, String orderId, XYResultListener listener) {
        if (paid) {
            listener.onSuccess(orderId);
        } else {
            listener.onFail(203, "未支付");
        }
    }

    public static void showAd(Context context, int adType, XYAdResultListener listener) {
        listener.onAdLoadSuccess(adType);
        listener.onAdShow(adType);
        if (adType == 2) {
            listener.onRewarded();
        }
        listener.onAdClose(adType);
    }

    public static void closeBanner() {
        // no ad of the stand-in stays on screen
    }
}
