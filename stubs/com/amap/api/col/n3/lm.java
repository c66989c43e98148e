/*
 * Stand-in for com.amap.api.col.n3.lm, an internal class of the AMap SDK (usage statistics) that
 * UsageReporter calls and no served jar has. A plain stand-in: usage info and times kept in
 * SharedPreferences.
 */
package com.amap.api.col.n3;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Keeps usage info records under a key, and times under a name, in the app's SharedPreferences.
 */
public class lm {
    private static final String PREFS = "amap_col_n3";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Adds one record under the key.
     */
    public static synchronized void a(Context context, String key, byte[] info) {
        if (info == null) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        String records = prefs.getString(key, "");
        String record = Base64.encodeToString(info, Base64.NO_WRAP);
        prefs.edit()
                .putString(key, records.isEmpty() ? record : records + "," + record)
                .apply();
    }

    /**
     * All records kept under the key, one after the other (empty when there are none).
     */
    public static synchronized byte[] a(Context context, String key) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String records = prefs(context).getString(key, "");
        if (!records.isEmpty()) {
            for (String record : records.split(",")) {
                byte[] bytes = Base64.decode(record, Base64.NO_WRAP);
                out.write(bytes, 0, bytes.length);
            }
        }
        return out.toByteArray();
    }

    /**
     * The number of records kept under the key.
     */
    public static synchronized int b(Context context, String key) {
        String records = prefs(context).getString(key, "");
        return records.isEmpty() ? 0 : records.split(",").length;
    }

    /**
     * The time stored under this name, 0 if none.
     */
    public static synchronized long c(Context context, String name) {
        return prefs(context).getLong(name, 0L);
    }

    public static synchronized void a(Context context, long time, String name) {
        prefs(context).edit().putLong(name, time).apply();
    }
}
