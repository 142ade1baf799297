package com.ixdelin.mobile.module.circle.models;

/**
 * A comment on a circle post. toUser is the user replied to, hostUser the post's author;
 * circleContent is not sent by the server but set from the post the comment belongs to.
 */
public class Comment {

    private String content;
    /**
     * Milliseconds since the epoch.
     */
    private long createdAt;
    private String shuoId;
    private User user;
    private User toUser;
    private User hostUser;
    /**
     * Null on a freshly parsed comment until setCircleContent copies the post's text in.
     */
    private String circleContent;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Epoch milliseconds, so the value can go straight to DateUtils.format.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getShuoId() {
        return shuoId;
    }

    public void setShuoId(String shuoId) {
        this.shuoId = shuoId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getToUser() {
        return toUser;
    }

    public void setToUser(User toUser) {
        this.toUser = toUser;
    }

    public User getHostUser() {
        return hostUser;
    }

    public void setHostUser(User hostUser) {
        this.hostUser = hostUser;
    }

    public String getCircleContent() {
        return circleContent;
    }

    public void setCircleContent(String circleContent) {
        this.circleContent = circleContent;
    }
}
