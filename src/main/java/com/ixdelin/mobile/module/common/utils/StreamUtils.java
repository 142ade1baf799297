package com.ixdelin.mobile.module.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads whole streams and files into memory.
 */
public class StreamUtils {

    /**
     * Reads the stream as UTF-8 text and closes it. Returns null when reading fails.
     */
    public static String inputStreamToString(InputStream in) {
        byte[] data = readAll(in);
        // Decoded as UTF-8 whatever the device's default charset.
        return data == null ? null : new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Returns the file's bytes, or null when it cannot be read.
     */
    public static byte[] readBytes(File file) {
        try {
            // readAll closes the stream, also on failure, so no close is needed here.
            return readAll(new FileInputStream(file));
        } catch (IOException e) {
            ToastUtils.log("readBytes : " + e);
            return null;
        }
    }

    private static byte[] readAll(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (IOException e) {
            ToastUtils.log("read : " + e);
            return null;
        } finally {
            // A failing close is ignored, and the bytes already read are still returned.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
