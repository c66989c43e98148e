/*
 * One honor a teacher holds, mapping name, acquisitionTime and certificate onto title, awardedTime
 * and imageUrl.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

public class TeacherHonor {

    @SerializedName("name") public String title;
    @SerializedName("acquisitionTime") public long awardedTime;
    public String company;
    @SerializedName("certificate") public String imageUrl;
}
