/*
 * Extends User with profile fields and offers two factories that each build a fresh Visitor, one
 * from a User and one from another Visitor.
 */
package com.dalvarel.app.data;

/**
 * 游客
 */

public class Visitor extends User {

    public String joinDate;         //加入时间
    public String industry;         //行业
    public String topEdu;           //最高学历
    public String brief;            //简介
    public long birthday;           //生日
    public int gender;              //性别
    public Area area;               //区域

    /**
     * Copies only id, username and nickname; avatar, phone, roles and the Visitor fields stay at
     * their defaults.
     */
    public static Visitor fromUser(User user) {
        Visitor visitor = new Visitor();
        visitor.id = user.id;
        visitor.username = user.username;
        visitor.nickname = user.nickname;
        return visitor;
    }

    /**
     * Copies id, username, avatar, nickname and every Visitor field but brief; phone, roles and
     * createTime stay at their defaults, and area is shared by reference.
     */
    public static Visitor fromOther(Visitor visitor) {
        Visitor copy = new Visitor();
        copy.id = visitor.id;
        copy.username = visitor.username;
        copy.avatar = visitor.avatar;
        copy.nickname = visitor.nickname;
        copy.joinDate = visitor.joinDate;
        copy.gender = visitor.gender;
        copy.birthday = visitor.birthday;
        copy.topEdu = visitor.topEdu;
        copy.industry = visitor.industry;
        copy.area = visitor.area;
        return copy;
    }
}
