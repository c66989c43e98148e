/*
 * Withdrawal card info, mapping minPrice to minLimit and commissionCount to amount, all as
 * strings.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * 用户银行卡
 */

public class UserBank {

    public String bankCode;
    @SerializedName("minPrice")     public String minLimit; //提现最小限额
    public String realName;
    @SerializedName("commissionCount")  public String amount; //可提现金额
}
