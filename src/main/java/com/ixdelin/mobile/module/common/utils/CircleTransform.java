/*
 * Cuts a centred square from a bitmap and draws it as a circle on a new transparent ARGB_8888
 * bitmap. transform wraps this for Picasso and frees the input, while cropCircle leaves freeing
 * the input to the caller.
 */
package com.ixdelin.mobile.module.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Crops a Picasso bitmap to a circle of its shorter side.
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap circle = cropCircle(source);
        // Picasso expects a transformation that returns a new bitmap to recycle its source.
        if (circle != source) {
            source.recycle();
        }
        return circle;
    }

    /**
     * Returns a new bitmap; the source is left for the caller to recycle.
     */
    public static Bitmap cropCircle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Centres the square: a 300×200 source gives size 200, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        // createBitmap can hand back the source itself when the crop covers it whole, so recycling
        // then would free the caller's bitmap.
        if (squared != source) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Picasso uses this key when caching results, so it must change if the output does.
        return "circle";
    }
}
