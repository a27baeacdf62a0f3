/*
 * Loads the init settings from an assets JSON file through one shared instance and publishes the
 * server address for HttpManager.
 */
package sdk.internal.core.platform.manager.config;

import android.content.Context;

import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.utils.LogUtil;
import com.xy.sdk.mysdk.utils.SDKUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {
    private static final ConfigLoader instance = new ConfigLoader();

    public static ConfigLoader getInstance() {
        return instance;
    }

    /**
     * 读取配置文件，fileName为空时读取XYgame_config.json，服务器地址写入ApiUrl
     */
    public InitParams loadInitParams(Context context, String fileName) {
        // fileName must not be null; an empty name selects the default file.
        String text = SDKUtils.readAssetsFile(context, fileName.isEmpty() ? "XYgame_config.json" : fileName);
        JSONObject json = new JSONObject();
        try {
            // A missing file or bad JSON leaves an empty object, so every setting falls back to
            // empty or 0.
            if (text != null) json = new JSONObject(text);
        } catch (JSONException e) {
            LogUtil.w("config parse fail:" + e.getMessage());
        }
        InitParams params = new InitParams(json.optString("app_id"), json.optInt("login_type"),
                json.optInt("silent_login"), json.optString("server_url"));
        // The address is overwritten even when it is empty, so this has to run before any request
        // is posted.
        ApiUrl.XY_BASE_URL = params.getServerUrl();
        return params;
    }
}
