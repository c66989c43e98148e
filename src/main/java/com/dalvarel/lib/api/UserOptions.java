/*
 * Payload of getBusinessOptions and getUserOptions: three string lists read from the business,
 * education and major keys.
 */
package com.dalvarel.lib.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserOptions {
    @SerializedName("business")
    public List<String> buzList;
    @SerializedName("education")
    public List<String> eduList;
    @SerializedName("major")
    public List<String> majorList;
}
