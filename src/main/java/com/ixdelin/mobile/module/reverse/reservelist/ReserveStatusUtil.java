/*
 * Maps a reservation approval status code to its display text from string resources.
 */
package com.ixdelin.mobile.module.reverse.reservelist;

import android.content.Context;

import com.ixdelin.mobile.module.reverse.R;

public class ReserveStatusUtil {

    public static String getStatusText(Context context, int approvalStatus,
                                       long minutes, int changeTimes, long reservedTime) {
        // Statuses 0, 1 and 2 each pick a resource string, and 2 also fills in minutes as text.
        // Any other status returns this empty string.
        String result = "";
        if (approvalStatus == 0) {
            result = context.getResources().getString(R.string.activity_reserve_not_cancel);
        } else if (approvalStatus == 1) {
            result = context.getResources().getString(R.string.activity_reserve_cancel);
        } else if (approvalStatus == 2) {
            result = String.format(context.getResources().getString(R.string.activity_reserve_change_time_rang), String.valueOf(minutes));
        }
        return result;
    }

}
