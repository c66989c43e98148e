/*
 * One work history entry; startTime is read as a long, yet endTime is a string.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

public class TeacherExp {

    public String company;
    public String position;
    @SerializedName("startTime")    public long beginTime;
    public String endTime;
    public String education;
}
