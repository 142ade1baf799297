/*
 * Holds one voucher owned by a member as plain getter and setter fields, with a nested list of
 * validity periods. The whole object is Serializable and travels as an Intent extra from the
 * voucher list to the detail screen. VoucherAdapter reads it to pick colors, texts and labels. It
 * divides voucherFaceValue and manJianMoney by 100 for display and formats each period's begin and
 * end as dates. Several integer fields act as codes that the adapter compares against fixed
 * values.
 */
package com.ixdelin.mobile.module.account.models;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape.
 */
public class MemberVoucher implements Serializable {
    private long createdAt;
    private int id;
    private int memberId;
    private int payPrice;
    private int productId;
    private int productOriginalPrice;
    /**
     * The adapter treats 1 and 3 as grayed cards with a status string and 2 as an active card. Any
     * other value leaves its views as they were.
     */
    private int status;
    private long updatedAt;
    private long usingTime;
    private String voucherDescribe;
    /**
     * May be null; the adapter checks for that before iterating and then shows no periods.
     */
    private List<VoucherEffectiveTime> voucherEffectiveTimes;
    /**
     * Stored in hundredths; the adapter divides by 100 before display, so 1500 shows as 15.
     */
    private long voucherFaceValue;
    private int voucherGetType;
    private String voucherGiveScope;
    private int voucherGiveType;
    private String voucherId;
    private String voucherName;
    private String voucherRemark;
    private int voucherSort;
    /**
     * The adapter compares this only against 1, which picks yellow coloring and the "all" range
     * string; every other value gets red and "some".
     */
    private int voucherUseType;
    private long maxEndTime;//优惠券可用的最大结束时间
    private String mallId;
    /**
     * The adapter compares this only against 2 when choosing between its two sets of range
     * strings.
     */
    private int giveItemType;//发放商品类型
    private boolean manJian;//是否是满减券
    /**
     * Same units as voucherFaceValue, and shown only when manJian is true.
     */
    private long manJianMoney;//满减券最少使用金额
    private int giveSource;//发放券来源 1 店铺    2 平台
    /**
     * The adapter checks only for 1 and treats every other value as the second case.
     */
    private int mallType;//1 全平台 2 本店铺
    /**
     * Returned and stored as the same array reference, with no copy in either direction.
     */
    private int[] mallIds;//mall_id列表

    public void setGiveSource(int giveSource) {
        this.giveSource = giveSource;
    }

    public int getGiveSource() {
        return giveSource;
    }

    public String getMallId() {
        return mallId;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public int getGiveItemType() {
        return giveItemType;
    }

    public void setGiveItemType(int giveItemType) {
        this.giveItemType = giveItemType;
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

    public void setMaxEndTime(long maxEndTime) {
        this.maxEndTime = maxEndTime;
    }

    public long getMaxEndTime() {
        return maxEndTime;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public int getProductId() {
        return productId;
    }

    public int getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public long getUsingTime() {
        return usingTime;
    }

    public String getVoucherDescribe() {
        return voucherDescribe;
    }

    /**
     * Returns the live list, so changes made through it alter this voucher.
     */
    public List<VoucherEffectiveTime> getVoucherEffectiveTimes() {
        return voucherEffectiveTimes;
    }

    public long getVoucherFaceValue() {
        return voucherFaceValue;
    }

    public int getVoucherGetType() {
        return voucherGetType;
    }

    public String getVoucherGiveScope() {
        return voucherGiveScope;
    }

    public int getVoucherGiveType() {
        return voucherGiveType;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public String getVoucherRemark() {
        return voucherRemark;
    }

    public int getVoucherSort() {
        return voucherSort;
    }

    public int getVoucherUseType() {
        return voucherUseType;
    }

    public int getMallType() {
        return mallType;
    }

    /**
     * Callers receive the internal array and can modify it in place.
     */
    public int[] getMallIds() {
        return mallIds;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductOriginalPrice(int productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUsingTime(long usingTime) {
        this.usingTime = usingTime;
    }

    public void setVoucherDescribe(String voucherDescribe) {
        this.voucherDescribe = voucherDescribe;
    }

    public void setVoucherEffectiveTimes(List<VoucherEffectiveTime> voucherEffectiveTimes) {
        this.voucherEffectiveTimes = voucherEffectiveTimes;
    }

    public void setVoucherFaceValue(long voucherFaceValue) {
        this.voucherFaceValue = voucherFaceValue;
    }

    public void setVoucherGetType(int voucherGetType) {
        this.voucherGetType = voucherGetType;
    }

    public void setVoucherGiveScope(String voucherGiveScope) {
        this.voucherGiveScope = voucherGiveScope;
    }

    public void setVoucherGiveType(int voucherGiveType) {
        this.voucherGiveType = voucherGiveType;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    public void setVoucherRemark(String voucherRemark) {
        this.voucherRemark = voucherRemark;
    }

    public void setVoucherSort(int voucherSort) {
        this.voucherSort = voucherSort;
    }

    public void setVoucherUseType(int voucherUseType) {
        this.voucherUseType = voucherUseType;
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }

    public void setMallIds(int[] mallIds) {
        this.mallIds = mallIds;
    }

    /**
     * Must be Serializable as well, since the list is written out along with its enclosing voucher
     * when passed in an Intent.
     */
    public static class VoucherEffectiveTime implements Serializable {
        /**
         * Passed straight to new Date(long) by the adapter, so begin and end are epoch
         * milliseconds.
         */
        private long begin;
        private long end;

        public long getBegin() {
            return begin;
        }

        public long getEnd() {
            return end;
        }

        public void setBegin(long begin) {
            this.begin = begin;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        @Override
        public String toString() {
            return "VoucherEffectiveTime{" +
                    "begin=" + begin +
                    ", end=" + end +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Covers the fields up to voucherUseType plus manJian and manJianMoney. maxEndTime,
        // mallId, giveItemType, giveSource, mallType and mallIds don't appear in the output.
        return "MemberVoucher{" +
                "createdAt=" + createdAt +
                ", id=" + id +
                ", memberId=" + memberId +
                ", payPrice=" + payPrice +
                ", productId=" + productId +
                ", productOriginalPrice=" + productOriginalPrice +
                ", status=" + status +
                ", updatedAt=" + updatedAt +
                ", usingTime=" + usingTime +
                ", voucherDescribe='" + voucherDescribe + '\'' +
                ", voucherEffectiveTimes=" + voucherEffectiveTimes +
                ", voucherFaceValue=" + voucherFaceValue +
                ", voucherGetType=" + voucherGetType +
                ", voucherGiveScope='" + voucherGiveScope + '\'' +
                ", voucherGiveType=" + voucherGiveType +
                ", voucherId='" + voucherId + '\'' +
                ", voucherName='" + voucherName + '\'' +
                ", voucherRemark='" + voucherRemark + '\'' +
                ", voucherSort=" + voucherSort +
                ", voucherUseType=" + voucherUseType +
               ", manJian=" + manJian +
                ", manJianMoney=" + manJianMoney +
                '}';
    }
}
