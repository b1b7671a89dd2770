/*
 * Serializable data holder for one business listing entry, with every value in a private field
 * reached through a plain getter and setter. No method computes, validates or converts anything:
 * each setter stores its argument unchanged, null included, and each getter returns whatever was
 * last stored. Fields are declared in groups, most followed by their accessors, so a field may be
 * declared after the methods that use it. Numbers, coordinates, amounts and dates are mostly kept
 * as Strings, so callers do any parsing.
 */
package com.solvavia.teltatra.businessclasses.models;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives the id from the
 * class structure; adding, removing or retyping a field changes that id, and bytes written under
 * the earlier shape then fail to deserialize with InvalidClassException.
 */
public class BusinessListModel implements java.io.Serializable {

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

    /**
     * Declared after its own getter and setter; Java resolves fields regardless of position and
     * none has an initializer, so reordering declarations changes nothing at run time.
     */
    private String userID;
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Like every String field in this class, these start as null until a setter runs, so readers
     * must check for null before calling methods on them.
     */
    private String personType;
    private String firstName;
    private String businessCategory;
    private String businessLogoImagePath;
    /**
     * The only boolean field, false by default; its getter is isPunchCardLoyality() and its setter
     * drops the is prefix, so bean-style tools see a property named punchCardLoyality rather than
     * the field name.
     */
    private boolean isPunchCardLoyality;
    /**
     * A count held as text, so using it as a number needs parsing, e.g. Integer.parseInt("10")
     * gives 10, while an empty or null value throws NumberFormatException.
     */
    private String punchRequiredForFreeBee;
    private String categoryName;
    private String categoryPicture;
    /**
     * Independent of bonusPotCurrencyCode; setting one leaves the other unchanged.
     */
    private String currencyCode;
    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }


    public String getBusinessLogoImagePath() {
        return businessLogoImagePath;
    }

    public void setBusinessLogoImagePath(String businessLogoImagePath) {
        this.businessLogoImagePath = businessLogoImagePath;
    }


    public boolean isPunchCardLoyality() {
        return isPunchCardLoyality;
    }

    public void setPunchCardLoyality(boolean punchCardLoyality) {
        isPunchCardLoyality = punchCardLoyality;
    }

    public String getPunchRequiredForFreeBee() {
        return punchRequiredForFreeBee;
    }

    public void setPunchRequiredForFreeBee(String punchRequiredForFreeBee) {
        this.punchRequiredForFreeBee = punchRequiredForFreeBee;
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

    /**
     * Deal counts and price are Strings too, so no arithmetic or range check happens here; a value
     * such as "-3" is stored as given.
     */
    private String avalDealInNumber;
    private String totalNoOfDeal;
    private String dealImage1;
    private String dealPrice;
    private String description;
    /**
     * Dates are raw text with no format enforced; comparing them as Strings orders them character
     * by character, which matches date order only when the largest unit comes first.
     */
    private String startDate;
    private String endDate;
    private String promotionEndDate;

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

    public String getDealImage1() {
        return dealImage1;
    }

    public void setDealImage1(String dealImage1) {
        this.dealImage1 = dealImage1;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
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


    /**
     * Both values are opaque text to this class; nothing ties dealMasterID to any other field.
     */
    private String dealMasterID;
    private String typeOfCoupon;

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

    private String distance;
    private String branchDescription;
    private String branchID;
    /**
     * Coordinates are text, so a map caller must parse them, e.g. Double.parseDouble("12.97")
     * yields 12.97, while a non-numeric value throws NumberFormatException and null throws
     * NullPointerException.
     */
    private String latitude;
    private String longitude;
    private String favoriteUserID;
    private String favoriteStatus;
    /**
     * Unlike the String fields this int cannot be null; it reads 0 both when set to 0 and when
     * never set, so those two cases look the same.
     */
    private int remainingCoupanToBuy;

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

    public String getFavoriteUserID() {
        return favoriteUserID;
    }

    public void setFavoriteUserID(String favoriteUserID) {
        this.favoriteUserID = favoriteUserID;
    }

    public String getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(String favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public int getRemainingCoupanToBuy() {
        return remainingCoupanToBuy;
    }

    public void setRemainingCoupanToBuy(int remainingCoupanToBuy) {
        this.remainingCoupanToBuy = remainingCoupanToBuy;
    }
    private String branchSpecific;
    private String address;
    private String phoneNumber;
    private String dealPerCustomer;
    private String aboutUs;
    /**
     * Another primitive count defaulting to 0; the setter accepts negative values without
     * complaint.
     */
    private int noOfActiveCoupan;
    /**
     * Rating and review total are text, so sorting entries by them as Strings puts "10" before
     * "9"; parse them first to get numeric order.
     */
    private String maxrating;
    private String totalReview;

    public String getBranchSpecific() {
        return branchSpecific;
    }

    public void setBranchSpecific(String branchSpecific) {
        this.branchSpecific = branchSpecific;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDealPerCustomer() {
        return dealPerCustomer;
    }

    public void setDealPerCustomer(String dealPerCustomer) {
        this.dealPerCustomer = dealPerCustomer;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public int getNoOfActiveCoupan() {
        return noOfActiveCoupan;
    }

    public void setNoOfActiveCoupan(int noOfActiveCoupan) {
        this.noOfActiveCoupan = noOfActiveCoupan;
    }

    public String getMaxrating() {
        return maxrating;
    }

    public void setMaxrating(String maxrating) {
        this.maxrating = maxrating;
    }

    public String getTotalReview() {
        return totalReview;
    }

    public void setTotalReview(String totalReview) {
        this.totalReview = totalReview;
    }
    /**
     * Primitive id, so an entry whose setter was never called reports 0 rather than null.
     */
    private int bonusPotLocationID;

    public int getBonusPotLocationID() {
        return bonusPotLocationID;
    }

    public void setBonusPotLocationID(int bonusPotLocationID) {
        this.bonusPotLocationID = bonusPotLocationID;
    }

    private String bonusPotName;
    /**
     * Amounts are text; for exact money arithmetic parse them, e.g. new
     * BigDecimal("10.50").add(new BigDecimal("0.25")) gives 10.75 without double rounding error.
     */
    private String bonusPotMaturityAmount;
    private String bonusPotCurrencyCode;
    private String currentAmount;

    public String getBonusPotName() {
        return bonusPotName;
    }

    public void setBonusPotName(String bonusPotName) {
        this.bonusPotName = bonusPotName;
    }

    public String getBonusPotMaturityAmount() {
        return bonusPotMaturityAmount;
    }

    public void setBonusPotMaturityAmount(String bonusPotMaturityAmount) {
        this.bonusPotMaturityAmount = bonusPotMaturityAmount;
    }

    public String getBonusPotCurrencyCode() {
        return bonusPotCurrencyCode;
    }

    public void setBonusPotCurrencyCode(String bonusPotCurrencyCode) {
        this.bonusPotCurrencyCode = bonusPotCurrencyCode;
    }

    public String getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(String currentAmount) {
        this.currentAmount = currentAmount;
    }

    /**
     * status and message sit in the same object as the listing data; nothing here links their
     * values to the other fields.
     */
    private String status;
    private String message;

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

    /**
     * Two picture paths kept apart from categoryPicture; each setter changes only its own field.
     */
    private String mapPinCategoryPicture;
    private String filledCategoryPicture;

    public String getMapPinCategoryPicture() {
        return mapPinCategoryPicture;
    }

    public void setMapPinCategoryPicture(String mapPinCategoryPicture) {
        this.mapPinCategoryPicture = mapPinCategoryPicture;
    }

    public String getFilledCategoryPicture() {
        return filledCategoryPicture;
    }

    public void setFilledCategoryPicture(String filledCategoryPicture) {
        this.filledCategoryPicture = filledCategoryPicture;
    }

    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }


    /**
     * Verification values are ints, not booleans, and this class gives no meaning to particular
     * numbers; any int is accepted and 0 is the default.
     */
    private int isImageVerified;

    public int getIsImageVerified() {
        return isImageVerified;
    }

    public void setIsImageVerified(int isImageVerified) {
        this.isImageVerified = isImageVerified;
    }


    /**
     * Kept independent of isImageVerified; setting one of these three leaves the others unchanged.
     */
    private int isBusinessImageVerified;
    private int isDealImageVerified;

    public int getIsBusinessImageVerified() {
        return isBusinessImageVerified;
    }

    public void setIsBusinessImageVerified(int isBusinessImageVerified) {
        this.isBusinessImageVerified = isBusinessImageVerified;
    }

    public int getIsDealImageVerified() {
        return isDealImageVerified;
    }

    public void setIsDealImageVerified(int isDealImageVerified) {
        this.isDealImageVerified = isDealImageVerified;
    }


    /**
     * Also an int defaulting to 0; its getter returns exactly what the last setter call stored.
     */
    private int buyEndDateExpire;

    public int getBuyEndDateExpire() {
        return buyEndDateExpire;
    }

    public void setBuyEndDateExpire(int buyEndDateExpire) {
        this.buyEndDateExpire = buyEndDateExpire;
    }


    /**
     * Last property; an object built without calling this setter reports 0 here rather than null.
     */
    private int loyaltyID;

    public int getLoyaltyID() {
        return loyaltyID;
    }

    public void setLoyaltyID(int loyaltyID) {
        this.loyaltyID = loyaltyID;
    }
}
