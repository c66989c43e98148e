/*
 * Concrete list response of Course items, returned by hotCourseList and getCollectCourses.
 */
package com.dalvarel.lib.api;

import com.dalvarel.app.data.Course;
import com.dalvarel.lib.DalvarelResponse;

public class CourseListResponse extends DalvarelResponse.ListResponse<Course> {}
