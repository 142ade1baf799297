/*
 * Thin wrappers that write a debug log line under one fixed tag and show a short toast.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtils {

    private static final String TAG = "ixdelin";

    public static void log(String message) {
        // A null message is logged as the text "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
