package com.dalvarel.app.data;

/**
 * 老师
 */

public class Teacher extends Visitor {
}
