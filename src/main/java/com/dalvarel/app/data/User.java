/*
 * Base account model whose getType returns VISITOR; Teacher overrides it to TEACHER, and the Type
 * enum also lists AGENCY.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * 用户
 */

public class User {

    public enum Type {
        VISITOR, TEACHER, AGENCY
    }

    public String id;
    public String username;
    @SerializedName("nickName")
    public String nickname;
    public String avatar;
    public String phone;
    public String[] roles;      //用户身份
    public long createTime;

    public Type getType() {
        return Type.VISITOR;
    }
}
