/*
 * Reads the event-statistics switch from JSON config text into a small holder. It returns null
 * when there is no text or when the text cannot be parsed.
 */
package com.xy.sdk.mysdk.model.init;

import android.content.Context;

import com.xy.sdk.mysdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * XYgame_event.json中的统计配置
 */
public class InitEvent {
    private String isEvent;

    public static InitEvent inEventBean(Context context, String json) {
        if (json == null) {
            return null;
        }
        try {
            InitEvent event = new InitEvent();
            // getString requires the is_event key; without it, the JSONException path logs and
            // returns null rather than an empty event.
            event.setIsEvent(new JSONObject(json).getString("is_event"));
            return event;
        } catch (JSONException e) {
            LogUtil.w("XYgame_event.json parse fail:" + e.getMessage());
            return null;
        }
    }

    public String getIsEvent() {
        return isEvent;
    }

    public void setIsEvent(String isEvent) {
        this.isEvent = isEvent;
    }
}
