/*
 * Holds one wallet coupon entry as a mutable bean: an instance comes from the implicit no-argument
 * constructor, then each value is written through its setter and read through its matching getter.
 * No method touches more than its own field, so setter order does not matter and no field is
 * derived from another. Most values are Strings passed through unparsed; couponQTY,
 * giftReceivedCoupanQuantity, noOfActiveCoupan, remainingCoupanToBuy and the two
 * image-verification flags are ints that start at 0.
 */
package com.solvavia.teltatra.customermodule.models;

public class WalletActiveCouponsModel {

    /**
     * Fields up to typeOfCoupon are in alphabetical order and the rest follow it, while the
     * accessors come in a different order, so find members by name.
     */
    private String aboutUs;
    private String address;
    private String avalDealInNumber;
    private String branchDescription;
    private String branchID;
    private String branchSpecific;
    private String businessCategory;
    private String businessLogoImagePath;
    private String businessUserID;
    /**
     * The quantity fields mix types: the buy, gift, share, redeemed and share-received counts are
     * Strings while giftReceivedCoupanQuantity is an int, so comparing giftCoupanQuantity "3" with
     * giftReceivedCoupanQuantity 3 needs Integer.parseInt on the String side first.
     */
    private String buyCoupanQuantity;
    private String categoryID;
    private String categoryName;
    private String categoryPicture;
    /**
     * Defaults to 0; its getter and setter sit at the very end of the class.
     */
    private int couponQTY;
    /**
     * Free text; it is not checked against java.util.Currency here.
     */
    private String currencyCode;
    private String customerUserID;
    private String dealImage1;
    private String dealMasterID;
    private String dealPerCustomer;
    /**
     * Kept as a String, so no rounding or currency formatting is applied to it in this class.
     */
    private String dealPrice;
    private String dealStatus;
    private String description;
    private String distance;
    /**
     * startDate, endDate, promotionEndDate and transactionDate are all unparsed Strings, and
     * nothing here checks that startDate comes before endDate.
     */
    private String endDate;
    private String favoriteID;
    private String favoriteStatus;
    private String firstName;
    private String giftCoupanQuantity;
    private int giftReceivedCoupanQuantity;
    private String isPunchCardLoyality;
    /**
     * Coordinates are text; parsing them with Double.parseDouble fails on null, empty or
     * non-numeric values.
     */
    private String latitude;
    private String longitude;
    private String maxrating;
    private String message;
    /**
     * As an int it cannot hold null, so a count that was never supplied reads as 0.
     */
    private int noOfActiveCoupan;
    private String personType;
    private String phoneNumber;
    private String promotionEndDate;
    private String redeemedCoupanQuantity;
    /**
     * Stored, not computed: nothing here subtracts bought coupons from any total, and a negative
     * value is accepted.
     */
    private int remainingCoupanToBuy;
    private String shareCoupanQuantity;
    private String shareReceivedCoupanQuantity;
    private String startDate;
    private String status;
    private String totalNoOfDeal;
    private String totalReview;
    private String transactionDate;
    private String transactionID;
    private String typeOfCoupon;

    /**
     * A String count, so parse it before any arithmetic on punches.
     */
    private String punchRequiredForFreeBee;

    /**
     * filledCategoryPicture, categoryPicture and mapPinCategoryPicture are separate Strings, and
     * setting one never changes another.
     */
    private  String filledCategoryPicture;

    private String mapPinCategoryPicture;

    /**
     * Both image-verification flags default to 0 and accept any int; nothing ties them to
     * dealImage1 or businessLogoImagePath.
     */
    private int isDealImageVerified;

