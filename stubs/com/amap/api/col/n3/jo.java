/*
 * Stand-in for com.amap.api.col.n3.jo, an internal class of the AMap SDK (usage statistics) that
 * UsageReporter calls and no served jar has. A plain stand-in: the worker thread.
 */
package com.amap.api.col.n3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single background thread the statistics work runs on.
 */
public class jo {
    private static ExecutorService executor;

    public static synchronized ExecutorService c() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
