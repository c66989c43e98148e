/*
 * Body for submitTeacherCertify, holding personal details and document fields as plain strings.
 * gender is written under the key sex.
 */
package com.dalvarel.lib.api;

import com.google.gson.annotations.SerializedName;

public class CertifyRequest {
    // 老师姓名
    public String realName;
    // 性别
    @SerializedName("sex")
    public String gender;
    // 学历
    public String education;
    // 手机号
    public String phone;
    // 证件正面
    public String idCardFront;
    // 证件背面
    public String idCardBack;
    // 教师资格证照
    public String teacherLicence;
    // 企业认证资料
    public String companyCertify;
}
