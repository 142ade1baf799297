package com.ixdelin.mobile.module.circle.models;

import java.util.ArrayList;

/**
 * A circle post. CircleJsonParser fills its comments and zans from the maps keyed by objectId.
 */
public class Circle {

    private String objectId;
    /**
     * Both lists start null, not empty. Check for null before iterating if the setters may not
     * have run.
     */
    private ArrayList<Comment> comments;
    private ArrayList<Zan> zans;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    public ArrayList<Zan> getZans() {
        return zans;
    }

    public void setZans(ArrayList<Zan> zans) {
        this.zans = zans;
    }
}
