/*
 * Body for payOrder, adding a pay type and a fixed from value of app to the inherited order id.
 */
package com.dalvarel.lib.api;

public class OrderPayRequest  extends OrderIdRequest {
    public String from = "app";
    /**
     * Spelled paytype, so it is written under that exact key, unlike payType in
     * OrderCreateRequest.
     */
    public String paytype;

    public OrderPayRequest(String orderId, String paytype) {
        super(orderId);
        this.paytype = paytype;
    }
}
