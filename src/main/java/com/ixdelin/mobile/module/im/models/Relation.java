/*
 * Plain holder of a friend request's state, nickname, message and icon, with a getter and setter
 * per field.
 */
package com.ixdelin.mobile.module.im.models;

/**
 * A friend request. State 1 is pending; any other state is already added.
 */
public class Relation {

    /**
     * An unset state is 0, which by the rule above reads as already added, not pending.
     */
    private int state;
    private String nickname;
    private String message;
    private String icon;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
