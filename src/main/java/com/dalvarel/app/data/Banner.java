/*
 * Describes one carousel slide decoded by Gson, with pic and url renamed to imgUrl and webUrl;
 * compareTo orders slides by ascending sort.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 轮播图
 */

public class Banner implements Serializable, Comparable<Banner> {

    public static final String TYPE_ARTICLE = "article";
    public static final String TYPE_LINK_URL = "linkUrl";
    public static final String TYPE_PRODUCT = "product";

    public String id;
    public String name;
    @SerializedName("pic") public String imgUrl;    //pic:图片url
    public String type;    //类型(linkUrl, product, article...), linkUrl:链接跳转
    public String linkId;

    @SerializedName("url")  public String webUrl;    //type=linkUrl时为新窗口打开的链接
    public int sort;

    @Override
    public int compareTo(Banner another) {
        // Subtraction gives the order: sort 2 against sort 5 yields -3, so the slide with 2 comes
        // first.
        return this.sort - another.sort;
    }
}
