package com.ixdelin.mobile.module.common.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment on one reserved order of a bill, as it is sent to the server.
 */
public class Comment {

    private String billNum;
    private int score;
    /**
     * One comment covers one reserved order. billNum names the bill it belongs to.
     */
    private int reserveId;
    private String userName;
    private String content;
    private int memId;
    /**
     * Starts empty, never null, and has no setter, so addPics can always append.
     */
    private List<String> pics = new ArrayList<>();
    private String mallId;

    public String getBillNum() {
        return billNum;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getReserveId() {
        return reserveId;
    }

    public void setReserveId(int reserveId) {
        this.reserveId = reserveId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMemId() {
        return memId;
    }

    public void setMemId(int memId) {
        this.memId = memId;
    }

    /**
     * The live list. Adding to it changes what is sent.
     */
    public List<String> getPics() {
        return pics;
    }

    /**
     * Copies the paths in, so later changes to the given list do not show here.
     */
    public void addPics(List<String> paths) {
        // Appends to any paths already held, so two calls keep both sets. A null list throws
        // NullPointerException.
        pics.addAll(paths);
    }

    public String getMallId() {
        return mallId;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }
}
