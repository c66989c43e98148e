/*
 * Paging body for getReportList. size is written under the key limit.
 */
package com.dalvarel.lib.api;

import com.google.gson.annotations.SerializedName;

public class PageListRequest {
    public String page;
    @SerializedName("limit")
    public String size;
}
