/*
 * A mutable holder for the full account record used at login: identity, contact and address
 * fields, business profile fields, coupon counts, notification flags, wallet balance, device data,
 * and the status, status code and message of a reply. Setters store values unchanged and no field
 * is derived from another. Each field reads its type's default (null, 0, 0.0 or false) until it is
 * set.
 */
package com.solvavia.teltatra.loginclasses.model;

public class LoginMaster {

    private String aboutUS;
    private String businessCategory;
    private String businessLogoImagePath;
    /**
     * businessUserId is a String while referalUserId further down is an int, so the two ids are
     * stored and compared differently.
     */
    private String businessUserId;
    private String countryCode;
    /**
     * countryId is an int that defaults to 0, while countryCode and countryName are strings that
     * default to null. An object never filled in therefore reports country 0 rather than no
     * country.
     */
    private int countryId;
    private String countryName;
    /**
     * couponCount and isActiveCouponCount are ints, but maxCoupon is a String. Comparing a count
     * with the maximum needs parsing, and null or non-numeric text can occur.
     */
    private int couponCount;
    private String couponReedeemptionCode;
    private String createdDate;
    private String currencyCode;
    /**
     * This flag is a boolean, while dealValidityNotificationFlag and dealsInWalletFlag below are
     * Strings. The three therefore hold different kinds of values and default to false, null and
     * null.
     */
    private boolean dealAdditionalNotificationFlag;
    /**
     * dob is free text, with no date parsing or format check here.
     */
    private String dob;
    private String emailId;
    /**
     * firstName, middleName, lastName and nickName are separate strings, and nothing here joins
     * them into a full name.
     */
    private String firstName;
    private int isActiveCouponCount;
    /**
     * The field keeps the is prefix, and its accessors are getIsPunchCardLoyalty and
     * setIsPunchCardLoyalty. Tools that derive property names from accessors will therefore see a
     * property named isPunchCardLoyalty.
     */
    private boolean isPunchCardLoyalty;
    private String maxCoupon;
    private String message;
    private String nickName;
    private String password;
    private String personType;
    private String referalUserFirstName;
    /**
     * status and message hold the text parts of a reply. AlertDialogClass uses getStatus as a
     * dialog title and getMessage in the dialog body.
     */
    private String status;
    /**
     * statusCode is an int that defaults to 0 and is kept apart from the status string. The two
     * are set independently, and nothing keeps them consistent.
     */
    private int statusCode;
    /**
     * timeZoneName is plain text, with no lookup or check here, so an unknown name is stored as it
     * is.
     */
    private String timeZoneName;
    private String url;
    private String userID;
    /**
     * Primitive booleans such as active and loginFirstTime default to false. An object never
     * filled in therefore looks like an inactive account that is not logging in for the first
     * time.
     */
    private boolean active;
    private boolean favoriteNotificationFlag;
    /**
     * An int, and its getter isImageVerified returns that int, so callers compare it with numbers
     * rather than test it as a boolean.
     */
    private int imageVerified;
    private boolean loginFirstTime;
    private String addressLine1;
    private String addressLine2;
    /**
     * The wallet balance is a double with binary rounding: for example, 0.1 + 0.2 is
     * 0.30000000000000004, so display needs rounding.
     */
    private double balanceWallet;
    private String branchName;
    private String businessPhoneNumber;
    private String city;
    private String company;
    private String country;
    private String dealValidityNotificationFlag;
    private String dealsInWalletFlag;
    /**
     * deviceToken and deviceType are stored as given, with no format checks.
     */
    private String deviceToken;
    private String deviceType;
    /**
     * emailVerificationFlag is a boolean that defaults to false, so an object never filled in
     * looks unverified.
     */
    private boolean emailVerificationFlag;
    /**
     * getInviteId returns this string exactly as stored, or null if it was never set.
     */
    private String inviteId;
    private String lastName;
    /**
     * Latitude and longitude are strings, so locating the user needs parsing, and empty or
     * non-numeric text would fail to parse.
     */
    private String latitude;
    private String longitude;
    private String middleName;
    /**
     * referalUserId and roleId are ints that default to 0 until set. superAdmin below is not
     * derived from roleId; it is false until setSuperAdmin(true) is called.
     */
    private int referalUserId;
    private int roleId;
    private String state;
    private String street;
    private boolean superAdmin;
    private String userLogin;
    /**
     * userLogin and userLoginStatus are strings kept apart from status and statusCode, and each
     * one is set on its own.
     */
    private String userLoginStatus;

    public String getAboutUS() {
        return aboutUS;
    }

    public void setAboutUS(String aboutUS) {
        this.aboutUS = aboutUS;
    }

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

    public String getBusinessUserId() {
        return businessUserId;
    }

    public void setBusinessUserId(String businessUserId) {
        this.businessUserId = businessUserId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public String getCouponReedeemptionCode() {
        return couponReedeemptionCode;
    }

    public void setCouponReedeemptionCode(String couponReedeemptionCode) {
        this.couponReedeemptionCode = couponReedeemptionCode;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public boolean getDealAdditionalNotificationFlag() {
        return dealAdditionalNotificationFlag;
    }

    public void setDealAdditionalNotificationFlag(boolean dealAdditionalNotificationFlag) {
        this.dealAdditionalNotificationFlag = dealAdditionalNotificationFlag;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getIsActiveCouponCount() {
        return isActiveCouponCount;
    }

    public void setIsActiveCouponCount(int isActiveCouponCount) {
        this.isActiveCouponCount = isActiveCouponCount;
    }

    public boolean getIsPunchCardLoyalty() {
        return isPunchCardLoyalty;
    }

    public void setIsPunchCardLoyalty(boolean isPunchCardLoyalty) {
        this.isPunchCardLoyalty = isPunchCardLoyalty;
    }

    public String getMaxCoupon() {
        return maxCoupon;
    }

    public void setMaxCoupon(String maxCoupon) {
        this.maxCoupon = maxCoupon;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getReferalUserFirstName() {
        return referalUserFirstName;
    }

    public void setReferalUserFirstName(String referalUserFirstName) {
        this.referalUserFirstName = referalUserFirstName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isFavoriteNotificationFlag() {
        return favoriteNotificationFlag;
    }

    public void setFavoriteNotificationFlag(boolean favoriteNotificationFlag) {
        this.favoriteNotificationFlag = favoriteNotificationFlag;
    }

    public int isImageVerified() {
        return imageVerified;
    }

    public void setImageVerified(int imageVerified) {
        this.imageVerified = imageVerified;
    }

    public boolean isLoginFirstTime() {
        return loginFirstTime;
    }

    public void setLoginFirstTime(boolean loginFirstTime) {
        this.loginFirstTime = loginFirstTime;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setBalanceWallet(double balanceWallet) {
        this.balanceWallet = balanceWallet;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setBusinessPhoneNumber(String businessPhoneNumber) {
        this.businessPhoneNumber = businessPhoneNumber;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDealValidityNotificationFlag(String dealValidityNotificationFlag) {
        this.dealValidityNotificationFlag = dealValidityNotificationFlag;
    }

    public void setDealsInWalletFlag(String dealsInWalletFlag) {
        this.dealsInWalletFlag = dealsInWalletFlag;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmailVerificationFlag(boolean emailVerificationFlag) {
        this.emailVerificationFlag = emailVerificationFlag;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setReferalUserId(int referalUserId) {
        this.referalUserId = referalUserId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setSuperAdmin(boolean superAdmin) {
        this.superAdmin = superAdmin;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }

    public void setUserLoginStatus(String userLoginStatus) {
        this.userLoginStatus = userLoginStatus;
    }
}
