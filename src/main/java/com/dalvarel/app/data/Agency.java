/*
 * Holds one training agency as Gson decodes it from JSON, with @SerializedName mapping server keys
 * such as name, productList and merchantTeamList onto differently named fields. Courses and
 * teachers nest as arrays, and recommended agencies nest as further Agency objects of the same
 * shape.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 培训机构
 */

public class Agency {

    public String id;
    @SerializedName("uid")  public String userId;
    @SerializedName("name")   public String title;      //培训机构名称
    public String subtitle;     //简介 (*)
    public String latitude;
    public String longitude;
    public String address;
    public String description;
    public String phone;
    @SerializedName("sliderImage")  public String image;
    /**
     * Null when the JSON omits productList, since Gson leaves absent fields at their default.
     */
    @SerializedName("productList")  public Course[] courses; //课程列表
    @SerializedName("merchantTeamList")     public AgencyTeacher[] teachers; //教师列表
    /**
     * Recursive: each recommended agency decodes with this same class, so its own lists may nest
     * further.
     */
    @SerializedName("merchantDTOList")      public Agency[] recommends; //推荐机构
    public String industry;     //所属行业 (*)
    @SerializedName("userCollect")  public boolean isCollected;
    @SerializedName("sliderImageArr")       public List<String> images;    //banner图片URL集合
    public String scale;    //规模 (*)
    public List<ATag> categoryList;
    public String sales;      //销量
    /**
     * Scores are kept as strings, so any arithmetic on them needs parsing first.
     */
    @SerializedName("overallScore") public String rating;       //总平均分数 (*)
    @SerializedName("creditScore")  public String ratingCredit; //信用度 (*)
    @SerializedName("siteScore")    public String ratingEnvironment; //环境 (*)
    @SerializedName("teachersScore")public String ratingTeachers; //教资 (*)
    @SerializedName("province") public String provName; //省
    @SerializedName("city")     public String cityName; //市
    @SerializedName("region")   public String distName; //区
    @SerializedName("startHours")   public String openTime; //营业时间
    @SerializedName("endHours")     public String closeTime; //结束营业时间
    public String signature;    //签名 (*)

}
