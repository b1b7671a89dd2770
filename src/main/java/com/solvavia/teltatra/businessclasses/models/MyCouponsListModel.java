/*
 * Mutable holder for one coupon record and the business, category and branch data that goes with
 * it, with no logic beyond storing and returning values. Each field is read and written only
 * through its own getter and setter, so the class keeps no invariants and needs no call order. A
 * field that is never set stays null, zero or false. Counts, coordinates, dates, ratings and flags
 * are mostly kept as text, so callers must parse them and handle null or malformed strings
 * themselves. Branch data can be held both as a list and as a single branch model, and the two are
 * stored separately.
 */
package com.solvavia.teltatra.businessclasses.models;

import java.util.ArrayList;

public class MyCouponsListModel {

    /**
     * Status and message text sit in the same object as the coupon fields, so one instance can
     * carry a call's result text alongside record data.
     */
    private String description;
    private String status;
    private String message;

    /**
     * Each String field below has no format check; whatever text is passed to its setter,
     * including an empty string or null, is returned unchanged by its getter.
     */
    private String userID;
    private String currencyCode;
    /**
     * Both coordinates are declared on one line and stored as text, so a malformed value such as
     * "abc" is only noticed when a caller tries to parse it.
     */
    private String longitude, latitude;
    private String personType;
     /**
      * Three fields share this declaration, but each one has its own getter and setter further
      * down.
      */
     private String typeOfCoupon,allSelected, branchID;
     /**
      * Kept as text rather than a number, so adding or comparing it means parsing first, and a
      * null or empty value must be handled before that.
      */
     private String totalNumberOdCoupons;
    private String businessCategory;
    private String branchDescription;
    private String businessLogoImagePath;
     private String categoryName, categoryPicture;
    private String dealImage;
    private String couponsDescription;
    /**
     * No unit or number format is fixed here; the string is stored exactly as supplied.
     */
    private String distance;
    /**
     * The date fields are plain strings, so compareTo orders them character by character. For
     * example "9" ranks above "10" unless the format pads its digits, so a chronological check
     * needs real parsing.
     */
    private String couponEndDate;
    private String favoriteID;
    private String firstName;
    /**
     * The flag is kept as text, so any string is accepted and there is no conversion to boolean
     * here.
     */
    private String isFavorite;
    private String maxRating;
    private String redemptionEndDate;
    private String redemptionStartDate;
    /**
     * A remaining count held as text, like the other count fields, so a caller must parse it
     * before any arithmetic.
     */
    private String remainingCoupanToBuy;
    private String startDate;
    private String totalReview;
    private String avalDealInNumber;
    private String address;
    private String couponID;
    private String couponsPerCustomer;
    private String isActive;
    private String loyaltyFlag;
    private String couponName;
    /**
     * These int fields start at 0 until set, so an unset value cannot be told apart from an
     * explicit 0.
     */
    private int isDealImageVerified, isBusinessImageVerified;
     /**
      * This starts as false until setNewImageUpload is called.
      */
     private boolean isNewImageUpload;
    /**
     * An int rather than text, so reading it needs no parsing, but 0 is both the default and a
     * possible real value.
     */
    private int buyExpired;
    private int promotionExpired;
    /**
     * This int count and the String totalActiveCoupan below are separate fields, and nothing in
     * this class keeps them in agreement.
     */
    private int isActiveCoupanCount;
    private String categoryID;
     /**
      * Stored as text, unlike the int isActiveCoupanCount above.
      */
     private  String totalActiveCoupan;
     private  String totalRedeemed;
    private String filledCategoryPicture;
    private String mapPinCategoryPicture;

     private String aboutUs;
    private String phoneNumber;
    /**
     * Holds whatever list reference is passed in and is null until set. No copy is made, so the
     * setter's caller and this object share one list.
     */
    private ArrayList<MyCouponsBranchListModel> myCouponsBranchListModelArrayList;
    /**
     * A single branch model stored separately from the list above; nothing checks that it is one
     * of the list's entries.
     */
    private MyCouponsBranchListModel myCouponBranchListModel;
    private String branchSpecific;
    private String endDate;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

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

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getAllSelected() {
        return allSelected;
    }

    public void setAllSelected(String allSelected) {
        this.allSelected = allSelected;
    }

    public String getBranchID() {
        return branchID;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
    }

    /**
     * The getter keeps the field's spelling, so any code that maps names onto these accessors must
     * use the same spelling.
     */
    public String getTotalNumberOdCoupons() {
        return totalNumberOdCoupons;
    }

