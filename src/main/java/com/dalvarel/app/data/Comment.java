/*
 * One review entry; productScore is kept as a string rating and addTime as a numeric createTime.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * 评论
 */

public class Comment {

    public String id;
    public String nickname;
    public String avatar;
    public String comment;
    @SerializedName("productScore") public String rating;
    @SerializedName("addTime") public long createTime;
}
