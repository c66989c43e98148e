/*
 * Holds one detail row's fields; time is in seconds, which the adapter converts.
 */
package com.dalvarel.app.ui.blacklist.detail;

public class BlackDetailItem {

    public long time;
    public String reportType;
    public String content;
    public String article;
}
