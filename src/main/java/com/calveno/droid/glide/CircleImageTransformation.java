/*
 * Glide bitmap transformation that crops each image to a circle of the requested output size. It
 * uses a fixed key, so all instances share cached results.
 */
package com.calveno.droid.glide;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the image to a circle filling the target size.
 */
public class CircleImageTransformation extends BitmapTransformation {

    private static final String ID = "com.calveno.droid.glide.CircleImageTransformation";
    /**
     * Fed into the disk cache key; if transform changes what it does, the ID must change too, or
     * old cached circles are reused.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform (@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * Every instance does the same, so all are equal (one cache key).
     */
    @Override
    public boolean equals (Object o) {
        return o instanceof CircleImageTransformation;
    }

    @Override
    public int hashCode () {
        // Constant, to match equals treating all instances as one.
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey (@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
