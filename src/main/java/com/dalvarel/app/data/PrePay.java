/*
 * Prepayment reply: a status plus a result Method holding a key, an orderId and a jsConfig Config
 * of payment signing fields. The JSON package key is renamed signWay because package is a Java
 * keyword.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * 支付预订单
 */

public class PrePay {

    public String status;
    @SerializedName("result") public Method method;

    public static class Method {

        public String key;
        @SerializedName("jsConfig") public Config config;
        public String orderId;
    }

    public static class Config {
        public String appid;
        public String timestamp;
        public String noncestr;
        @SerializedName("package") public String signWay;
        public String partnerid;
        public String prepayid;
        public String sign;
    }
}
