package com.ixdelin.mobile.module.im.models;

/**
 * One share of a red packet as its receiver took it.
 */
public class RedPacketReceive {

    private String receiverName;
    /**
     * Milliseconds since the epoch.
     */
    private long createdAt;
    /**
     * The amount taken, in points.
     */
    private int receiveIntegral;
    private String receiverIcon;

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * Milliseconds, so this value fits TimeUtils.formatRelativeTime as its time argument.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getReceiveIntegral() {
        return receiveIntegral;
    }

    public void setReceiveIntegral(int receiveIntegral) {
        this.receiveIntegral = receiveIntegral;
    }

    public String getReceiverIcon() {
        return receiverIcon;
    }

    public void setReceiverIcon(String receiverIcon) {
        this.receiverIcon = receiverIcon;
    }
}
