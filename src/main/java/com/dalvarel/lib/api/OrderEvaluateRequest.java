/*
 * Body for evaluateOrder, built in one constructor call. score goes out as productScore and images
 * as pics, and the images field is one string rather than an array.
 */
package com.dalvarel.lib.api;

import com.google.gson.annotations.SerializedName;

public class OrderEvaluateRequest {
    public String oid;
    @SerializedName("productScore")
    public int score;
    public String comment;
    @SerializedName("pics")
    public String images;

    public OrderEvaluateRequest(String oid, int score, String comment, String images) {
        this.oid = oid;
        this.score = score;
        this.comment = comment;
        this.images = images;
    }
}
