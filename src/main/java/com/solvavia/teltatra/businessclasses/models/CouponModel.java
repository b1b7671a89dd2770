/*
 * A mutable holder for a coupon summary: a count kept as text, active and remaining counts kept as
 * ints, a transaction id, and message and status strings. Every field has a getter and a setter
 * that stores the value unchanged.
 */
package com.solvavia.teltatra.businessclasses.models;

public class CouponModel {

    /**
     * Held as a String while the other two counts are ints. Callers must parse it before doing
     * arithmetic and may get null or non-numeric text.
     */
    private String couponCount;
    private String message;
    private int noOfActiveCoupan;
    private int remainingCoupanToBuy;
    private String status;
    private String transactionID;

    public String getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getNoOfActiveCoupan() {
        return noOfActiveCoupan;
    }

    public void setNoOfActiveCoupan(int noOfActiveCoupan) {
        this.noOfActiveCoupan = noOfActiveCoupan;
    }

    public int getRemainingCoupanToBuy() {
        return remainingCoupanToBuy;
    }

    public void setRemainingCoupanToBuy(int remainingCoupanToBuy) {
        this.remainingCoupanToBuy = remainingCoupanToBuy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }
}
