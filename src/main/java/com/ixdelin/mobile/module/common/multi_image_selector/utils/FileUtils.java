package com.ixdelin.mobile.module.common.multi_image_selector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * Creates a new empty JPEG file for the camera in the external pictures folder, or in the
     * app's files folder when there is none.
     */
    public static File createTmpFile(Context context) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getFilesDir();
        }
        // Locale.US keeps the digits ASCII whatever the device language. createTempFile adds its
        // own random part before .jpg, so two shots in the same second still get distinct files.
        String name = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile(name, ".jpg", dir);
    }
}
