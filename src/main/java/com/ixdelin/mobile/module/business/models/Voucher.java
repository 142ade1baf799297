/*
 * Voucher record mapped from JSON: a face value, scope lists, mall ids, several integer type
 * codes, and a list of validity windows held by the nested EffectiveTime class. Fields have no
 * annotations, so each takes the JSON key of the same name. Getters and setters pass values
 * through unchanged, and lists and the mall id array are shared by reference rather than copied.
 */
package com.ixdelin.mobile.module.business.models;

import java.util.List;

public class Voucher {
    /**
     * createdAt and updatedAt are kept as plain strings, so any parsing happens outside this
     * class.
     */
    private String createdAt;
    private String objectId;
    private String name;
    private int sort;
    /**
     * faceValue and manJianMoney are longs, while sort and the type codes are ints.
     */
    private long faceValue;
    private String describe;
    /**
     * giveScope holds Long values while usingScope holds Integer values, so their elements must
     * not be mixed or compared as the same boxed type.
     */
    private List<Long> giveScope;
    private int mallType;
    private int giveType;
    private List<Integer> usingScope;
    /**
     * Kept as a raw int array, so it is shared with whoever set it.
     */
    private int[] mallIds;
    private int useType;
    /**
     * Validity windows, each a begin and end pair. Nothing in this class checks their order or
     * whether they overlap.
     */
    private List<EffectiveTime> effectiveTimes;
    /**
     * Read through getGetType and written through setGetType, which follows the usual
     * get-plus-field-name pattern.
     */
    private int getType;
    private String remark;
    private boolean enable;
    /**
     * The field is named isGet, so Gson reads and writes the JSON key isGet. The accessors below
     * are named isGet and setGet.
     */
    private boolean isGet;
    private String updatedAt;
    private boolean manJian;
    private long manJianMoney;
    private int giveSource;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public long getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(long faceValue) {
        this.faceValue = faceValue;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Returns the stored list itself; adding to it changes this voucher.
     */
    public List<Long> getGiveScope() {
        return giveScope;
    }

    public void setGiveScope(List<Long> giveScope) {
        this.giveScope = giveScope;
    }

    public List<Integer> getUsingScope() {
        return usingScope;
    }

    public void setUsingScope(List<Integer> usingScope) {
        this.usingScope = usingScope;
    }

    public List<EffectiveTime> getEffectiveTimes() {
        return effectiveTimes;
    }

    public void setEffectiveTimes(List<EffectiveTime> effectiveTimes) {
        this.effectiveTimes = effectiveTimes;
    }

    public int getGetType() {
        return getType;
    }

    public void setGetType(int getType) {
        this.getType = getType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public boolean isGet() {
        return isGet;
    }

    public void setGet(boolean isGet) {
        this.isGet = isGet;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getMallType() {
        return mallType;
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }

    public int getGiveType() {
        return giveType;
    }

    public void setGiveType(int giveType) {
        this.giveType = giveType;
    }

    /**
     * Returns the array itself, so writing into it changes this voucher's mall ids.
     */
    public int[] getMallIds() {
        return mallIds;
    }

    /**
     * Stores the caller's array without copying; later changes the caller makes show up here.
     */
    public void setMallIds(int[] mallIds) {
        this.mallIds = mallIds;
    }


    public boolean isManJian() {
        return manJian;
    }

    public void setManJian(boolean manJian) {
        this.manJian = manJian;
    }

    public long getManJianMoney() {
        return manJianMoney;
    }

    public void setManJianMoney(long manJianMoney) {
        this.manJianMoney = manJianMoney;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getGiveSource() {
        return giveSource;
    }

    public void setGiveSource(int giveSource) {
        this.giveSource = giveSource;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Leaves out mallType, mallIds and giveSource, so those three values never appear in logs
        // built from this string.
        return "Voucher{" +
                "createdAt='" + createdAt + '\'' +
                ", objectId='" + objectId + '\'' +
                ", name='" + name + '\'' +
                ", sort=" + sort +
                ", faceValue=" + faceValue +
                ", describe='" + describe + '\'' +
                ", giveScope=" + giveScope +
                ", giveType=" + giveType +
                ", usingScope=" + usingScope +
                ", useType=" + useType +
                ", effectiveTimes=" + effectiveTimes +
                ", getType=" + getType +
                ", remark='" + remark + '\'' +
                ", enable=" + enable +
                ", isGet=" + isGet +
                ", updatedAt='" + updatedAt + '\'' +
                ", manJian=" + manJian +
                ", manJianMoney=" + manJianMoney +
                '}';
    }

    /**
     * Declared static, so Gson can create it on its own without an enclosing Voucher instance.
     */
    public static class EffectiveTime {
        /**
         * begin and end are longs; nothing in this class checks that begin comes before end.
         */
        private long begin;
        private long end;

        public long getBegin() {
            return begin;
        }

        public void setBegin(long begin) {
            this.begin = begin;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        @Override
        public String toString() {
            // Prints both bounds as raw numbers, with no date formatting.
            return "EffectiveTime{" +
                    "begin=" + begin +
                    ", end=" + end +
                    '}';
        }
    }
}
