/*
 * Wraps one private SharedPreferences file behind static String and long get and put methods.
 * initialize must run with a Context before any other call, and each accessor calls checkState
 * first, which throws a RuntimeException until then. Writes use commit, so each put blocks until
 * the write finishes and returns whether it succeeded.
 */
package com.dalvarel.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PrefsUtils {

    private static SharedPreferences sharedPrefs;

    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    private static final String PREFS_FILE_NAME = "prefs.app.example";

    private static final String EMPTY_VALUE = "";

    public static void initialize(Context context) {
        // Only the first call opens the file, and later calls, even with another Context, are
        // ignored.
        if (initialized.compareAndSet(false, true))
            sharedPrefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void checkState() {
        if (!initialized.get() || sharedPrefs == null)
            throw new RuntimeException("Please call initialize first.");
    }

//     ================================ - String - ================================

    public static boolean putString(String key, String value) {
        checkState();
        return sharedPrefs.edit().putString(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        checkState();
        return sharedPrefs.getString(key, defValue);
    }

    public static String getString(String key) {
        // A missing key reads as an empty string rather than null.
        return getString(key, EMPTY_VALUE);
    }

//     ================================ - Long - ================================

    public static boolean putLong(String key, long value) {
        checkState();
        return sharedPrefs.edit().putLong(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        checkState();
        return sharedPrefs.getLong(key, defValue);
    }

    public static long getLong(String key) {
        // A missing key reads as 0, which can't be told apart from a stored 0.
        return getLong(key, 0L);
    }

}
