package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

public class TextLinkUtils {

    /**
     * Makes the web links in the view's text tappable.
     */
    public static void linkify(Context context, TextView textView) {
        // Only web addresses become link spans; emails and phone numbers stay plain text.
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        // Without this movement method the spans are drawn, but tapping them does nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
