/*
 * Invite page data: banner image URLs from inviteBanners plus a siteUrl string.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 邀请
 */

public class Invite {

    @SerializedName("inviteBanners")
    public List<String> images;
    public String siteUrl;
}
