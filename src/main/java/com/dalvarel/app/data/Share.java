/*
 * Share payload: a name, an image string and the link to share.
 */
package com.dalvarel.app.data;

/**
 * 分享数据
 */

public class Share {

    public String name;
    public String image;
    public String siteUrl;  //链接
}
