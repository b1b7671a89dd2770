/*
 * Plain holder for one branch's data, with one getter and one setter per field and no checks. Each
 * setter stores its value as given and each getter returns it unchanged, so nothing here
 * validates, trims or parses. Unset text fields read as null, the coupon count as 0 and both flags
 * as false.
 */
package com.solvavia.teltatra.businessclasses.models;

public class BranchListModel {

    private String address;
    private String areaName;
    private String branchEmployeeUserID;
    private String branchID;
    private String branchName;
    private String cbpin;
    private String email;
    /**
     * Coordinates are kept as text, so a caller must parse them into numbers before any map or
     * distance use, and handle null or malformed text there.
     */
    private String latitude;
    private String longitude;
    private String message;
    private String password;
    private String personType;
    private String phoneNumber;
    private String status;
    private String userID;
    /**
     * The only numeric field, so a count of 0 cannot be told apart from one that was never set.
     */
    private int mCouponAvailable;
    private String mPin;
    /**
     * Both flags are plain booleans; no rule here ties them together or stops several branches
     * being marked main.
     */
    private boolean mainBranch;
    private boolean mainBranchCountStatus;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getBranchEmployeeUserID() {
        return branchEmployeeUserID;
    }

    public void setBranchEmployeeUserID(String branchEmployeeUserID) {
        this.branchEmployeeUserID = branchEmployeeUserID;
    }

    public String getBranchID() {
        return branchID;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getCbpin() {
        return cbpin;
    }

    public void setCbpin(String cbpin) {
        this.cbpin = cbpin;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * The accessor names keep the field's m prefix, so callers use getmCouponAvailable and
     * setmCouponAvailable as written.
     */
    public int getmCouponAvailable() {
        return mCouponAvailable;
    }

    public void setmCouponAvailable(int mCouponAvailable) {
        this.mCouponAvailable = mCouponAvailable;
    }

    public String getmPin() {
        return mPin;
    }

    public void setmPin(String mPin) {
        this.mPin = mPin;
    }

    /**
     * Boolean getters use the is prefix, the JavaBeans form for boolean properties.
     */
    public boolean isMainBranch() {
        return mainBranch;
    }

    public void setMainBranch(boolean mainBranch) {
        this.mainBranch = mainBranch;
    }

    public boolean isMainBranchCountStatus() {
        return mainBranchCountStatus;
    }

    public void setMainBranchCountStatus(boolean mainBranchCountStatus) {
        this.mainBranchCountStatus = mainBranchCountStatus;
    }
}
