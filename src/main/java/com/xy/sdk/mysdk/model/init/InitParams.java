/*
 * Immutable holder for the init settings that ConfigLoader reads from the config JSON. Keys absent
 * there arrive as empty strings or 0, and serverUrl is also copied into ApiUrl.XY_BASE_URL.
 */
package com.xy.sdk.mysdk.model.init;

/**
 * XYgame_config.json中的初始化参数
 */
public class InitParams {
    private String appId;
    private int loginType;
    private int silentLogin;
    private String serverUrl;

    public InitParams(String appId, int loginType, int silentLogin, String serverUrl) {
        this.appId = appId;
        this.loginType = loginType;
        this.silentLogin = silentLogin;
        this.serverUrl = serverUrl;
    }

    public String getAppId() {
        return appId;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getSilentLogin() {
        return silentLogin;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
