/*
 * A simple coupon record with an integer value and a validate string.
 */
package com.dalvarel.app.data;

/**
 * 优惠券
 */

public class Ticket {

    public long id;
    public String title;
    public String scope;
    public int value;
    public String validate;
}
