/*
 * Stand-in for com.google.android.flexbox.FlexDirection of google/flexbox-layout (the releases for
 * the support library; the served 3.0.0 is AndroidX-only). Only the value this app sets.
 */
package com.google.android.flexbox;

/**
 * The main axis of a FlexboxLayoutManager.
 */
public @interface FlexDirection {
    /**
     * Items go left to right in rows, a full row wraps to the next.
     */
    int ROW = 0;
}
