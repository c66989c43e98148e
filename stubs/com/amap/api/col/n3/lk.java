/*
 * Stand-in for com.amap.api.col.n3.lk, an internal class of the AMap SDK (usage statistics) that
 * UsageReporter calls and no served jar has. A plain stand-in: a piece of usage info.
 */
package com.amap.api.col.n3;

/**
 * Usage info that can be turned into bytes for lm to keep.
 */
public abstract class lk {
    public abstract byte[] a();
}
