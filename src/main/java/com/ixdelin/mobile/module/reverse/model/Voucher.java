/*
 * Models a voucher definition: name, face value, issue, use and get type codes, enable and claimed
 * flags, scope lists, effective windows and full-reduction settings. Unlike MemberVoucher, it
 * keeps createdAt and updatedAt as String, names its id objectId, and uses Long and Integer lists
 * for the give and using scopes. Every field is read and written through plain accessors with no
 * checks. The nested EffectiveTime holds one begin/end window.
 */
package com.ixdelin.mobile.module.reverse.model;

import java.util.List;

public class Voucher {
    /**
     * manJian 是否满减
     * manJianMoney 满减金额
     */

    private String name;
    private int sort;
    private long faceValue;
    private String describe;
    private int giveType;
    private int useType;
    private int getType;
    private String remark;
    /**
     * enable and isGet default to false, so a Voucher built field by field counts as disabled and
     * not claimed until those setters run.
     */
    private boolean enable;
    /**
     * The field is named isGet, but its accessors are setGet and isGet, so bean-style tools see a
     * boolean property called get.
     */
    private boolean isGet;
    private String createdAt;
    private String updatedAt;
    private String objectId;
    private int giveItemType;
    /**
     * usingScope holds Integer values and giveScope holds Long values, so elements must be
     * converted to move or compare them between the two lists.
     */
    private List<Integer> usingScope;
    private List<EffectiveTime> effectiveTimes;
    private List<Long> giveScope;
    private boolean manJian;
    private long manJianMoney;

    /**
     * giveScopeType is an int code kept apart from the giveScope list, and nothing in this class
     * ties the two together.
     */
    private int giveScopeType;

    // 该张代金卷的来源
    private int giveSource;

    private String mallId;



    public int getGiveSource() {
        return giveSource;
    }

    public void setGiveSource(int giveSource) {
        this.giveSource = giveSource;
    }

    public int getGiveScopeType() {
        return giveScopeType;
    }

    public void setGiveScopeType(int giveScopeType) {
        this.giveScopeType = giveScopeType;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setFaceValue(long faceValue) {
        this.faceValue = faceValue;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setGiveType(int giveType) {
        this.giveType = giveType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public void setGetType(int getType) {
        this.getType = getType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setGet(boolean get) {
        isGet = get;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setGiveItemType(int giveItemType) {
        this.giveItemType = giveItemType;
    }

    public void setUsingScope(List<Integer> usingScope) {
        this.usingScope = usingScope;
    }

    public void setEffectiveTimes(List<EffectiveTime> effectiveTimes) {
        this.effectiveTimes = effectiveTimes;
    }

    public void setGiveScope(List<Long> giveScope) {
        this.giveScope = giveScope;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public long getFaceValue() {
        return faceValue;
    }

    public String getDescribe() {
        return describe;
    }

    public int getGiveType() {
        return giveType;
    }

    public int getUseType() {
        return useType;
    }

    public int getGetType() {
        return getType;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isGet() {
        return isGet;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getObjectId() {
        return objectId;
    }

    public int getGiveItemType() {
        return giveItemType;
    }

    /**
     * Each list getter returns the stored reference, so callers that add or remove elements change
     * this Voucher directly. Null means the setter was never called or was given null.
     */
    public List<Integer> getUsingScope() {
        return usingScope;
    }

    public List<EffectiveTime> getEffectiveTimes() {
        return effectiveTimes;
    }

    public List<Long> getGiveScope() {
        return giveScope;
    }

    public String getMallId() {
        return mallId;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    @Override
    public String toString() {
        // Starts with objectId and lists the fields in an order different from their declaration.
        // createdAt and updatedAt print without quotes, and giveItemType, giveScopeType,
        // giveSource and mallId are left out.
        return "Voucher{" +
                "objectId='" + objectId + '\'' +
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
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", manJian=" + manJian +
                ", manJianMoney=" + manJianMoney +
                '}';
    }

    /**
     * Has the same shape as MemberVoucher.VoucherEffectiveTime but is a separate class, so moving
     * a window between the two models means copying begin and end by hand.
     */
    public static class EffectiveTime {

        private long begin;
        private long end;

        public void setBegin(long begin) {
            this.begin = begin;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public long getBegin() {
            return begin;
        }

        public long getEnd() {
            return end;
        }

        @Override
        public String toString() {
            // For begin 100 and end 200 this yields EffectiveTime{begin=100, end=200}, which
            // appears inside the effectiveTimes list printed by Voucher.toString.
            return "EffectiveTime{" +
                    "begin=" + begin +
                    ", end=" + end +
                    '}';
        }
    }
}
