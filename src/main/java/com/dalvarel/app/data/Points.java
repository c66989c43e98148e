package com.dalvarel.app.data;

/**
 * 积分汇总
 */

public class Points {

    /**
     * Totals arrive as strings.
     */
    public String income;    //收入
    public String expend;    //支出
    public String integral;  //总积分
}
