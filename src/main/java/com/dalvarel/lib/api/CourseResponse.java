/*
 * Concrete single-item response holding one Course, returned by getCourseDetail.
 */
package com.dalvarel.lib.api;

import com.dalvarel.app.data.Course;
import com.dalvarel.lib.DalvarelResponse;

public class CourseResponse extends DalvarelResponse<Course> {}
