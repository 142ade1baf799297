/*
 * Converts dp to pixels and trims zero fractions from money text. It also loads the number
 * typeface from assets once and keeps it in a static field shared by all callers.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sizes in pixels, money text and the typeface used for numbers.
 */
public class FontHelper {

    private static final String NUMBER_FONT = "fonts/number.ttf";
    private static Typeface numberTypeface;

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Drops a zero fraction from an amount: "¥12.00" gives "¥12", "¥12.50" stays as it is.
     */
    public static String formatMoney(Context context, String money) {
        // The lookahead stops "12.05" from matching, and "12.50" fails because a 0 must follow the
        // dot. Null gives null, and context is not read.
        return money == null ? null : money.replaceAll("(\\d)\\.0+(?!\\d)", "$1");
    }

    public static void applyFont(TextView textView) {
        textView.setTypeface(getNumberTypeface(textView.getContext()));
    }

    public static void applyMoneyFont(TextView textView) {
        applyFont(textView);
    }

    /**
     * Synchronized, so that concurrent first calls load the asset only once. The application
     * context keeps the cached typeface from holding an activity.
     */
    private static synchronized Typeface getNumberTypeface(Context context) {
        if (numberTypeface == null) {
            numberTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), NUMBER_FONT);
        }
        return numberTypeface;
    }
}
