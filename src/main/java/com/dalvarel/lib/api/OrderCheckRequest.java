/*
 * Body for checkOrder, carrying a cart id, the same field CartResponse returns from addToCart.
 */
package com.dalvarel.lib.api;

public class OrderCheckRequest {
    public String cartId;
}
