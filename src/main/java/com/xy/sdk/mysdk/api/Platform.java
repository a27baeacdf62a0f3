/*
 * Abstract base for the per-channel SDK platforms: the static initApp must run from the game's
 * Application first, because it fills the shared initParams and initEvent that the constructor and
 * most methods read. The constructor then starts the anti-addiction CountdownTimer with this
 * object as its listener and hands over to the subclass's initPlatform. Login, payment and ad
 * requests each check the stored login token, go through HttpManager callbacks, and finish in
 * abstract hooks that each channel implements. When the countdown expires, timeOver asks the
 * server whether play may go on and either posts a fatigue notice or restarts timing through
 * startGame; onPause and onResume stop and restart that timing.
 */
package com.xy.sdk.mysdk.api;

import sdk.internal.core.support.tracking.AnalyticsHelper;
import sdk.internal.core.platform.api.FatigueNoticeTask;
import sdk.internal.core.platform.api.PayOrderCallback;
import sdk.internal.core.platform.api.SdkApi;
import sdk.internal.core.platform.realname.RealNameConfig;
import sdk.internal.core.platform.manager.heartbeat.HeartbeatTimer;
import sdk.internal.core.platform.manager.config.ConfigLoader;
import app.timer.CountdownTimer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xy.sdk.gamesdk.interfaces.MyLifecycleHandler;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.http.api.HttpManager;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.api.callback.MLoginListener;
import com.xy.sdk.mysdk.api.callback.RealNameResultListener;
import com.xy.sdk.mysdk.api.callback.XYAdResultListener;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.init.InitEvent;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.model.login.LoginDataConfig;
import com.xy.sdk.mysdk.model.pay.MPayInfo;
import com.xy.sdk.mysdk.module.login.MLoginHandle;
import com.xy.sdk.mysdk.utils.LogUtil;
import com.xy.sdk.mysdk.utils.ReflectApi;
import com.xy.sdk.mysdk.utils.SDKUtils;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽象父类，他实现了jar包暴露出来的接口
 * 他表示各个平台SDK的共有能力，同时作为各个具体平台实现的入口
 */
public abstract class Platform implements SdkApi, CountdownTimer.TimeOutListener {

    /**
     * Static, so every Platform instance and the static initApp share it; onResume and onPause
     * cast it to Activity, so the context passed to the constructor must be an Activity.
     */
    public static Context appContext;// 应用程序上下文
    public static InitParams initParams; //初始化参数
    public static InitEvent initEvent;// 统计配置
    public HeartbeatTimer heartbeatTimer;
    /**
     * The listener fields are static, so the most recent setter or entry call replaces any earlier
     * listener for every instance.
     */
    public static XYResultListener initListener; // Init回调接口
    public static XYResultListener loginListener; // 登录回调接口
    public static XYResultListener payListener; // 支付回调接口
    public static XYResultListener switchAccountListener;// 切换账号回调接口
    public static XYResultListener backToLoginListener;// 返回登录页回调
    public String payOrderId = "";// 支付订单号
    public HttpManager httpManager = null;//网络请求管理类
    /**
     * Guards against overlapping payments: pay sets it to false once a logged-in request starts,
     * and each failure path inside pay sets it back to true.
     */
    public boolean payEnabled = true; // 是否允许发起支付
    /**
     * Starts true so that initApp calls the OAID helper only on its first run in a process.
     */
    public static boolean isOaid = true;// 是否需要调用oaid
    /**
     * Set to 1 by timeOver and pay and reset to 0 by changeAccount; realResultCallback restarts
     * game timing for a minor only while it is 1.
     */
    public static int pendingAction = 0; // 为1时实名结果回调后开启游戏计时
    /**
     * Set by startGame when the countdown is switched on for an unverified minor, and cleared by
     * changeAccount; onPause and onResume act on the timer only while it is true.
     */
    public boolean inGameTiming = false;// 是否开始游戏计时
    public boolean realNameVerified = false;//玩家是否进行过实名验证
    public int identifyStatus = 3;//实名认证状态（identify）
    /**
     * Default 0 counts as under 18 in startGame, so a player whose age was never reported is timed
     * like a minor.
     */
    public int playerAge = 0;// 玩家年龄（默认为0）

