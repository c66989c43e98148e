/*
 * Stand-in for com.amap.api.col.n3.jm, an internal class of the AMap SDK (usage statistics) that
 * UsageReporter calls and no served jar has. A plain stand-in: the name usage info is kept under.
 */
package com.amap.api.col.n3;

/**
 * Names used by the statistics classes.
 */
public class jm {
    /**
     * The key usage info is kept under in lm.
     */
    public static String g = "usage";
}
