/*
 * Holds one complaint filed about an agency or a teacher, decoded by Gson and Serializable.
 * userType comes from the JSON type key and is paired with the constants TYPE_AGENCY 1 and
 * TYPE_TEACHER 2, while status is paired with STATUS_CREATED, STATUS_SUCCESS and STATUS_FAILURE.
 * Media appear twice: as single image and video strings, and as arrays read from pictureArr and
 * videoArr.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 投诉
 */

public class Report implements Serializable {

    public static final int TYPE_AGENCY = 1;
    public static final int TYPE_TEACHER = 2;

    public static final int STATUS_CREATED = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 2;

    public String id;
    @SerializedName("name")    public String reporterName; //姓名
    @SerializedName("phone")   public String reporterPhone; //电话
    public String beReport;     //被投诉人id
    public long beReportTimes;  //被投诉人历史投诉次数
    @SerializedName("type")    public int userType; //用户类型
    public String industry;
    /**
     * incidentTime and createTime are numeric longs, while latitude and longitude stay strings.
     */
    public long incidentTime;
    public String incidentSite;
    @SerializedName("province") public String provName; //省
    @SerializedName("city")     public String cityName; //市
    @SerializedName("region")   public String distName; //区
    public String content;
    public String image;
    public String video;
    @SerializedName("pictureArr") public String[] images;
    @SerializedName("videoArr")   public String[] videos;
    public String picture;
    public String article;
    public int status;          //0: 审核中, 1: 通过, 2: 不通过
    @SerializedName("statusStr")   public String statusDesc;    //状态描述
    public String refuseCause;  //不通过理由
    public String reportId;
    public String reportType;
    @SerializedName("addTime")  public long createTime;
    public String latitude;
    public String longitude;
}
