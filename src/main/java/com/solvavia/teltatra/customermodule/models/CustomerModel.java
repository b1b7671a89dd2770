/*
 * Holds a customer's profile values as a mutable bean, filled through setters and read through
 * getters, with no logic linking one field to another. Text fields start as null and the two int
 * flags start as 0 until they are set.
 */
package com.solvavia.teltatra.customermodule.models;

public class CustomerModel {

    private String mailID;
    private String name;
    private String nickkName;
    /**
     * Kept exactly as passed to setPassword and returned unchanged by getPassword.
     */
    private String password;
    private String couponRedeemptionCode;
    private String countryID;
    /**
     * Free text; no date parsing or format check happens in this class.
     */
    private String dob;
    /**
     * Both notification flags are ints that default to 0, and their setters accept any int, not
     * only 0 or 1.
     */
    private int dealAdditionalNotificationFlag;
    private int favoriteNotificationFlag;
    private String businessLogoImagePath;
    /**
     * Stored as a String and not converted to a java.time.ZoneId here, so its validity is not
     * checked in this class.
     */
    private String timeZone;

    public String getMailID() {
        return mailID;
    }

    public void setMailID(String mailID) {
        this.mailID = mailID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickkName() {
        return nickkName;
    }

    public void setNickkName(String nickkName) {
        this.nickkName = nickkName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Replaces the stored value with no length, empty or null check.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getCouponRedeemptionCode() {
        return couponRedeemptionCode;
    }

    public void setCouponRedeemptionCode(String couponRedeemptionCode) {
        this.couponRedeemptionCode = couponRedeemptionCode;
    }

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public int getDealAdditionalNotificationFlag() {
        return dealAdditionalNotificationFlag;
    }

    public void setDealAdditionalNotificationFlag(int dealAdditionalNotificationFlag) {
        this.dealAdditionalNotificationFlag = dealAdditionalNotificationFlag;
    }

    public int getFavoriteNotificationFlag() {
        return favoriteNotificationFlag;
    }

    public void setFavoriteNotificationFlag(int favoriteNotificationFlag) {
        this.favoriteNotificationFlag = favoriteNotificationFlag;
    }

    public String getBusinessLogoImagePath() {
        return businessLogoImagePath;
    }

    public void setBusinessLogoImagePath(String businessLogoImagePath) {
        this.businessLogoImagePath = businessLogoImagePath;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
