/*
 * Parses a reply body into code, msg and data, and throws JSONException unless the body is a JSON
 * object.
 */
package com.xy.sdk.http.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseData {
    private int code;
    private String msg;
    private String data;

    public ResponseData(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        code = json.optInt("code");
        msg = json.optString("msg");
        // A missing code reads as 0 and a missing msg as empty. data is null when absent or JSON
        // null, otherwise its JSON text.
        data = json.isNull("data") ? null : json.get("data").toString();
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
