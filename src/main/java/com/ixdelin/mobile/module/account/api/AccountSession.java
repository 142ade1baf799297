package com.ixdelin.mobile.module.account.api;

/**
 * The signed-in session as the account screens read it. Sign-in itself lies outside this code;
 * it fills the session through the setter below.
 */
public class AccountSession {

    /**
     * One instance for the whole process. multiStore is false until sign-in calls the setter.
     */
    private static final AccountSession instance = new AccountSession();

    /**
     * Whether the session runs in multi-store mode, where vouchers carry a platform or store
     * label.
     */
    private boolean multiStore;

    public static AccountSession getInstance() {
        return instance;
    }

    public boolean isMultiStore() {
        return multiStore;
    }

    public void setMultiStore(boolean multiStore) {
        this.multiStore = multiStore;
    }
}
