/*
 * Feedback form data; images holds the image key and contact the contactWay key, both as single
 * strings.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * 反馈
 */

public class Feedback {

    public String description;
    public String question;
    @SerializedName("image")
    public String images;
    @SerializedName("contactWay")
    public String contact;
}
