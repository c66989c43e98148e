/*
 * One education entry for a teacher, with graduationTime held as a numeric long.
 */
package com.dalvarel.app.data;

public class TeacherEdu {

    public String school;
    public String major;
    public String education;
    public long graduationTime;
}
