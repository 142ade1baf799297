package com.ixdelin.mobile.module.circle.models;

/**
 * A contact: the user who follows, and whether the signed-in user has blocked them.
 */
public class Relation {

    private User followerUser;
    /**
     * True when the signed-in user has blocked followerUser. False, the default, when the data
     * leaves it out.
     */
    private boolean black;

    public User getFollowerUser() {
        return followerUser;
    }

    public void setFollowerUser(User followerUser) {
        this.followerUser = followerUser;
    }

    public boolean isBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }
}
