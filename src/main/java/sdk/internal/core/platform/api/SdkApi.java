/*
 * Declares the calls a game makes into the SDK: login and account switching, back-to-login,
 * real-name checks, payment, role-info reports, ads and exit, plus hooks the game forwards from
 * its activity lifecycle and results. Every method is void, so results come back only through the
 * listeners passed in.
 */
package sdk.internal.core.platform.api;

import android.content.Context;
import android.content.Intent;

import com.xy.sdk.mysdk.api.callback.RealNameResultListener;
import com.xy.sdk.mysdk.api.callback.XYAdResultListener;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.pay.MPayInfo;

import java.util.HashMap;

/**
 * 游戏调用的SDK接口
 */
public interface SdkApi {

    void startGame();

    void login(Context context, XYResultListener callback);

    void changeAccount(Context context, XYResultListener callback);

    void setSwitchAccountListener(XYResultListener callback);

    void setBackToLoginListener(XYResultListener callback);

    void realName(Context context, RealNameResultListener realResultListener);

    void jumpLeisureSubject();

    void showPersonalDialog(Context context);

    void pay(Context context, MPayInfo payInfo, XYResultListener payCallback);

    void showWebDialog(String urlWeb);

    /**
     * The four role-info calls take the same map type that HttpManager.roleInfoPost and
     * AnalyticsHelper.trackRoleInfo accept.
     */
    void createRoleInfo(HashMap<String, String> clientData);

    void enterGameInfo(HashMap<String, String> clientData);

    void upgradeRoleInfo(HashMap<String, String> clientData);

    void fixRoleNameInfo(HashMap<String, String> clientData);

    void exit(Context context, XYResultListener callback);

    void Advertising(Context context, String type, String localUserID, String adExtend, XYAdResultListener callback);

    void onBannerClose();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setContext(Context mcontext);

    void onStart();

    void onResume();

    void onRestart();

    void onStop();

    void onDestroy();

    void onPause();

    void onNewIntent(Intent intent);
}
