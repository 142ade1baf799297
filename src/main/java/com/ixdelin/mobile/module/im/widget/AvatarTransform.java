/*
 * Glide bitmap transformation that returns CircleTransform.cropCircle's result for each image and
 * ignores the requested output size.
 */
package com.ixdelin.mobile.module.im.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ixdelin.mobile.module.common.utils.CircleTransform;

/**
 * Glide transformation that crops an avatar to a circle of its shorter side.
 */
public class AvatarTransform extends BitmapTransformation {

    public AvatarTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return CircleTransform.cropCircle(toTransform);
    }

    @Override
    public String getId() {
        // Glide builds its cache key from this id, so a changed transform needs a new id.
        return "AvatarTransform";
    }
}
