/*
 * Each getter reads one string key from the private preferences file and returns null when that
 * key was never written. The instance keeps no state: every call opens the file again through the
 * Context it is given.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the signed-in account that sign-in stores in the "account" SharedPreferences.
 */
public class AccountManager {

    /**
     * These names are public so the code that writes the account can share them. A key spelt
     * differently there would make the matching getter return null.
     */
    public static final String PREFS_NAME = "account";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_MEMBER_ID = "memberId";
    public static final String KEY_USER_NAME = "userName";

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public String getUserId(Context context) {
        return prefs(context).getString(KEY_USER_ID, null);
    }

    public String getMemberId(Context context) {
        return prefs(context).getString(KEY_MEMBER_ID, null);
    }

    public String getUserName(Context context) {
        return prefs(context).getString(KEY_USER_NAME, null);
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
