/*
 * Stand-in for com.amap.api.col.n3.jh, an internal class of the AMap SDK (usage statistics) that
 * UsageReporter calls and no served jar has. A plain stand-in: byte helpers.
 */
package com.amap.api.col.n3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

/**
 * Byte helpers for the report.
 */
public class jh {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The UTF-8 bytes of the text.
     */
    public static byte[] a(String text) {
        return text == null ? new byte[0] : text.getBytes(UTF_8);
    }

    /**
     * Writes one field: its length in one byte (at most 255 bytes are kept), then its UTF-8 bytes.
     * Null is written as an empty field.
     */
    public static void a(ByteArrayOutputStream out, String field) throws IOException {
        byte[] bytes = a(field);
        int length = Math.min(bytes.length, 255);
        out.write(length);
        out.write(bytes, 0, length);
    }

    /**
     * Gzip-compresses the bytes.
     */
    public static byte[] c(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(bytes);
        gzip.close();
        return out.toByteArray();
    }
}
