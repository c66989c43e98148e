/*
 * Body for calculateOrderPrice. orderKey goes out as key, and couponId is a nullable Long.
 */
package com.dalvarel.lib.api;

import com.google.gson.annotations.SerializedName;

public class OrderCalcRequest {
    @SerializedName("key")
    public String orderKey;
    public Long couponId;
}
