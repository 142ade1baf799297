package com.ixdelin.mobile.module.circle.models;

import java.io.Serializable;

/**
 * A user of the circle. Serializable because it travels to other screens as "intent_key_user".
 * nickname is the name shown in the circle, trueNickName the user's own one and remarkname the
 * signed-in user's note for them.
 */
public class User implements Serializable {

    /**
     * All fields are Strings, so the object serializes into the intent extra. Any field added
     * later must be Serializable too, or passing the user fails.
     */
    private String id;
    private String nickname;
    private String icon;
    private String background;
    /**
     * This class keeps nickname, trueNickName and remarkname as sent. Which one to show is up to
     * each screen.
     */
    private String trueNickName;
    private String signature;
    private String remarkname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getTrueNickName() {
        return trueNickName;
    }

    public void setTrueNickName(String trueNickName) {
        this.trueNickName = trueNickName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getRemarkname() {
        return remarkname;
    }

    public void setRemarkname(String remarkname) {
        this.remarkname = remarkname;
    }
}
