/*
 * Body for withdraw. The amount is passed as a string, not a number.
 */
package com.dalvarel.lib.api;

public class WithdrawRequest {
    // 提现金额
    public String money;

    public WithdrawRequest(String money) {
        this.money = money;
    }
}