    public void setTotalNumberOdCoupons(String totalNumberOdCoupons) {
        this.totalNumberOdCoupons = totalNumberOdCoupons;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public String getBranchDescription() {
        return branchDescription;
    }

    public void setBranchDescription(String branchDescription) {
        this.branchDescription = branchDescription;
    }

    public String getBusinessLogoImagePath() {
        return businessLogoImagePath;
    }

    public void setBusinessLogoImagePath(String businessLogoImagePath) {
        this.businessLogoImagePath = businessLogoImagePath;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryPicture() {
        return categoryPicture;
    }

    public void setCategoryPicture(String categoryPicture) {
        this.categoryPicture = categoryPicture;
    }

    public String getDealImage() {
        return dealImage;
    }

    public void setDealImage(String dealImage) {
        this.dealImage = dealImage;
    }

    public String getCouponsDescription() {
        return couponsDescription;
    }

    public void setCouponsDescription(String couponsDescription) {
        this.couponsDescription = couponsDescription;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Returned as raw text; any check of whether the coupon has ended has to be done by the caller
     * on the parsed value.
     */
    public String getCouponEndDate() {
        return couponEndDate;
    }

    public void setCouponEndDate(String couponEndDate) {
        this.couponEndDate = couponEndDate;
    }

    public String getFavoriteID() {
        return favoriteID;
    }

    public void setFavoriteID(String favoriteID) {
        this.favoriteID = favoriteID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Returns the stored text flag as given, which may be null if it was never set.
     */
    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getMaxRating() {
        return maxRating;
    }

    public void setMaxRating(String maxRating) {
        this.maxRating = maxRating;
    }

    public String getRedemptionEndDate() {
        return redemptionEndDate;
    }

    public void setRedemptionEndDate(String redemptionEndDate) {
        this.redemptionEndDate = redemptionEndDate;
    }

    public String getRedemptionStartDate() {
        return redemptionStartDate;
    }

    public void setRedemptionStartDate(String redemptionStartDate) {
        this.redemptionStartDate = redemptionStartDate;
    }

    public String getRemainingCoupanToBuy() {
        return remainingCoupanToBuy;
    }

    public void setRemainingCoupanToBuy(String remainingCoupanToBuy) {
        this.remainingCoupanToBuy = remainingCoupanToBuy;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTotalReview() {
        return totalReview;
    }

    public void setTotalReview(String totalReview) {
        this.totalReview = totalReview;
    }

    public String getAvalDealInNumber() {
        return avalDealInNumber;
    }

    public void setAvalDealInNumber(String avalDealInNumber) {
        this.avalDealInNumber = avalDealInNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCouponID() {
        return couponID;
    }

    public void setCouponID(String couponID) {
        this.couponID = couponID;
    }

    public String getCouponsPerCustomer() {
        return couponsPerCustomer;
    }

    public void setCouponsPerCustomer(String couponsPerCustomer) {
        this.couponsPerCustomer = couponsPerCustomer;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getLoyaltyFlag() {
        return loyaltyFlag;
    }

    public void setLoyaltyFlag(String loyaltyFlag) {
        this.loyaltyFlag = loyaltyFlag;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getTypeOfCoupon() {
        return typeOfCoupon;
    }

    public void setTypeOfCoupon(String typeOfCoupon) {
        this.typeOfCoupon = typeOfCoupon;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this object's state. It returns null if the setter was never called.
     */
    public ArrayList<MyCouponsBranchListModel> getMyCouponsBranchListModelArrayList() {
        return myCouponsBranchListModelArrayList;
    }

    /**
     * Keeps the caller's reference, so later edits to that list are visible through the getter.
     */
    public void setMyCouponsBranchListModelArrayList(ArrayList<MyCouponsBranchListModel> myCouponsBranchListModelArrayList) {
        this.myCouponsBranchListModelArrayList = myCouponsBranchListModelArrayList;
    }

    public MyCouponsBranchListModel getMyCouponBranchListModel() {
        return myCouponBranchListModel;
    }

    /**
     * Replaces only the single branch model and leaves the list untouched.
     */
    public void setMyCouponBranchListModel(MyCouponsBranchListModel myCouponBranchListModel) {
        this.myCouponBranchListModel = myCouponBranchListModel;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBranchSpecific() {
        return branchSpecific;
    }

    public void setBranchSpecific(String branchSpecific) {
        this.branchSpecific = branchSpecific;
    }

    public String getTotalActiveCoupan() {
        return totalActiveCoupan;
    }

    public void setTotalActiveCoupan(String totalActiveCoupan) {
        this.totalActiveCoupan = totalActiveCoupan;
    }

    public String getTotalRedeemed() {
        return totalRedeemed;
    }

    public void setTotalRedeemed(String totalRedeemed) {
        this.totalRedeemed = totalRedeemed;
    }

    public String getFilledCategoryPicture() {
        return filledCategoryPicture;
    }

    public void setFilledCategoryPicture(String filledCategoryPicture) {
        this.filledCategoryPicture = filledCategoryPicture;
    }

    public String getMapPinCategoryPicture() {
        return mapPinCategoryPicture;
    }

    public void setMapPinCategoryPicture(String mapPinCategoryPicture) {
        this.mapPinCategoryPicture = mapPinCategoryPicture;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    /**
     * Returns 0 when the setter was never called.
     */
    public int getIsDealImageVerified() {
        return isDealImageVerified;
    }

    public void setIsDealImageVerified(int isDealImageVerified) {
        this.isDealImageVerified = isDealImageVerified;
    }

    public int getIsBusinessImageVerified() {
        return isBusinessImageVerified;
    }

    public void setIsBusinessImageVerified(int isBusinessImageVerified) {
        this.isBusinessImageVerified = isBusinessImageVerified;
    }

    /**
     * Returns the stored int as is; any meaning of particular values is left to callers.
     */
    public int getBuyExpired() {
        return buyExpired;
    }

    public void setBuyExpired(int buyExpired) {
        this.buyExpired = buyExpired;
    }

    public int getPromotionExpired() {
        return promotionExpired;
    }

    public void setPromotionExpired(int promotionExpired) {
        this.promotionExpired = promotionExpired;
    }

    public int getIsActiveCoupanCount() {
        return isActiveCoupanCount;
    }

    public void setIsActiveCoupanCount(int isActiveCoupanCount) {
        this.isActiveCoupanCount = isActiveCoupanCount;
    }

    /**
     * The boolean getter uses the is-prefix form while its setter drops it, so the accessor pair
     * is named newImageUpload rather than isNewImageUpload.
     */
    public boolean isNewImageUpload() {
        return isNewImageUpload;
    }

    /**
     * The field is assigned without "this." because the parameter name differs from the field
     * name.
     */
    public void setNewImageUpload(boolean newImageUpload) {
        isNewImageUpload = newImageUpload;
    }

    /**
     * Held as text, separately from categoryName and the picture fields; nothing here links the ID
     * to those values.
     */
    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }
}
