/*
 * Stand-in for com.google.android.flexbox.JustifyContent of google/flexbox-layout (the releases
 * for the support library; the served 3.0.0 is AndroidX-only). Only the value this app sets.
 */
package com.google.android.flexbox;

/**
 * How the items of a row share its free space.
 */
public @interface JustifyContent {
    /**
     * Items sit at the start of the row, the free space is left at its end.
     */
    int FLEX_START = 0;
}
