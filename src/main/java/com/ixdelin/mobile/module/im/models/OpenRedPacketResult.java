package com.ixdelin.mobile.module.im.models;

/**
 * The IM server's answer to opening a red packet.
 */
public class OpenRedPacketResult {

    /**
     * 1 when the packet was opened for the user; any other code when it was not.
     */
    private int code;

    /**
     * 0, the int default when the answer has no code, counts as not opened.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
