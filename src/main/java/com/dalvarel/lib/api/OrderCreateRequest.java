/*
 * Body for createOrder. couponId is a primitive long, so it is always written, as 0 when unset.
 * from is fixed to app.
 */
package com.dalvarel.lib.api;

import com.google.gson.annotations.SerializedName;

public class OrderCreateRequest {
    @SerializedName("key")
    public String orderKey;
    @SerializedName("merId")
    public String agencyId;
    public String payType;
    public long couponId;
    public String from = "app";
}
