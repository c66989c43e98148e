/*
 * Common status fields of a server JSON reply. isSuccessful widens the int status to long and
 * compares it with CODE_SUCCESS.
 */
package com.dalvarel.lib;

import com.google.gson.annotations.SerializedName;

public class ServiceResponse {

    /**
     * 200表示成功
     */
    public static final long CODE_SUCCESS = 200L;

    @SerializedName(value = "status")
    public int retCode;

    @SerializedName(value = "msg")
    public String retInfo;

    @SerializedName("time")
    public String retTime;

    public boolean isSuccessful() {
        return CODE_SUCCESS == retCode;
    }
}
