/*
 * Holds the server base address and the endpoint paths that HttpManager.post appends to it.
 * XY_BASE_URL starts empty and is overwritten by ConfigLoader.loadInitParams, so any request
 * posted before that fails.
 */
package com.xy.sdk.http.api;

public class ApiUrl {
    public static String XY_BASE_URL = "";// 服务器地址，读取自XYgame_config.json的server_url
    public static final String XY_ERROR_LOG = "/sdk/error_log";
    public static final String XY_SILENT_LOGIN = "/sdk/silent_login";
    public static final String XY_LOGIN = "/sdk/login";
    public static final String XY_FATIGUE = "/sdk/fatigue";
    public static final String XY_PAY_FATIGUE = "/sdk/pay_fatigue";
    public static final String XY_PAY_ORDER = "/sdk/pay_order";
    public static final String XY_AD = "/sdk/ad";
    public static final String XY_ROLE_INFO = "/sdk/role_info";
    public static int XY_HEART_TIME = 60;// 游戏计时时长（分钟）
    public static String XY_ONLINE_STATE = "true";// 是否开启在线计时
}
