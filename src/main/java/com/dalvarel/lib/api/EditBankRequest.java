/*
 * Body for editBankInfo. The constructor sets both bank fields in one step.
 */
package com.dalvarel.lib.api;

public class EditBankRequest {

    // 银行户名
    public String realName;
    // 银行卡号
    public String bankCode;

    public EditBankRequest(String realName, String bankCode) {
        this.realName = realName;
        this.bankCode = bankCode;
    }
}
