/*
 * Holds one entry of a check-in and loyalty business listing as a mutable bean. An instance is
 * built with the implicit no-argument constructor, each value is stored through its setter and
 * read back through its matching getter. No method reads or changes any field but its own, so
 * setters can run in any order and none checks its input. Every value except the
 * image-verification flag is a String, so numbers, dates and coordinates pass through as unparsed
 * text.
 */
package com.solvavia.teltatra.customermodule.models;

/**
 * No constructor is declared, so every String field starts as null and isImageVerified starts as 0
 * until its setter is called.
 */
public class CheckInLoyaltyBusinessListModel {


    /**
     * Kept as given; nothing in this class compares it against a fixed set of values.
     */
    private String status;
    private String message;
    private String userID;
    private String personType;
    private String firstName;
    private String businessLogoImagePath;
    private String businessCategory;
    private String isPunchCardLoyality;
    private String categoryName;
    private String categoryID;
    /**
     * Held as text like the other counts here, so a caller that needs arithmetic must parse it and
     * handle null or non-numeric text itself.
     */
    private String avalDealInNumber;
    private String totalNoOfDeal;
    private String dealPrice;
    private String description;
    /**
     * The three date fields are plain Strings with no format check, so whether startDate comes
     * before endDate is left to whoever sets and reads them.
     */
    private String startDate;
    private String endDate;
    private String promotionEndDate;
    private String dealMasterID;
    private String typeOfCoupon;
    /**
     * Stored as text and not computed here from latitude and longitude; the three fields are set
     * independently.
     */
    private String distance;
    private String branchDescription;
    private String branchID;
    /**
     * Converting these with Double.parseDouble throws NumberFormatException on empty or
     * non-numeric text and NullPointerException on null, so check before parsing.
     */
    private String latitude;
    private String longitude;
    private String branchAddress;
    private String loyalityDesciption;
    private String loyaltyID;
    /**
     * The punch fields are independent Strings; nothing here keeps punchCount or
     * currentPunchesRequired consistent with punchRequiredForFreeBee, so the code that fills them
     * must keep any such relation.
     */
    private String punchCount;
    private String punchRequiredForFreeBee;
    private String currentPunchesRequired;
    private String numberOfBalanceFreeBee;
    private String favoriteStatus;
    private String businessUserStatus;

    private String mapPinCategoryPicture;

    /**
     * The only primitive field; it defaults to 0, so an instance whose setter never ran reads the
     * same as one explicitly set to 0.
     */
    private int isImageVerified;

    /**
     * Returns the last value set, or null if setStatus was never called; every String getter here
     * behaves the same way.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Accepts any value, null or empty included, and simply overwrites the previous one, like
     * every setter in this class.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getBusinessLogoImagePath() {
        return businessLogoImagePath;
    }

    public void setBusinessLogoImagePath(String businessLogoImagePath) {
        this.businessLogoImagePath = businessLogoImagePath;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    /**
     * Returns a String rather than a boolean, so callers must test its text, not a truth value.
     */
    public String getIsPunchCardLoyality() {
        return isPunchCardLoyality;
    }

    public void setIsPunchCardLoyality(String isPunchCardLoyality) {
        this.isPunchCardLoyality = isPunchCardLoyality;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getAvalDealInNumber() {
        return avalDealInNumber;
    }

    public void setAvalDealInNumber(String avalDealInNumber) {
        this.avalDealInNumber = avalDealInNumber;
    }

    public String getTotalNoOfDeal() {
        return totalNoOfDeal;
    }

    public void setTotalNoOfDeal(String totalNoOfDeal) {
        this.totalNoOfDeal = totalNoOfDeal;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPromotionEndDate() {
        return promotionEndDate;
    }

    public void setPromotionEndDate(String promotionEndDate) {
        this.promotionEndDate = promotionEndDate;
    }

    public String getDealMasterID() {
        return dealMasterID;
    }

    public void setDealMasterID(String dealMasterID) {
        this.dealMasterID = dealMasterID;
    }

    public String getTypeOfCoupon() {
        return typeOfCoupon;
    }

    public void setTypeOfCoupon(String typeOfCoupon) {
        this.typeOfCoupon = typeOfCoupon;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getBranchDescription() {
        return branchDescription;
    }

    public void setBranchDescription(String branchDescription) {
        this.branchDescription = branchDescription;
    }

    public String getBranchID() {
        return branchID;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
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

    public String getBranchAddress() {
        return branchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    /**
     * The accessor names keep the field's spelling exactly, so anything that looks members up by
     * name must use loyalityDesciption.
     */
    public String getLoyalityDesciption() {
        return loyalityDesciption;
    }

    public void setLoyalityDesciption(String loyalityDesciption) {
        this.loyalityDesciption = loyalityDesciption;
    }

    public String getLoyaltyID() {
        return loyaltyID;
    }

    public void setLoyaltyID(String loyaltyID) {
        this.loyaltyID = loyaltyID;
    }

    public String getPunchCount() {
        return punchCount;
    }

    public void setPunchCount(String punchCount) {
        this.punchCount = punchCount;
    }

    public String getPunchRequiredForFreeBee() {
        return punchRequiredForFreeBee;
    }

    public void setPunchRequiredForFreeBee(String punchRequiredForFreeBee) {
        this.punchRequiredForFreeBee = punchRequiredForFreeBee;
    }

    public String getCurrentPunchesRequired() {
        return currentPunchesRequired;
    }

    public void setCurrentPunchesRequired(String currentPunchesRequired) {
        this.currentPunchesRequired = currentPunchesRequired;
    }

    public String getNumberOfBalanceFreeBee() {
        return numberOfBalanceFreeBee;
    }

    public void setNumberOfBalanceFreeBee(String numberOfBalanceFreeBee) {
        this.numberOfBalanceFreeBee = numberOfBalanceFreeBee;
    }

    public String getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(String favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public String getBusinessUserStatus() {
        return businessUserStatus;
    }

    public void setBusinessUserStatus(String businessUserStatus) {
        this.businessUserStatus = businessUserStatus;
    }

    /**
     * Returned as stored; no path or URL is built from it here.
     */
    public String getMapPinCategoryPicture() {
        return mapPinCategoryPicture;
    }

    public void setMapPinCategoryPicture(String mapPinCategoryPicture) {
        this.mapPinCategoryPicture = mapPinCategoryPicture;
    }

    /**
     * Returns 0 both when the value was never set and when it was set to 0.
     */
    public int getIsImageVerified() {
        return isImageVerified;
    }

    /**
     * Any int is accepted; nothing restricts the value to 0 or 1.
     */
    public void setIsImageVerified(int isImageVerified) {
        this.isImageVerified = isImageVerified;
    }
}
