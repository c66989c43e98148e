/*
 * Groups commission records under a time label, each Item holding a title, an amount string and
 * the pm flag.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 佣金记录
 */

public class Commission {

    public static final int TYPE_INCREASE = 0;
    public static final int TYPE_DECREASE = 1;

    public String time;
    public List<Item> list;

    public static class Item {

        public String title;    //佣金来源
        public String number;    //佣金金额变化
        /**
         * Holds the pm value, paired with TYPE_INCREASE 0 and TYPE_DECREASE 1 above.
         */
        @SerializedName("pm")public int type;    //类型
        public String addTime;
    }
}
