/*
 * Body carrying one order id, used by deleteOrder and extended by OrderPayRequest.
 */
package com.dalvarel.lib.api;

public class OrderIdRequest {
    public String orderId;

    public OrderIdRequest(String orderId) {
        this.orderId = orderId;
    }
}
