/*
 * One agreement text identified by id and tag, with a title and content.
 */
package com.dalvarel.app.data;

/**
 * 协议
 */

public class Protocol {

    public String id;
    public String tag;
    public String title;
    public String content;
}
