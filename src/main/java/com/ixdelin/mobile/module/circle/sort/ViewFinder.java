package com.ixdelin.mobile.module.circle.sort;

import android.view.View;

/**
 * Looks up a child view as the type the caller assigns it to.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        // Unchecked cast. A wrong target type throws ClassCastException at the caller's
        // assignment, not here.
        return (T) view.findViewById(id);
    }
}
