/*
 * Glide bitmap transformation that rounds the corners with a radius fixed at construction from the
 * system display density. equals, hashCode and the disk cache key all include that radius.
 */
package com.calveno.droid.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of the image with a 5dp radius.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.calveno.droid.glide.RoundedCornersTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private static final int RADIUS_DP = 5;

    /**
     * Corner radius in pixels, at least 1.
     */
    private final int radius;

    public RoundedCornersTransformation () {
        // 5dp at the display's density, e.g. 15px at a density of 3.0.
        radius = Math.max(1, Math.round(RADIUS_DP * Resources.getSystem().getDisplayMetrics().density));
    }

    @Override
    protected Bitmap transform (@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals (Object o) {
        // Only the same class with the same radius counts as equal, so Glide reuses a result only
        // for the same pixel radius.
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode () {
        // Mixes the radius into the ID's hash, so it stays consistent with equals.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey (@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is appended as decimal text, so the keys for 15px and 12px differ.
        messageDigest.update(Integer.toString(radius).getBytes(Charset.forName("UTF-8")));
    }
}
