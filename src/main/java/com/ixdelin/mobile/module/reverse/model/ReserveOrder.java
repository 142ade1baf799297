package com.ixdelin.mobile.module.reverse.model;

import android.content.Context;

import com.ixdelin.mobile.module.reverse.R;

/**
 * One reserved order of a bill, filled from JSON by field name. durationDate and durationTime are
 * the booked date and time as text; expireDate is in milliseconds.
 */
public class ReserveOrder {

    private long reserveId;
    private String mallId;
    private String reservePic;
    private String reserveName;
    private String reserveSubTitle;
    private String durationDate;
    private String durationTime;
    private long expireDate;

    public long getReserveId() {
        return reserveId;
    }

    public void setReserveId(long reserveId) {
        this.reserveId = reserveId;
    }

    public String getMallId() {
        return mallId;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public String getReservePic() {
        return reservePic;
    }

    public void setReservePic(String reservePic) {
        this.reservePic = reservePic;
    }

    public String getReserveName() {
        return reserveName;
    }

    public void setReserveName(String reserveName) {
        this.reserveName = reserveName;
    }

    public String getReserveSubTitle() {
        return reserveSubTitle;
    }

    public void setReserveSubTitle(String reserveSubTitle) {
        this.reserveSubTitle = reserveSubTitle;
    }

    /**
     * Text as the server sends it; it is shown as is and never parsed here.
     */
    public String getDurationDate() {
        return durationDate;
    }

    public void setDurationDate(String durationDate) {
        this.durationDate = durationDate;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * The order-time line of a booking that has a date but no time.
     */
    public String getFormattedDurationDate(Context context) {
        // The pattern may use at most one argument, the date, or String.format throws;
        // durationTime is not used. A null durationDate prints as "null", and the default locale
        // applies.
        return String.format(context.getString(R.string.re_fragment_reserve_order_time), durationDate);
    }
}
