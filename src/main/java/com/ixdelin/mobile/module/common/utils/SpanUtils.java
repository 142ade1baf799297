/*
 * Colours one range of a string with a colour resource and returns it as a SpannableString.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {

    /**
     * The text with the colour resource applied over [start, end).
     */
    public static SpannableString highlight(Context context, String text, int colorRes, int start, int end) {
        SpannableString span = new SpannableString(text);
        // start and end must lie within text, or setSpan throws. The exclusive flags leave text
        // inserted at either edge uncoloured.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
