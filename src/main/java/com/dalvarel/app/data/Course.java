/*
 * Describes one course product decoded by Gson, with storeName, merId and region remapped to
 * clearer fields. Prices stay raw strings; getTrimPrice and getTrimOtPrice pass them through
 * DalvarelUtils.formatPrice, and isPromotion turns the integer isBenefit flag into a boolean.
 */
package com.dalvarel.app.data;

import com.dalvarel.app.util.DalvarelUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 课程
 */

public class Course implements Serializable {

    public String id;
    public String productId;
    @SerializedName("storeName") public String name;//商品名称
    @SerializedName("storeInfo") public String info;
    public String price;
    public String otPrice;
    @SerializedName("merId") public String agencyId; //培训机构
    public String province; //省
    public String city;     //市
    @SerializedName("region") public String district;   //区
    public String image;
    @SerializedName("userCollect") public boolean isCollected;
    public String sales;
    public List<ATag> categoryList;
    public ReplyCount replyCount;
    @SerializedName("buyNotice") public String notice;  //购课须知
    public String description;
    @SerializedName("isBenefit") public int promotion;  //1: 是, 0: 否

    public boolean isPromotion() {
        // Only the value 1 counts; 0 or any other integer returns false.
        return promotion == 1;
    }

    public String getTrimPrice() {
        return DalvarelUtils.formatPrice(price);
    }

    public String getTrimOtPrice() {
        return DalvarelUtils.formatPrice(otPrice);
    }
}
