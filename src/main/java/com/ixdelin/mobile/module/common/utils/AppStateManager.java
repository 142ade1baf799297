package com.ixdelin.mobile.module.common.utils;

/**
 * Records that an outside activity (such as the camera) is in front, so that leaving the app for
 * it is not taken for an exit.
 */
public class AppStateManager {

    private static final AppStateManager INSTANCE = new AppStateManager();

    /**
     * volatile so a write on one thread is seen on another without locking.
     */
    private volatile boolean openedExternalActivity;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void setOpenedExternalActivity(boolean opened) {
        openedExternalActivity = opened;
    }
}
