/*
 * Body for submitReport, describing a report with its reporter, the reported party, the incident
 * place and time, text, and media. userType goes out as type. The single image and video sit
 * beside picture and video arrays written as pictureArr and videoArr.
 */
package com.dalvarel.lib.api;

import com.google.gson.annotations.SerializedName;

public class ReportRequest {
    // 举报人姓名
    public String name;
    // 举报人电话
    public String phone;
    // 举报人类型
    @SerializedName("type")
    public String userType;
    // 举报类型
    public String reportType;
    // 被举报单位Id
    public String beReport;
    // 事发地点
    public String incidentSite;
    // 事发时间
    public long incidentTime;
    // 举报详情
    public String content;
    // 举报图片
    @SerializedName("picture")
    public String image;
    // 举报多个图片
    @SerializedName("pictureArr")
    public String[] images;
    // 举报视频
    public String video;
    // 举报多个视频
    @SerializedName("videoArr")
    public String[] videos;

    /**
     * Stores all twelve arguments as given. The arrays are kept by reference, so later changes to
     * them show in the request. Most parameters are Strings and the compiler cannot catch swapped
     * ones, so callers must keep this exact positional order.
     */
    public ReportRequest(String name,
                         String phone,
                         String userType,
                         String reportType,
                         String beReport,
                         String incidentSite,
                         long incidentTime,
                         String content,
                         String image,
                         String[] images,
                         String video,
                         String[] videos) {
        this.name = name;
        this.phone = phone;
        this.userType = userType;
        this.reportType = reportType;
        this.beReport = beReport;
        this.incidentSite = incidentSite;
        this.incidentTime = incidentTime;
        this.content = content;
        this.image = image;
        this.images = images;
        this.video = video;
        this.videos = videos;
    }
}
