/*
 * Stand-in for com.amap.api.col.n3.jn, an internal class of the AMap SDK (usage statistics) that
 * UsageReporter calls and no served jar has. A plain stand-in: a report ready to be sent.
 */
package com.amap.api.col.n3;

/**
 * A report: its content and its type.
 */
public class jn {
    private final byte[] data;
    private final String type;

    public jn(byte[] data, String type) {
        this.data = data;
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public String getType() {
        return type;
    }
}
