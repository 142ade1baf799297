package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Shows a chat message's text.
 */
public class MessageTextHelper {

    /**
     * Nothing to set up: the text is shown as it is, with no emoji set.
     */
    public static void init(Context context) {
    }

    public static void setText(TextView textView, String text) {
        // Null becomes an empty string before it reaches the view.
        textView.setText(text == null ? "" : text);
    }
}
