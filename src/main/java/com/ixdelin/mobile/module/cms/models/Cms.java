package com.ixdelin.mobile.module.cms.models;

import java.util.List;

/**
 * One CMS article as the list shows it. An item with a cmsSecondary is a secondary-title row.
 */
public class Cms {
    /**
     * The setter keeps the given list itself, not a copy.
     */
    private List<String> images;
    /**
     * 2 is a picture item and 3 a video item; other values are plain articles.
     */
    private int type;
    private String title;
    private int clickNumber;
    private boolean supportComment;
    private int replyEnableCount;
    /**
     * Publish time in epoch milliseconds.
     */
    private long begin;
    private boolean top;
    /**
     * isPay marks paid content; pay marks content the member has already bought.
     */
    private boolean isPay;
    private boolean pay;
    /**
     * xIntegral is the price in integral, yIntegral the original price.
     */
    private long xIntegral;
    private long yIntegral;
    /**
     * Null marks an ordinary article row. A non-null value makes this a secondary-title row.
     */
    private CmsSecondary cmsSecondary;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getClickNumber() {
        return clickNumber;
    }

    public void setClickNumber(int clickNumber) {
        this.clickNumber = clickNumber;
    }

    public boolean isSupportComment() {
        return supportComment;
    }

    public void setSupportComment(boolean supportComment) {
        this.supportComment = supportComment;
    }

    public int getReplyEnableCount() {
        return replyEnableCount;
    }

    public void setReplyEnableCount(int replyEnableCount) {
        this.replyEnableCount = replyEnableCount;
    }

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * Under the usual convention both booleans would get the getter name isPay. So they read as
     * getIsPay and getPay instead.
     */
    public boolean getIsPay() {
        return isPay;
    }

    public void setIsPay(boolean isPay) {
        this.isPay = isPay;
    }

    public boolean getPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public long getXIntegral() {
        return xIntegral;
    }

    public void setXIntegral(long xIntegral) {
        this.xIntegral = xIntegral;
    }

    public long getYIntegral() {
        return yIntegral;
    }

    public void setYIntegral(long yIntegral) {
        this.yIntegral = yIntegral;
    }

    public CmsSecondary getCmsSecondary() {
        return cmsSecondary;
    }

    public void setCmsSecondary(CmsSecondary cmsSecondary) {
        this.cmsSecondary = cmsSecondary;
    }
}
