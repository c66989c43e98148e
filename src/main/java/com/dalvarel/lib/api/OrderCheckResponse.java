/*
 * Response of checkOrder. The data holds an orderKey, the cart entries read from cartInfo, and a
 * single coupon read from usableCoupon. That orderKey is the same field OrderCalcRequest and
 * OrderCreateRequest send under key.
 */
package com.dalvarel.lib.api;

import com.dalvarel.app.data.Coupon;
import com.dalvarel.app.data.Order;
import com.dalvarel.lib.DalvarelResponse;
import com.google.gson.annotations.SerializedName;

public class OrderCheckResponse extends DalvarelResponse<OrderCheckResponse.Data> {

    public static class Data {
        public String orderKey;
        @SerializedName("cartInfo")
        public Order.Cart[] carts;
        // 可用优惠券
        @SerializedName("usableCoupon")
        public Coupon coupon;
    }
}
