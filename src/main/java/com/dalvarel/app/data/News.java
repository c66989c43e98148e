/*
 * One article decoded by Gson, with imageInput, category, cid and synopsis renamed to clearer
 * fields.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * 文档
 */

public class News {

    public String id;
    @SerializedName("imageInput") public String imageUrl;
    public String title;
    @SerializedName("category") public String categoryName;    //分类
    @SerializedName("cid") public String categoryId;
    public String author;
    @SerializedName("synopsis") public String brief; //简介
    /**
     * Here addTime is a string, whereas Comment and Order keep it as a long.
     */
    @SerializedName("addTime") public String createTime;
    public String content;

}
