/*
 * One order decoded by Gson, whose cart entries each wrap a Course under productInfo and whose
 * Status block is read from _status. Price strings stay raw, and the getTrim getters format them
 * through DalvarelUtils.formatPrice. The TYPE_ constants hold string status codes.
 */
package com.dalvarel.app.data;

import com.dalvarel.app.util.DalvarelUtils;
import com.google.gson.annotations.SerializedName;

/**
 * 订单
 */

public class Order {

    public String orderId;
    public long payTime;
    public String payPrice;
    public String totalPrice;
    public String couponPrice;
    public String payType;
    public String id;
    /**
     * Null when the JSON omits cartInfo.
     */
    @SerializedName("cartInfo") public Cart[] cartList;
    @SerializedName("addTime") public long createTime;
    @SerializedName("_status") public Status status;

    public String getTrimTotalPrice() {
        return DalvarelUtils.formatPrice(totalPrice);
    }

    public String getTrimPayPrice() {
        return DalvarelUtils.formatPrice(payPrice);
    }

    public String getTrimCouponPrice() {
        return DalvarelUtils.formatPrice(couponPrice);
    }

    public static class Cart {

        public String id;
        /**
         * Reuses Course, so a cart line carries the full course fields including prices.
         */
        @SerializedName("productInfo") public Course course;
    }

    /**
     * Each field maps from an underscore-prefixed key inside the _status object.
     */
    public static class Status {

        @SerializedName("_msg") public String message;    //显示内容
        @SerializedName("_payType") public String payment;   //支付方式
        @SerializedName("_title") public String title;     //状态
        @SerializedName("_type") public String type;
    }

    /**
     * Null is the only non-numeric value here; the other codes are numeric strings, negative for
     * the refund and closed states.
     */
    public static final String TYPE_ALL = null;
    public static final String TYPE_NOT_PAY = "0";
    public static final String TYPE_CHECK = "1";
    public static final String TYPE_REPLY = "3";
    public static final String TYPE_DONE = "4";
    public static final String TYPE_ALL_REFUND = "-3";
    public static final String TYPE_REFUNDED = "-2";
    public static final String TYPE_REFUNDING = "-1";
    public static final String TYPE_CLOSED = "-9";

}
