/*
 * Stand-in for com.amap.api.col.n3.ix, an internal class of the AMap SDK (usage statistics) that
 * UsageReporter calls and no served jar has. A plain stand-in: facts about the app.
 */
package com.amap.api.col.n3;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Facts about the app.
 */
public class ix {
    /**
     * The app's label.
     */
    public static String c(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    /**
     * The app's package name.
     */
    public static String d(Context context) {
        return context.getPackageName();
    }

    /**
     * The app's version name ("" if unknown).
     */
    public static String f(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
