/*
 * Body for refundOrder. Each field maps to a different server key: the order id goes out as uni,
 * the description and images under the refund_reason_wap keys, and the reason as text.
 */
package com.dalvarel.lib.api;

import com.google.gson.annotations.SerializedName;

public class RefundRequest {
    @SerializedName("uni")
    public String orderId;
    @SerializedName("refund_reason_wap_explain")
    public String desc;
    @SerializedName("refund_reason_wap_img")
    public String images;
    @SerializedName("text")
    public String reason;
}
