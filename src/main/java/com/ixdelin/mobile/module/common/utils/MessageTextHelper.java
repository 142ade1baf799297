package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Shows a chat message's text.
 */
public class MessageTextHelper {

    private static Context appContext;

    public static void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void setText(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }
}
