package com.ixdelin.mobile.module.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressUtils {

    /**
     * Decodes src scaled down to fit maxWidth by maxHeight, and writes it to dest as a JPEG whose
     * quality is lowered until it is under maxKb (or the lowest quality is reached). src is
     * deleted only when deleteSource is set and dest was written. Returns whether dest was
     * written.
     */
    public static boolean compress(String src, String dest, float maxHeight, float maxWidth,
                                   boolean deleteSource, int maxKb) {
        if (src == null || dest == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        // Never enlarges, since scale stops at 1. A 4000 by 3000 photo with limits of 1280 by 1280
        // gives 0.32.
        float scale = Math.min(1f, Math.min(maxWidth / srcWidth, maxHeight / srcHeight));
        options.inJustDecodeBounds = false;
        // Sampling at decode keeps memory low. For 4000 by 3000 down to 1280 by 960 the sample is
        // 2, decoding 2000 by 1500.
        options.inSampleSize = sampleSize(srcWidth, srcHeight, srcWidth * scale, srcHeight * scale);
        Bitmap decoded = BitmapFactory.decodeFile(src, options);
        if (decoded == null) {
            return false;
        }
        // Clamped to the decoded size and to at least 1 pixel, so createScaledBitmap never gets a
        // zero side.
        int width = Math.max(1, Math.min(decoded.getWidth(), Math.round(srcWidth * scale)));
        int height = Math.max(1, Math.min(decoded.getHeight(), Math.round(srcHeight * scale)));
        Bitmap bitmap = Bitmap.createScaledBitmap(decoded, width, height, true);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90 and so on down to 10. At 10 the result is written even if it is
        // still over maxKb.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // createScaledBitmap can return decoded itself when the sizes match, and it must not be
        // recycled twice.
        if (bitmap != decoded) {
            bitmap.recycle();
        }
        decoded.recycle();

        try (FileOutputStream fos = new FileOutputStream(dest)) {
            out.writeTo(fos);
        } catch (IOException e) {
            ToastUtils.log("compress : " + e);
            return false;
        }
        if (deleteSource) {
            // Runs only after dest was written, so a failed write never loses the source.
            new File(src).delete();
        }
        return true;
    }

    /**
     * The largest power-of-two sample size at which a width by height image still covers
     * reqWidth by reqHeight.
     */
    public static int sampleSize(int width, int height, float reqWidth, float reqHeight) {
        int sample = 1;
        // Halving stops before either side would drop below the requested size.
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }
}
