/*
 * Mutable holder for one reservable item, with one getter and one setter per field and no logic.
 * Because it is filled by field name, renaming a field changes which JSON key it reads and writes.
 */
package com.ixdelin.mobile.module.reverse.model;

import java.util.List;

/**
 * One reservable item of the reservation list, filled from JSON by field name. The whole item is
 * also handed to the detail screen as JSON.
 */
public class ReserveItem {

    private long id;
    private String mallId;
    private String pic;
    private String name;
    private String subTitle;
    /**
     * Deposit in cents.
     */
    private long deposit;
    /**
     * When nothing sets them, totalReserveNum and openUp stay 0 and existsUsableVoucher stays
     * false.
     */
    private int totalReserveNum;
    /**
     * 1 means the shop is closed.
     */
    private int openUp;
    private boolean existsUsableVoucher;
    /**
     * When nothing sets it, tags is null rather than an empty list, so check for null before
     * iterating.
     */
    private List<String> tags;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMallId() {
        return mallId;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public long getDeposit() {
        return deposit;
    }

    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }

    public int getTotalReserveNum() {
        return totalReserveNum;
    }

    public void setTotalReserveNum(int totalReserveNum) {
        this.totalReserveNum = totalReserveNum;
    }

    public int getOpenUp() {
        return openUp;
    }

    public void setOpenUp(int openUp) {
        this.openUp = openUp;
    }

    public boolean isExistsUsableVoucher() {
        return existsUsableVoucher;
    }

    public void setExistsUsableVoucher(boolean existsUsableVoucher) {
        this.existsUsableVoucher = existsUsableVoucher;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
