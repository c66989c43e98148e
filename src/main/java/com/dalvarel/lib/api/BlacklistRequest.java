/*
 * Request body for getBlacklist. The factories preset type to "1" in forAgency or "2" in
 * forTeacher, and the caller fills page and size afterwards.
 */
package com.dalvarel.lib.api;

import com.google.gson.annotations.SerializedName;

public class BlacklistRequest {
    public String type;
    // 被举单位
    public String beReport;
    public String page;
    /**
     * With Gson this is written under the key limit, the same name the paged GET calls use for
     * their query parameter.
     */
    @SerializedName("limit")
    public String size;

    public static BlacklistRequest forAgency() {
        BlacklistRequest request = new BlacklistRequest();
        request.type = "1";
        return request;
    }

    public static BlacklistRequest forTeacher() {
        BlacklistRequest request = new BlacklistRequest();
        request.type = "2";
        return request;
    }
}
