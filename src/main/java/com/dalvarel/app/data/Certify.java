/*
 * Holds one certification application decoded by Gson; the licence, company proof and ID card
 * fields are strings, and status with statusStr and refuseCause carry the review outcome.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Certify implements Serializable {

    public long id;
    @SerializedName("realName")     public String name;
    public String phone;
    @SerializedName("sex")          public String gender;   //性别
    public String education;
    public String teacherLicence;   //教师资格证
    public String companyCertify;   //单位证明图片
    public String idCardFront;
    public String idCardBack;
    public String refuseCause;      //审核失败原因
    @SerializedName("uid")          public String userId;
    /**
     * addTime arrives as a numeric timestamp, held here in a long.
     */
    @SerializedName("addTime")      public long createTime;
    public int status;              //审核状态
    @SerializedName("statusStr")    public String statusInfo;
}
