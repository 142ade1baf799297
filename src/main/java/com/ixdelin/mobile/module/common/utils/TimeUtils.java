/*
 * Turns a timestamp into a short label measured against a now that the caller passes in. It uses
 * minutes or hours until a full day has passed, then a formatted date.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;

import com.ixdelin.mobile.module.common.R;

public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * "Just now" under a minute, minutes under an hour, hours under a day, else the date.
     */
    public static String formatRelativeTime(Context context, long now, long time) {
        // If time is later than now, elapsed is negative and the result is the just-now text.
        long elapsed = now - time;
        if (elapsed < MINUTE) {
            return context.getString(R.string.common_time_just_now);
        } else if (elapsed < HOUR) {
            // Integer division rounds down: 119000 ms elapsed gives 119000 / 60000 = 1 minute.
            return context.getString(R.string.common_time_minutes_ago, elapsed / MINUTE);
        } else if (elapsed < DAY) {
            return context.getString(R.string.common_time_hours_ago, elapsed / HOUR);
        }
        return DateUtils.format(time, context.getString(R.string.common_time_date_pattern));
    }
}
