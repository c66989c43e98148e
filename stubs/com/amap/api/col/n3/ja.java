/*
 * Stand-in for com.amap.api.col.n3.ja, an internal class of the AMap SDK (usage statistics) that
 * UsageReporter calls and no served jar has. A plain stand-in: the AMap key is not available, so
 * the content is passed on as it is.
 */
package com.amap.api.col.n3;

/**
 * Encryption of report content. The stand-in has no key: the content is copied unchanged.
 */
public class ja {
    public static byte[] a(byte[] content) {
        if (content == null) {
            throw new IllegalArgumentException("content is null");
        }
        byte[] copy = new byte[content.length];
        System.arraycopy(content, 0, copy, 0, content.length);
        return copy;
    }
}
