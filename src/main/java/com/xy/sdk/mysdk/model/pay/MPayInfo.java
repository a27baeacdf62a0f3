/*
 * Carries the payment fields that HttpManager sends to the order and pay-fatigue endpoints, each
 * under its own form key such as product_id or role_id. Every field starts as an empty string, so
 * an unset field is sent as empty rather than as the text null; passing null to a setter brings
 * that text back.
 */
package com.xy.sdk.mysdk.model.pay;

/**
 * 支付参数
 */
public class MPayInfo {
    private String access_token = "";
    private String product_id = "";
    private String product_name = "";
    private String amount = "";// 金额（分）
    private String server_id = "";
    private String role_id = "";

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }
}
