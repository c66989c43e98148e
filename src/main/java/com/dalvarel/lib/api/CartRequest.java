/*
 * Body for addToCart. courseId is sent under the key productId, and cartNum starts at one unit.
 */
package com.dalvarel.lib.api;

import com.google.gson.annotations.SerializedName;

public class CartRequest {
    @SerializedName("productId")
    public String courseId;
    public int cartNum = 1;
}
