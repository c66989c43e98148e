/*
 * One notification; type is a free string with notify, order and blacklist kept as constants, and
 * addTime is read as a string time.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 通知
 */

public class Notice implements Serializable {

    public static final String TYPE_NOTICE = "notify";
    public static final String TYPE_ORDER = "order";
    public static final String TYPE_BLACK = "blacklist";

    public String id;
    public String title;
    public String content;
    public String type;
    public String targetId;
    @SerializedName("addTime")  public String time;
    public boolean isRead;
}
