/*
 * Service phone, about-us text and client version, all held as plain strings.
 */
package com.dalvarel.app.data;

/**
 * 联系方式
 */

public class Contact {

    public String servicePhone;
    public String aboutUs; //关于我们
    public String appVersions; //客户端版本
}
