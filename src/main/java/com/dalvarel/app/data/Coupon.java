/*
 * One coupon with its price, minimum spend, three timestamps and a status paired with the
 * ST_NOT_USE, ST_USED and ST_EXPIRED constants. couponPrice stays a raw string until
 * getTrimCouponPrice formats it.
 */
package com.dalvarel.app.data;

import com.dalvarel.app.util.DalvarelUtils;

/**
 * 优惠券
 */

public class Coupon {

    public static final int ST_NOT_USE = 0;
    public static final int ST_USED = 1;
    public static final int ST_EXPIRED = 2;

    public String id;
    public String couponPrice;      //金额
    /**
     * Minimum spend is a float, while the coupon amount itself is a string.
     */
    public float useMinPrice;
    public String couponTitle;
    public long endTime;
    public long useTime;
    public long addTime;
    public int status;

    /**
     * Price text formatted for display by DalvarelUtils.formatPrice.
     */
    public String getTrimCouponPrice() {
        return DalvarelUtils.formatPrice(couponPrice);
    }
}
