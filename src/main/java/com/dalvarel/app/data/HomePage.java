/*
 * Home screen payload: banners, categories, and featured agency and course lists read from the
 * bastMerchantList and bastProductList keys.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页数据
 */

public class HomePage {

    @SerializedName("banner")
    public List<Banner> bannerList;
    public List<ATag> categoryList;
    @SerializedName("bastMerchantList")
    public List<Agency> agencyItemList;
    @SerializedName("bastProductList")
    public List<Course> courseItemList;

}
