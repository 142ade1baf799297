/*
 * Holds one voucher as it belongs to a member: ids, timestamps, face value, issue and use type
 * codes, effective time windows and mall info, plus the selection and full-reduction state kept
 * beside that data. All state lives in plain fields that are read and written through getters and
 * setters with no validation, so any int, long or null value passes through unchanged. The nested
 * VoucherEffectiveTime carries one begin/end pair, and the voucher holds a list of them. Both
 * classes print their fields through toString.
 */
package com.ixdelin.mobile.module.reverse.model;

import java.util.List;

/**
 * Until a setter runs, int and long fields read as 0, booleans as false, and the String and list
 * fields as null.
 */
public class MemberVoucher {

    /**
     * checked  是否选中
     * manJian 是否满减
     * manJianMoney 满减金额
     */

    private long createdAt;
    private int id;
    private int memberId;
    private int productId;
    private int status;
    private long updatedAt;
    private long usingTime;
    private String voucherDescribe;
    /**
     * The setter stores the caller's list reference itself, so changes made through either
     * reference show up in the other. Null is kept as null, and toString then prints "null".
     */
    private List<VoucherEffectiveTime> voucherEffectiveTimes;
    /**
     * voucherFaceValue and manJianMoney are both long, so these amounts are whole numbers with no
     * fraction part.
     */
    private long voucherFaceValue;
    private int voucherGetType;
    private String voucherGiveScope;
    private int voucherGiveType;
    private String voucherId;
    private String voucherName;
    private String voucherRemark;
    private int voucherSort;
    private int voucherUseType;
    private boolean checked;
    private boolean manJian;
    private long manJianMoney;
    //满赠来源
    private int giveSource;
    private String mallId;
    private int mallType;

    public int getGiveSource() {
        return giveSource;
    }

    public void setGiveSource(int giveSource) {
        this.giveSource = giveSource;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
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

    public void setProductId(int productId) {
        this.productId = productId;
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

    public long getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getProductId() {
        return productId;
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
     * Returns the stored list, not a copy. It is null when setVoucherEffectiveTimes was never
     * called or was called with null.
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

    public String getMallId() {
        return mallId;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public int getMallType() {
        return mallType;
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order up to manJianMoney and quotes the String ones, so
        // an unset name shows as voucherName='null'. giveSource, mallId and mallType are not part
        // of the text.
        return "MemberVoucher{" +
                "createdAt=" + createdAt +
                ", id=" + id +
                ", memberId=" + memberId +
                ", productId=" + productId +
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
                ", checked=" + checked +
                ", manJian=" + manJian +
                ", manJianMoney=" + manJianMoney +
                '}';
    }

    /**
     * One validity window of a voucher. begin and end are stored as given, both are 0 until set,
     * and this class does not compare them.
     */
    public static class VoucherEffectiveTime {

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
            // For begin 5 and end 9 this gives VoucherEffectiveTime{begin=5, end=9}.
            // MemberVoucher.toString embeds it through the list's own toString, as in
            // [VoucherEffectiveTime{...}, ...].
            return "VoucherEffectiveTime{" +
                    "begin=" + begin +
                    ", end=" + end +
                    '}';
        }
    }
}
