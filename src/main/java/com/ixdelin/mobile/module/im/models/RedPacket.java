package com.ixdelin.mobile.module.im.models;

/**
 * A red packet as the IM server reports it.
 */
public class RedPacket {

    /**
     * 1 and 2 can still be opened, 3 has no shares left, 4 is overtime.
     */
    private int status;

    /**
     * 0 when the answer lacks a status; that is none of the listed values.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
