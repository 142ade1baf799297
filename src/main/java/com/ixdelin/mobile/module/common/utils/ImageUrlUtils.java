package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Turns the server's image paths into full URLs, with the wanted size in pixels as query
 * parameters: w and h (a side given as -1 is left out and scales), and m for a thumbnail mode.
 */
public class ImageUrlUtils {

    private static String baseUrl = "http://localhost/files/";

    /**
     * The file server's base address, which relative paths are joined to.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * An empty path gives null, as a missing one does, so that an image loader shows its
     * placeholder.
     */
    public static String getFullUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            return url;
        }
        // Slashes are trimmed on both sides so exactly one joins them: a base ending "/files/" and
        // "/a.jpg" give ".../files/a.jpg".
        return baseUrl.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
    }

    public static String getScaledImageUrl(Context context, String url, int widthDp, int heightDp) {
        return sized(context, url, widthDp, heightDp, -1);
    }

    public static String getScaledUrl(Context context, String url, int widthDp, int heightDp) {
        return sized(context, url, widthDp, heightDp, -1);
    }

    public static String getResizedUrl(Context context, String url, int widthDp, int heightDp) {
        return sized(context, url, widthDp, heightDp, -1);
    }

    public static String getAvatarUrl(Context context, String url, int widthDp, int heightDp) {
        return sized(context, url, widthDp, heightDp, -1);
    }

    /**
     * Mode 2 fits the image inside a square of sizeDp.
     */
    public static String getThumbnailUrl(Context context, String url, int sizeDp, int mode) {
        return sized(context, url, sizeDp, sizeDp, mode);
    }

    private static String sized(Context context, String url, int widthDp, int heightDp, int mode) {
        String fullUrl = getFullUrl(url);
        if (TextUtils.isEmpty(fullUrl)) {
            return fullUrl;
        }
        // -1 means "leave out", so a side of -1 dp adds no w or h, and a mode of -1 adds no m.
        String query = param("w", widthDp == -1 ? -1 : FontHelper.dpToPx(context, widthDp))
                + param("h", heightDp == -1 ? -1 : FontHelper.dpToPx(context, heightDp))
                + param("m", mode);
        if (query.isEmpty()) {
            return fullUrl;
        }
        // Uses & when the URL already has a query, and substring(1) drops the first param's
        // leading &. For example, 100 by 100 dp at density 2 gives "?w=200&h=200".
        return fullUrl + (fullUrl.contains("?") ? "&" : "?") + query.substring(1);
    }

    private static String param(String name, int value) {
        // -1 is reserved for "absent", so a real value of -1 can never be sent.
        return value == -1 ? "" : "&" + name + "=" + value;
    }
}
