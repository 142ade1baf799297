package com.ixdelin.mobile.module.common.utils;

public class FileNameUtils {

    /**
     * The last segment of the path: "/a/b/c.jpg" gives "c.jpg", or "c" without its extension.
     */
    public static String getFileName(String path, boolean withExtension) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot <= 0 keeps names like ".nomedia" or "README" whole, as they have no extension to
        // drop.
        return withExtension || dot <= 0 ? name : name.substring(0, dot);
    }
}