    private int isBusinessImageVerified;
    /**
     * Returns null until setMessage has been called; every String getter in this class behaves the
     * same way.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Overwrites the stored value with anything, null or empty included; no setter here validates
     * its input.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustomerUserID() {
        return customerUserID;
    }

    public void setCustomerUserID(String customerUserID) {
        this.customerUserID = customerUserID;
    }

    public String getBuyCoupanQuantity() {
        return buyCoupanQuantity;
    }

    public void setBuyCoupanQuantity(String buyCoupanQuantity) {
        this.buyCoupanQuantity = buyCoupanQuantity;
    }

    public String getRedeemedCoupanQuantity() {
        return redeemedCoupanQuantity;
    }

    public void setRedeemedCoupanQuantity(String redeemedCoupanQuantity) {
        this.redeemedCoupanQuantity = redeemedCoupanQuantity;
    }

    public String getGiftCoupanQuantity() {
        return giftCoupanQuantity;
    }

    public void setGiftCoupanQuantity(String giftCoupanQuantity) {
        this.giftCoupanQuantity = giftCoupanQuantity;
    }

    public String getShareCoupanQuantity() {
        return shareCoupanQuantity;
    }

    public void setShareCoupanQuantity(String shareCoupanQuantity) {
        this.shareCoupanQuantity = shareCoupanQuantity;
    }

    /**
     * Returns an int, unlike the neighbouring String quantity getters, so an unset value comes
     * back as 0 rather than null.
     */
    public int getGiftReceivedCoupanQuantity() {
        return giftReceivedCoupanQuantity;
    }

    public void setGiftReceivedCoupanQuantity(int giftReceivedCoupanQuantity) {
        this.giftReceivedCoupanQuantity = giftReceivedCoupanQuantity;
    }

    public String getShareReceivedCoupanQuantity() {
        return shareReceivedCoupanQuantity;
    }

    public void setShareReceivedCoupanQuantity(String shareReceivedCoupanQuantity) {
        this.shareReceivedCoupanQuantity = shareReceivedCoupanQuantity;
    }

    /**
     * Returns the stored count as is, 0 if never set; no remaining amount is derived from the
     * other quantities.
     */
    public int getRemainingCoupanToBuy() {
        return remainingCoupanToBuy;
    }

    public void setRemainingCoupanToBuy(int remainingCoupanToBuy) {
        this.remainingCoupanToBuy = remainingCoupanToBuy;
    }

    public String getDealMasterID() {
        return dealMasterID;
    }

    public void setDealMasterID(String dealMasterID) {
        this.dealMasterID = dealMasterID;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    /**
     * Returns a single image reference; the class holds no other dealImage field.
     */
    public String getDealImage1() {
        return dealImage1;
    }

    public void setDealImage1(String dealImage1) {
        this.dealImage1 = dealImage1;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
     * The rating is returned as a String, so numeric comparison needs parsing first.
     */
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

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getFavoriteID() {
        return favoriteID;
    }

    public void setFavoriteID(String favoriteID) {
        this.favoriteID = favoriteID;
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

    public String getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(String favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getBranchSpecific() {
        return branchSpecific;
    }

    public void setBranchSpecific(String branchSpecific) {
        this.branchSpecific = branchSpecific;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public String getBusinessLogoImagePath() {
        return businessLogoImagePath;
    }

    public void setBusinessLogoImagePath(String businessLogoImagePath) {
        this.businessLogoImagePath = businessLogoImagePath;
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

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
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

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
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

    public String getDealPerCustomer() {
        return dealPerCustomer;
    }

    public void setDealPerCustomer(String dealPerCustomer) {
        this.dealPerCustomer = dealPerCustomer;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    /**
     * Returns 0 when never set, which cannot be told apart from an explicit zero.
     */
    public int getNoOfActiveCoupan() {
        return noOfActiveCoupan;
    }

    public void setNoOfActiveCoupan(int noOfActiveCoupan) {
        this.noOfActiveCoupan = noOfActiveCoupan;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getBusinessUserID() {
        return businessUserID;
    }

    public void setBusinessUserID(String businessUserID) {
        this.businessUserID = businessUserID;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    /**
     * Returns a String rather than a boolean, so callers test its text.
     */
    public String getIsPunchCardLoyality() {
        return isPunchCardLoyality;
    }

    public void setIsPunchCardLoyality(String isPunchCardLoyality) {
        this.isPunchCardLoyality = isPunchCardLoyality;
    }

    public String getPunchRequiredForFreeBee() {
        return punchRequiredForFreeBee;
    }

    public void setPunchRequiredForFreeBee(String punchRequiredForFreeBee) {
        this.punchRequiredForFreeBee = punchRequiredForFreeBee;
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

    /**
     * Returns 0 when the flag was never set, the same as an explicit 0.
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
     * Backs the couponQTY field declared near the top; it returns 0 until setCouponQTY is called.
     */
    public int getCouponQTY() {
        return couponQTY;
    }

    /**
     * Accepts any int, negatives included.
     */
    public void setCouponQTY(int couponQTY) {
        this.couponQTY = couponQTY;
    }
}
