/*
 * Holds one teacher listed under an agency, decoded by Gson; it keeps merId as agencyId and nests
 * work history, education and honors as lists of TeacherExp, TeacherEdu and TeacherHonor.
 */
package com.dalvarel.app.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgencyTeacher {

    public String id;
    public String name;
    public String avatar;
    public String phone;
    @SerializedName("maxEducation") public String topEdu;
    @SerializedName("birthTime")    public long birthday;
    public String age;
    @SerializedName("sex") public String gender;
    public String workAge;
    public long workTime;
    @SerializedName("merId")public String agencyId;
    @SerializedName("workHistory")  public List<TeacherExp> expList;
    @SerializedName("education")    public List<TeacherEdu> eduList;
    @SerializedName("honor")        public List<TeacherHonor> honorList;
    
}
