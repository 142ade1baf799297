/*
 * Stores each conversation's background name and path in a private preferences file, under the
 * conversation id plus "_name" or "_path". Saving and clearing both change the two keys in one
 * edit. Both getters return null when nothing is stored.
 */
package com.ixdelin.mobile.module.im.chat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps each conversation's chat background, its name and its file path, in SharedPreferences.
 */
public class ChatBackgroundUtils {

    private static final String PREFS_NAME = "chat_background";

    public static String getBackgroundPath(Context context, String conversationId) {
        return prefs(context).getString(conversationId + "_path", null);
    }

    public static String getBackgroundName(Context context, String conversationId) {
        return prefs(context).getString(conversationId + "_name", null);
    }

    public static void saveBackground(Context context, String conversationId, String name, String path) {
        // Both keys go into one apply, so the pair is stored together; apply writes to disk in the
        // background.
        prefs(context).edit().putString(conversationId + "_name", name).putString(conversationId + "_path", path).apply();
    }

    public static void clearBackground(Context context, String conversationId) {
        prefs(context).edit().remove(conversationId + "_name").remove(conversationId + "_path").apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
