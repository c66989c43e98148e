/*
 * A Visitor whose getType override reports Type.TEACHER instead of VISITOR.
 */
package com.dalvarel.app.data;

/**
 * 老师
 */

public class Teacher extends Visitor {

    @Override
    public Type getType() {
        return Type.TEACHER;
    }
}