    /**
     * Order matters here: initEvent must already be set by initApp or the getIsEvent check throws
     * a NullPointerException, and the countdown starts before initPlatform, so timeOver can fire
     * regardless of how the channel's init turns out.
     */
    public Platform(Context context, XYResultListener initCallback) {
        LogUtil.w("Platform init--->");
        /** Init 参数赋值 **/
        appContext = context;
        initListener = initCallback;
        httpManager = new HttpManager(context);
        /**用户数据统计**/
        if (initEvent.getIsEvent().equals("1")) {
            // Runs only when the event config has isEvent "1"; initApp writes "0" when the config
            // asset is missing.
            AnalyticsHelper.initTracking(appContext, initEvent, AnalyticsHelper.getChannelInfo(appContext), AnalyticsHelper.getDeviceInfo(appContext));
        }
        /**在线实名开始**/
        CountdownTimer.getInstance().startCountdown(appContext, ApiUrl.XY_HEART_TIME, this);
        /***各平台具体实现***/
        initPlatform(context);
    }

    /**
     * Application初始化
     *
     * @param gameApplication 游戏Application
     */
    public static void initApp(Application gameApplication) {
        //读取appkey等参数
        if (initParams == null) {
            // Loaded only while null, so a later initApp call keeps the first parameters.
            initParams = ConfigLoader.getInstance().loadInitParams(gameApplication, "");
        }
        //统计参数
        if (initEvent == null) {
            // Event settings come from the XYgame_event.json asset; if parsing yields null, a
            // fresh InitEvent with isEvent "0" is used, so later getIsEvent().equals calls have a
            // value to compare and tracking stays off.
            InitEvent event = InitEvent.inEventBean(gameApplication, SDKUtils.readAssetsFile(gameApplication, "XYgame_event.json"));
            if (event == null) {
                event = new InitEvent();
                event.setIsEvent("0");
            }
            initEvent = event;
        }
        try {
            // The tracking class is loaded by name, so an app without it only prints a stack trace
            // here; the same try pattern recurs wherever XYEvent is called.
            AnalyticsHelper.invokeMethod(Class.forName("com.xy.sdk.track.XYEvent").newInstance(), "initApp",
                    new Class[]{Application.class, InitEvent.class}, new Object[]{gameApplication, initEvent});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        /**oaid信息获取开始**/
        if (isOaid) {
            // Clearing the flag right after the call keeps the MSA lookup to one attempt per
            // process, even if initApp is called again.
            ReflectApi.invokeMsaSDK(gameApplication);
            isOaid = false;
        }
        /**XYSDK OAID获取**/
        ReflectApi.invokeXYAPP(gameApplication, initParams);
        /**游戏APP初始化**/
        gameApplication.registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        // The lifecycle handler is registered before the game's own Application init is invoked.
        ReflectApi.invokeGameAPP(gameApplication, initParams);
    }

    /////////////////////////////////////Init相关///////////////////////////////////////////////
    public static void initYQSDK() {
    }

    /**
     * Called last in the constructor, after appContext, initListener and httpManager are set, so a
     * subclass can use them.
     */
    public abstract void initPlatform(Context context);//子类应重写此方法，以分别进入各个渠道 SDK 初始化流程。

    public void onInitFail(String msg) {//Init失败回调
        // Relies on initListener from the constructor; failures are reported with code 203 and
        // also posted to the server error log under "init".
        initListener.onFail(203, msg);
        httpManager.sdkErrorLogPost("init", msg);
    }

    ///////////////////////////////////////Login相关///////////////////////////////////////////////

    /**
     * 启动后台游戏计时
     **/
    @Override
    public void startGame() {
        // Being logged in means the stored token is non-empty; the equals test is what decides.
        if (LoginDataConfig.getLoginToken(appContext) != "" && !LoginDataConfig.getLoginToken(appContext).equals("")) {
            //已登录
            LogUtil.w("age=" + playerAge);
            // Timing applies only when the online state flag is the string "true" and the player
            // is an unverified minor; for example, with realNameVerified false and playerAge 0,
            // inGameTiming becomes true and the countdown is toggled.
            if (ApiUrl.XY_ONLINE_STATE.equals("true")) {
                if (!realNameVerified && playerAge < 18) {
                    inGameTiming = true;
                    CountdownTimer.getInstance().togglePause();
                }
            }
        } else {
            AnalyticsHelper.showToast(appContext, "请登录之后再进入游戏");
        }
    }

    /**
     * 游戏计时到时监听器
     **/
    @Override
    public void timeOver() {
        // Marked before the request so that a real-name result arriving later also restarts
        // timing.
        pendingAction = 1;
        httpManager.fatigueReauest(new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData data) {
                if (data.getCode() == 200) {
                    LogUtil.w("time over fatigue success:" + data.getData());
                    if (data.getData() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(data.getData());
                            boolean enter = jsonObject.optBoolean("enter_game");
                            String msg = jsonObject.optString("notice_msg");
                            int identify = jsonObject.optInt("identify");
                            // identify 1, 2 or 3 with enter_game false shows a notice with retry
                            // allowed, identify 0 shows one without retry, and anything else lets
                            // play continue.
                            if (!enter && (identify == 2 || identify == 3 || identify == 1)) {
                                postFatigueNotice(true, true, msg);
                            } else if (!enter && identify == 0) {
                                postFatigueNotice(true, false, msg);
                            } else {
                                // Every path that does not show a notice, including parse errors,
                                // empty data, non-200 codes and request failures, falls back to
                                // startGame so timing resumes.
                                startGame();//条件符合继续游戏计时
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            LogUtil.w("服务器请求成功，数据解析失败");
                            startGame();//继续游戏计时
                        }
                    } else {
                        LogUtil.w("服务器请求成功，但未返回数据");
                        startGame();//继续游戏计时
                    }
                } else {
                    LogUtil.w("服务器请求失败，但未返回数据");
                    startGame();//继续游戏计时
                }
            }

            @Override
            public void onFail(int ecode, String emsg) {
                LogUtil.w("time over fatigue fail:" + ecode + "/" + emsg);
                startGame();//继续游戏计时
            }
        });
    }

    /**
     * 登录入口
     **/
    @Override
    public void login(Context context, XYResultListener callback) {
        //保存Login回调信息
        loginListener = callback;
        // Silent login is chosen when the login type is 2 or the silent flag is 1; otherwise the
        // channel's manual login runs.
        if (initParams.getLoginType() == 2 || initParams.getSilentLogin() == 1) {
            silentSignInPlatform(context, callback);//静默登录
        } else {
            loginPlatform(callback);//手动登录
        }
    }

    /**
     * 子类平台实现必须重写
     **/
    public abstract void loginPlatform(XYResultListener callback);//各平台登录

    public abstract void silentSignInPlatform(Context context, XYResultListener callback);//静默登录

    /**
     * 登录失败
     **/
    public void onLoginFail(String msg) {
        // Uses the static loginListener, so login or changeAccount must have stored one before a
        // channel reports failure.
        loginListener.onFail(203, msg);
        httpManager.sdkErrorLogPost("login", msg);
    }

    /**
     * 静默登录请求
     **/
    public void silentSignInResult(final Context context, final XYResultListener mLoginCallback) {
        // On success the optional register event is tracked, then MLoginHandle turns the response
        // into the game's login result through mLoginCallback; on failure the server code and
        // message go straight to that callback.
        httpManager.silentSignInReauest(new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData data) {
                //用户数据统计
                if (initEvent.getIsEvent().equals("1")) {
                    try {
                        AnalyticsHelper.invokeMethod(Class.forName("com.xy.sdk.track.XYEvent").newInstance(), "eventRegister",
                                new Class[]{String.class}, new Object[]{"sampleplay"});
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                // The inner MLoginListener does nothing, so the result reaches the game only
                // through mLoginCallback.
                MLoginHandle.loginData(context, data, mLoginCallback, new MLoginListener() {
                    @Override
                    public void data(String code, String msg) {

                    }
                });
                // Runs after loginData has been handed the response, as the hook for channels that
                // need extra steps after a silent login.
                silentSignInSuccess();
            }

            @Override
            public void onFail(int ecode, String emsg) {
                mLoginCallback.onFail(ecode, emsg);
            }
        }, true);

    }


    public void silentSignInSuccess() {//登录成功之后逻辑,不同平台需要重写

    }

    /**
     * 重登回调
     **/
    @Override
    public void changeAccount(Context context, XYResultListener callback) {
        // Only resets state for the next account: the countdown returns to the heartbeat duration
        // and the timing flags clear; the base class does not start a new login here.
        loginListener = callback;
        CountdownTimer.getInstance().setDurationMinutes(ApiUrl.XY_HEART_TIME);
        pendingAction = 0;
        inGameTiming = false;
    }

    public void loginGameSuccessCallback(Context context, String token, XYResultListener callback, MLoginListener mLoginCallback) {
        // Tracks the login event when enabled, then passes the token on to loginMyData, which
        // reports to callback.
        if (initEvent.getIsEvent().equals("1")) {
            //用户数据统计
            AnalyticsHelper.trackLogin("sampleplay");
        }
        MLoginHandle.loginMyData(context, token, callback);
    }

    public void loginSuccessCallback(final Context context, String appToken, final XYResultListener callback, final MLoginListener mLoginCallback) {
        LogUtil.w("loginSuccessCallback");
        // Exchanges the channel's appToken for a login: success tells the channel "0" before
        // loginData builds the game's result, and failure reports to the game callback and sends
        // "203" to the channel.
        httpManager.mLogin(appToken, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData data) {
                mLoginCallback.data("0", "登录成功");
                if (initEvent.getIsEvent().equals("1")) {
                    //用户数据统计
                    AnalyticsHelper.trackLogin("sampleplay");
                }
                MLoginHandle.loginData(context, data, callback, mLoginCallback);
            }

            @Override
            public void onFail(int ecode, String emsg) {
                callback.onFail(ecode, emsg);
                mLoginCallback.data("203", emsg);
            }
        });
    }

    /**
     * 设置切换账号回调
     *
     * @param callback - 切换账号回调接口
     */
    @Override
    public void setSwitchAccountListener(XYResultListener callback) {
        switchAccountListener = callback;
    }

    /**
     * 设置返回登录页回调
     *
     * @param callback - 返回登录页回调接口
     */
    @Override
    public void setBackToLoginListener(XYResultListener callback) {
        backToLoginListener = callback;
    }

    /**
     * 返回登录页面
     */
    public abstract void backtoLoginPlatform();

    @Override
    public void realName(Context context, RealNameResultListener realResultListener) {

    }

    /**
     * Acts only when isSuccess is false. With JSON such as age 16 and identify 0, realNameEnabled
     * true and pendingAction 1, it calls startGame; age 20 instead resets the countdown to the
     * heartbeat duration. When realNameEnabled is false, identify 1, 2 or 3 shows the configured
     * notice with retry allowed.
     */
    public void realResultCallback(boolean isSuccess, boolean isOpen, JSONObject jsonObject, RealNameResultListener realResultListener) {
        realNameVerified = isSuccess;
        if (!isSuccess) {
            if (jsonObject != null) {
                try {
                    // getInt throws JSONException when a key is absent; the catch then skips the
                    // listener and all timing steps, although playerAge may already have been
                    // updated.
                    playerAge = jsonObject.getInt("age");
                    identifyStatus = jsonObject.getInt("identify");
                    if (realResultListener != null) {
                        realResultListener.onRealNameResult(false, true, playerAge);
                    }
                    if (RealNameConfig.realNameEnabled) {
                        if (identifyStatus == 0) {
                            if (playerAge < 18) {
                                if (pendingAction == 1) {
                                    startGame();//开启游戏计时
                                }
                            } else {
                                CountdownTimer.getInstance().setDurationMinutes(ApiUrl.XY_HEART_TIME);
                            }
                        }
                    } else {
                        if (identifyStatus == 3 || identifyStatus == 1 || identifyStatus == 2) {
                            postFatigueNotice(true, true, RealNameConfig.realNameNotice);
                        } else {
                            if (playerAge < 18) {
                                if (pendingAction == 1) {
                                    startGame();//开启游戏计时
                                }
                            } else {
                                CountdownTimer.getInstance().setDurationMinutes(ApiUrl.XY_HEART_TIME);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Without JSON the listener hears (false, false, 0), a notice is posted only when
                // realNameEnabled is false, and the age returns to 0.
                if (realResultListener != null) {
                    realResultListener.onRealNameResult(false, false, 0);
                }
                if (!RealNameConfig.realNameEnabled) {
                    postFatigueNotice(true, true, RealNameConfig.realNameNotice);
                }
                playerAge = 0;
            }
        }
    }

    /**
     * Posts to the main looper so callers on network threads can trigger the notice; with enforce
     * false the posted task shows nothing.
     */
    public final void postFatigueNotice(final boolean enforce, final boolean allowRetry, final String noticeMessage) {
        new Handler(Looper.getMainLooper()).post(new NoticeTask(this, allowRetry, noticeMessage, enforce));
    }

    @Override
    public void jumpLeisureSubject() {
    }

    @Override
    public void showPersonalDialog(Context context) {
    }

    /**
     * 在主线程展示防沉迷提示
     **/
    public static class NoticeTask implements Runnable {
        /**
         * Carries postFatigueNotice's arguments onto the main thread, where run builds a
         * FatigueNoticeTask with the platform, retry flag and message.
         */
        private Platform platform;
        private boolean allowRetry;
        private String message;
        private boolean enforce;

        public NoticeTask(Platform platform, boolean allowRetry, String message, boolean enforce) {
            this.platform = platform;
            this.allowRetry = allowRetry;
            this.message = message;
            this.enforce = enforce;
        }

        @Override
        public void run() {
            if (this.enforce) {
                new FatigueNoticeTask(this.platform, this.allowRetry, this.message).run();
            }
        }
    }

    public abstract void realPlatform();

    //////////////////////////////////////支付相关///////////////////////////////////////////////////

    /**
     * 支付入口
     *
     * @param context     - 上下文
     * @param payInfo     - 支付参数信息
     * @param payCallback - 支付回调接口
     */
    @Override
    public void pay(final Context context, final MPayInfo payInfo, final XYResultListener payCallback) {
        LogUtil.w("Platform--->pay");
        // A second pay while one is running is rejected at once with 203 and does not replace
        // payListener.
        if (!payEnabled) {
            payCallback.onFail(203, "支付进行中");
            return;
        }
        payListener = payCallback;
        // Set before the login check, so a later real-name result can restart timing even when
        // this payment never reaches the server.
        pendingAction = 1;
        if (LoginDataConfig.getLoginToken(context) != "" && !LoginDataConfig.getLoginToken(context).equals("")) {
            //已登录
            payEnabled = false;
            // A missing access token is filled from the stored login token before the
            // anti-addiction check.
            if (payInfo.getAccess_token() == "" || "".equals(payInfo.getAccess_token())) {
                payInfo.setAccess_token(LoginDataConfig.getLoginToken(context));
            }
            //支付防沉迷
            httpManager.payFatigueResult(payInfo, new OpenCallBack() {
                @Override
                public void onSuccess(ResponseData data) {
                    // Mirrors timeOver: identify 1, 2 or 3 with enter_game false posts a retryable
                    // notice and fails the payment, identify 0 posts a notice without retry and
                    // fails it, and any other answer requests an order, with PayOrderCallback
                    // taking over the payment. Each rejection sets payEnabled back to true first
                    // so the player can pay again.
                    if (data.getCode() == 200) {
                        if (data.getData() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(data.getData());
                                boolean enter = jsonObject.optBoolean("enter_game");
                                String msg = jsonObject.optString("notice_msg");
                                int identify = jsonObject.optInt("identify");
                                if (!enter && (identify == 2 || identify == 3 || identify == 1)) {
                                    payEnabled = true;
                                    new Handler(Looper.getMainLooper()).post(new FatigueNoticeTask(Platform.this, true, msg));
                                    payCallback.onFail(203, "支付受到限制");
                                } else if (!enter && identify == 0) {
                                    payEnabled = true;
                                    new Handler(Looper.getMainLooper()).post(new FatigueNoticeTask(Platform.this, false, msg));
                                    payCallback.onFail(203, "支付受到限制");
                                } else {
                                    //获取支付订单号
                                    httpManager.payOrderReauest(payInfo, payOrderId, new PayOrderCallback(Platform.this, payCallback, context, payInfo));
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                payEnabled = true;
                                payCallback.onFail(203, "支付数据解析异常");
                            }
                        } else {
                            payEnabled = true;
                            payCallback.onFail(203, "服务器下发异常");
                        }
                    } else {
                        payEnabled = true;
                        payCallback.onFail(203, "支付请求失败");
                    }
                }

                @Override
                public void onFail(int ecode, String emsg) {
                    payEnabled = true;
                    payCallback.onFail(ecode, emsg);
                }
            });
        } else {
            // When not logged in, only a toast is shown: payCallback is never called, while
            // payListener and pendingAction have already been set.
            AnalyticsHelper.showToast(context, "请登录之后再发起支付");
        }

    }

    /**
     * 子类平台支付处理
     **/

    public abstract void payPlatform(Context context, MPayInfo mPayInfo, String payOrderId, XYResultListener mPayListener);

    /**
     * 是否打开Web dialog
     **/
    @Override
    public void showWebDialog(String urlWeb) {
    }


    /**
     * 支付失败
     **/
    public void onPayFail(String msg) {
        // payListener is set when pay starts a payment, so this reports to the payment in flight.
        payListener.onFail(203, msg);
        // Reported under "pay_order" in the server error log, with the same 203 code as the other
        // failures.
        httpManager.sdkErrorLogPost("pay_order", msg);
    }

    //通知游戏post创建角色信息
    @Override
    public void createRoleInfo(HashMap<String, String> clientData) {
        //用户数据统计
        if (initEvent.getIsEvent().equals("1")) {
            // Only role creation and level-up send analytics; all four role methods post to the
            // server, with the actions "create", "enter", "up_level" and "update".
            AnalyticsHelper.trackRoleInfo(clientData);
        }
        // Posts the game's role data to the server with the action "create".
        httpManager.roleInfoPost("create", clientData);
    }

    //通知游戏post进入游戏
    @Override
    public void enterGameInfo(HashMap<String, String> clientData) {
        httpManager.roleInfoPost("enter", clientData);
    }

    //通知游戏post角色升级信息
    @Override
    public void upgradeRoleInfo(HashMap<String, String> clientData) {
        //用户数据统计
        if (initEvent.getIsEvent().equals("1")) {
            AnalyticsHelper.trackRoleInfo(clientData);
        }
        httpManager.roleInfoPost("up_level", clientData);
    }


    //通知游戏post修改角色信息
    @Override
    public void fixRoleNameInfo(HashMap<String, String> clientData) {
        httpManager.roleInfoPost("update", clientData);
    }


    /**
     * 子类平台退出处理
     **/
    @Override
    public void exit(Context context, XYResultListener callback) {
        // The base class only logs; the callback is not used here, so the subclass handles the
        // actual exit.
        LogUtil.w("Platform--->exit");
    }

    //////////////////////////////////////广告相关///////////////////////////////////////////////////

    /***
     * 广告展示
     * @param context - 上下文
     * @param type - 广告type
     * @param localUserID - 区分广告位是用户id
     * @param adExtend - 广告Ext
     * @param callback  - 广告回调接口
     **/
    @Override
    public void Advertising(final Context context, String type, final String localUserID, final String adExtend, final XYAdResultListener callback) {
        LogUtil.w("Platform--->Advertising");
        if (LoginDataConfig.getLoginToken(context) != "" && !LoginDataConfig.getLoginToken(context).equals("")) {
            // The ad is requested by type and localUserID; adExtend is not sent and goes only to
            // the channel's adPlatform together with the server's JSON.
            httpManager.AdvertisingReauest(type, localUserID, new OpenCallBack() {
                @Override
                public void onSuccess(ResponseData data) {
                    if (data.getCode() == 200) {
                        try {
                            // getData is parsed directly; a JSONException from it or from
                            // adPlatform reports 203 "广告异常".
                            JSONObject jsonObject = new JSONObject(data.getData());
                            LogUtil.w("my ad onSuccess=" + jsonObject);
                            // The wrapper forwards every event to the game's callback unchanged,
                            // adding analytics only in onAdShow.
                            adPlatform(context, localUserID, adExtend, jsonObject, new XYAdResultListener() {
                                @Override
                                public void onAdClose(int adtype) {
                                    callback.onAdClose(adtype);
                                }

                                @Override
                                public void onAdLoadSuccess(int adtype) {
                                    callback.onAdLoadSuccess(adtype);
                                }

                                @Override
                                public void onAdLoadFail(int adtype) {
                                    callback.onAdLoadFail(adtype);
                                }

                                @Override
                                public void onAdShow(int adtype) {
                                    if (initEvent.getIsEvent().equals("1")) {
                                        //用户数据统计
                                        try {
                                            AnalyticsHelper.invokeMethod(Class.forName("com.xy.sdk.track.XYEvent").newInstance(),
                                                    "onWatchAppAd", new Class[]{Context.class}, new Object[]{context});
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        } catch (InstantiationException e) {
                                            e.printStackTrace();
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        }
                                        // adtype 2 also records a reward-video watch event on top
                                        // of the general ad-watch event.
                                        if (adtype == 2) {
                                            try {
                                                AnalyticsHelper.invokeMethod(Class.forName("com.xy.sdk.track.XYEvent").newInstance(),
                                                        "onGameWatchRewardVideo", new Class[]{Context.class}, new Object[]{context});
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            } catch (InstantiationException e) {
                                                e.printStackTrace();
                                            } catch (IllegalAccessException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    callback.onAdShow(adtype);
                                }

                                @Override
                                public void onAdClicked(int adtype) {
                                    callback.onAdClicked(adtype);
                                }

                                @Override
                                public void onAdLeave(int adtype) {
                                    callback.onAdLeave(adtype);
                                }

                                @Override
                                public void onRewarded() {
                                    callback.onRewarded();
                                }

                                @Override
                                public void onAdFail(int adtype) {
                                    callback.onAdFail(adtype);
                                }

                                @Override
                                public void onFail(int ecode, String emsg) {
                                    callback.onFail(ecode, emsg);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFail(203, "广告异常");
                        }
                    } else {
                        // A non-200 answer shows the server's message as a toast and passes it to
                        // the game with code 203.
                        AnalyticsHelper.showToast(context, data.getMsg());
                        callback.onFail(203, data.getMsg());
                    }
                }

                @Override
                public void onFail(int ecode, String emsg) {
                    LogUtil.w("my Advertising onFail");
                    callback.onFail(ecode, emsg);
                }
            });
        } else {
            // As in pay, when not logged in only a toast appears and the ad callback receives
            // nothing.
            AnalyticsHelper.showToast(context, "请登录之后再请求广告");
        }
    }

    @Override
    public abstract void onBannerClose();

    public abstract void adPlatform(Context context, String localUserID, String adExtend, JSONObject adJson, XYAdResultListener callback);//子类广告逻辑实现


    //////////////////////////////////////Acivity生命周期通知///////////////////////////////////////////////////
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Delegates directly to the channel's handler.
        ActivityResultPlatform(requestCode, resultCode, data);
    }


    @Override
    public abstract void setContext(Context mcontext);

    public abstract void ActivityResultPlatform(int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        //用户数据统计
        if (initEvent.getIsEvent().equals("1")) {
            try {
                AnalyticsHelper.invokeMethod(Class.forName("com.xy.sdk.track.XYEvent").newInstance(), "onResume",
                        new Class[]{Context.class}, new Object[]{appContext});
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // The cast throws ClassCastException unless appContext is an Activity.
        AnalyticsHelper.refreshActivity((Activity) appContext);
        // Calls togglePause only when startGame has switched game timing on.
        if (inGameTiming) {
            CountdownTimer.getInstance().togglePause();
        }
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
        //用户数据统计
        if (initEvent.getIsEvent().equals("1")) {
            try {
                AnalyticsHelper.invokeMethod(Class.forName("com.xy.sdk.track.XYEvent").newInstance(), "onPause",
                        new Class[]{Context.class}, new Object[]{appContext});
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        AnalyticsHelper.refreshActivity((Activity) appContext);
        // Pausing cancels the countdown's Timer directly instead of calling togglePause, then
        // updates the timer state and sends a message to its handler; nothing happens if the timer
        // is null.
        if (inGameTiming) {
            // 暂停游戏计时
            CountdownTimer countdownTimer = CountdownTimer.getInstance();
            LogUtil.w("timer=" + countdownTimer.timer);
            Timer timer = countdownTimer.timer;
            if (timer != null) {
                timer.cancel();
                countdownTimer.updateState(1);
                countdownTimer.handler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

}
