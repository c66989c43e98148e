/*
 * Response of addToCart whose payload holds only a cart id string.
 */
package com.dalvarel.lib.api;

import com.dalvarel.lib.DalvarelResponse;

public class CartResponse extends DalvarelResponse<CartResponse.Data> {

    public static class Data {
        // 购物车id
        public String cartId;
    }
}
