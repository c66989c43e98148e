/*
 * Commission totals as strings: overall, already withdrawn, and this month's share.
 */
package com.dalvarel.app.data;

import java.io.Serializable;

/**
 * 钱包
 */

public class Wallet implements Serializable {

    public String brokerageCount; //累计佣金
    public String beExtractCount; //已提现
    public String monthCount;   //本月提成
}
