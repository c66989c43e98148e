/*
 * Stand-in for com.amap.api.col.n3.jb, an internal class of the AMap SDK (usage statistics) that
 * UsageReporter calls and no served jar has. A plain stand-in: device facts from the Android
 * APIs.
 */
package com.amap.api.col.n3;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Facts about the device.
 */
public class jb {
    /**
     * 1: statistics may be gathered on this device.
     */
    public static int p(Context context) {
        return 1;
    }

    /**
     * The Android release, e.g. "9".
     */
    public static String s(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * The API level.
     */
    public static String l(Context context) {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * The language and country, e.g. "zh_CN".
     */
    public static String h(Context context) {
        return Locale.getDefault().toString();
    }

    /**
     * The screen size in pixels, "width*height".
     */
    public static String t(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
