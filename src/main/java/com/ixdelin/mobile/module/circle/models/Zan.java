package com.ixdelin.mobile.module.circle.models;

/**
 * A like on a circle post.
 */
public class Zan {

    /**
     * Milliseconds since the epoch.
     */
    private long createdAt;

    /**
     * Same unit as Comment.createdAt, so both format alike with DateUtils.format.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
