package com.ixdelin.mobile.module.circle.models;

/**
 * One custom circle of the list bundled in res/raw/custom.json.
 */
public class CustomCircleItem {

    /**
     * A String, so ids are compared with equals, not ==.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
