/*
 * Editable profile fields; profession maps to industry and sex to gender, held here as a string
 * rather than Visitor's int.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息
 */

public class UserInfo {

    public String nickname;
    public String address;
    public String avatar;
    @SerializedName("profession")   public String industry;
    public long birthday;
    public String education;
    @SerializedName("sex")   public String gender;
    public String signature;
}
