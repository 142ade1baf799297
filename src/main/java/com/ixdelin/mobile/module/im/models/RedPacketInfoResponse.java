package com.ixdelin.mobile.module.im.models;

/**
 * The IM server's answer to a red packet lookup.
 */
public class RedPacketInfoResponse {

    private RedPacket redPacketInfo;

    /**
     * Null when the answer has no "redPacketInfo" object; ImApi rejects only a wholly empty
     * answer.
     */
    public RedPacket getRedPacketInfo() {
        return redPacketInfo;
    }

    public void setRedPacketInfo(RedPacket redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }
}
