/*
 * Review counts per star level, with sumCount as the total and replyStar kept as a string rating.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 好评统计
 */

public class ReplyCount implements Serializable {

    /**
     * The total is its own field and is not computed here from the five star counts.
     */
    @SerializedName("sumCount") public long count;
    @SerializedName("fiveStarCount") public long countStar5;
    @SerializedName("fourStarCount") public long countStar4;
    @SerializedName("threeStarCount") public long countStar3;
    @SerializedName("twoStarCount") public long countStar2;
    @SerializedName("oneStarCount") public long countStar1;
    @SerializedName("replyStar") public String rating;
}
