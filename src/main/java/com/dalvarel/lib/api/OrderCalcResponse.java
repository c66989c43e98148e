/*
 * Response of calculateOrderPrice. Data pairs a status string with a Calc breakdown, and every
 * amount in Calc is a string, so callers parse before any arithmetic.
 */
package com.dalvarel.lib.api;

import com.dalvarel.lib.DalvarelResponse;

public class OrderCalcResponse extends DalvarelResponse<OrderCalcResponse.Data> {

    public static class Calc {
        // 总价
        public String totalPrice;
        // 扣除金额
        public String deductionPrice;
        // 优惠券抵扣
        public String couponPrice;
        // 邮费
        public String payPostage;
        // 支付总金额
        public String payPrice;
    }

    public static class Data {
        public String status;
        public Calc result;
    }
}
