/*
 * Stand-in for com.amap.api.col.n3.ky, an internal class of the AMap SDK (usage statistics) that
 * UsageReporter calls and no served jar has. A plain stand-in: it keeps the reports it is handed
 * instead of uploading them.
 */
package com.amap.api.col.n3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Where reports go to be uploaded. Nothing is uploaded here: the reports are kept.
 */
public class ky {
    private static final ky INSTANCE = new ky();

    private final List<jn> reports = new ArrayList<>();

    public static ky a() {
        return INSTANCE;
    }

    /**
     * Takes a report; true when it was kept.
     */
    public synchronized boolean b(jn report) {
        if (report == null) {
            return false;
        }
        return reports.add(report);
    }

    /**
     * The reports handed over so far, oldest first.
     */
    public synchronized List<jn> getReports() {
        return Collections.unmodifiableList(new ArrayList<>(reports));
    }
}
