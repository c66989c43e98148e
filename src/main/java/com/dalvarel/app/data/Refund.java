/*
 * Refund details with no Gson renames, so each field name must equal its JSON key; times and the
 * proof image are all plain strings.
 */
package com.dalvarel.app.data;

/**
 * 退款信息
 */

public class Refund {

    public String refundStatus;
    public String refundApplyTime;      //申请退款时间
    public String refundReasonWapImg;   //退款凭证图片
    public String refundReasonWapExplain;
    public String refundAgreeTime;      //同意退款时间
    public String refundFailTime;       //拒绝退款时间
    public String refundReasonTime;
    public String refundReasonWap;      //退款原因
    public String merShortname;         //商户名
    public String merServicePhone;
    public String servicePhone;
}
