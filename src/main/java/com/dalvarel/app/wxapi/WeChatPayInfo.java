/*
 * An immutable value holder for the payment fields: the constructor takes seven Strings in a fixed
 * order, and each value has a getter that returns it unchanged, with no checks or conversion.
 */
package com.dalvarel.app.wxapi;

/**
 * What WeChat needs to start a payment, from the jsConfig of a PrePay.
 */
public class WeChatPayInfo {
    /**
     * timestamp is held as a String, just as it is passed in, and is never converted to a number.
     */
    private final String appId;
    private final String partnerId;
    private final String prepayId;
    private final String pkgValue;
    private final String nonceStr;
    private final String timestamp;
    private final String signature;

    /**
     * All seven parameters are Strings, so swapped arguments still compile; callers must keep this
     * exact order.
     */
    public WeChatPayInfo(String appId, String partnerId, String prepayId, String pkgValue,
                         String nonceStr, String timestamp, String signature) {
        this.appId = appId;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.pkgValue = pkgValue;
        this.nonceStr = nonceStr;
        this.timestamp = timestamp;
        this.signature = signature;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPkgValue() {
        return pkgValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSignature() {
        return signature;
    }
}
