/*
 * Mutable holder for one chat message: its text and timestamp, details of the sender (name, remark
 * name, avatar, speak id, signature and the me flag), and optional audio and image parts. It has
 * one getter and one setter per field and no logic of its own, so any rule about which fields
 * belong together lies with the code that fills and reads it.
 */
package com.ixdelin.mobile.module.im.models;

/**
 * One chat message. Content holds the text, or a red packet line such as
 * "redpacketmessage:<id>:send:<text>".
 */
public class Message {

    /**
     * Unset fields keep Java defaults: false here, 0 for timestamp and audioTime, and null for
     * every String.
     */
    private boolean me;
    private String content;
    /**
     * Milliseconds since the epoch.
     */
    private long timestamp;
    private String name;
    private String remarkName;
    private String avatar;
    /**
     * audioUrl and audioTime are set separately; nothing here ties a clip's length to its URL.
     */
    private String audioUrl;
    /**
     * Seconds of the voice clip.
     */
    private int audioTime;
    /**
     * Kept exactly as given; nothing here turns it into a full URL.
     */
    private String imageUrl;
    private String speakId;
    private String signature;

    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSpeakId() {
        return speakId;
    }

    public void setSpeakId(String speakId) {
        this.speakId = speakId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
