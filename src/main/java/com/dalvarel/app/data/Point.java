/*
 * One points ledger entry; pm becomes type, paired with TYPE_DECREASE 0 and TYPE_INCREASE 1, the
 * reverse of Commission's numbering.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * 积分
 */

public class Point {

    public static final int TYPE_DECREASE = 0;  //减少
    public static final int TYPE_INCREASE = 1;  //增加

    public String title;    //积分来源
    public long addTime;
    public String number;
    public String mark;
    @SerializedName("pm") public int type;
}
