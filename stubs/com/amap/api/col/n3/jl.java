/*
 * Stand-in for com.amap.api.col.n3.jl, an internal class of the AMap SDK (usage statistics) that
 * UsageReporter calls and no served jar has. A plain stand-in: errors are logged.
 */
package com.amap.api.col.n3;

import android.util.Log;

/**
 * Logs errors of the statistics classes.
 */
public class jl {
    public static void a(Throwable throwable, String className, String methodName) {
        Log.w("AMapStatistics", className + "." + methodName, throwable);
    }
}
