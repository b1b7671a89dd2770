/*
 * Shared string keys and two integer status codes, grouped by their comments into status, profile,
 * address, business profile, settings and notification sections. Every member is a public static
 * final constant and the class has no behaviour of its own. Several constant names do not match
 * their values in spelling or case, so the value, not the name, is what any lookup uses.
 */
package com.solvavia.teltatra.Utility;

public class ParsingConstants {
    // Status TAG
    public static final String STATUS_TAG = "Status";
    /**
     * SUCCESS_TAG and FAIL_TAG hold "Success" and "Failed", which differ in tense; code comparing
     * a status text must use these exact strings.
     */
    public static final String SUCCESS_TAG = "Success";
    public static final String FAIL_TAG = "Failed";

    // Info TAG
    public static final String RESPONSE_TAG = "Response";
    public static final String PASSWORD_TAG = "Password";
    /**
     * ID_TAG, USER_ID_TAG ("UserId") and USER_ID ("UserID") are three distinct keys; the last two
     * differ only in the case of one letter, so a case-sensitive lookup matches just one of them.
     */
    public static final String ID_TAG = "ID";
    public static final String EMAIL_ID_TAG = "EmailID";
    public static final String DEVICE_TOKEN_TAG = "DeviceToken";
    public static final String USER_ID_TAG = "UserId";

    public static final String MESSAGE_TAG = "Message";

    // SUCCESS CODE TAG
    public static final String STATUS_CODE_TAG = "StatusCode";
    /**
     * Unlike the string tags around them, SUCCESS_CODE (200) and FAIL_STATUS_CODE (100) are ints,
     * so they are compared with == against an integer status rather than with equals.
     */
    public static final int SUCCESS_CODE = 200;
    public static final int FAIL_STATUS_CODE = 100;

    /**
     * These three values, together with ROLE_ID, OUTPUT, ADDRESS and API_KEY, are lowercase with
     * underscores or all lowercase, unlike the PascalCase keys elsewhere in this class.
     */
    public static final String ACTIVE_COUPONS = "active_tab";
    public static final String COUPONS_HISTORY = "history_tab";
    public static final String MONEY = "money_tab";

    // key constants
    public static final String ROLE_ID = "role_id";

    //Personal profile constant
    public static final String CREATED_DATE = "CreatedDate";
    public static final String IS_LOGIN_FIRST_TIME = "IsLoginFirstTime";
    public static final String INVITATION_ID = "InvitationID";
    public static final String USER_LOGIN_STATUS = "UserLoginStatus";
    public static final String EMAIL_VERIFICATION_FLAG = "EmailVerificationFlag";
    /**
     * The value keeps the spelling "Reedeemption"; it must stay exactly as written to match the
     * same key.
     */
    public static final String COUPON_REEDEEMPTION_CODE = "CouponReedeemptionCode";
    public static final String  CB_PIN = "Cbpin";
    public static final String  USER_ID = "UserID";
    public static final String TIME_ZONE_NAME = "TimeZoneName";
    public static final String BALANCE_WALLET = "BalanceWallet";

    //Profile
    public static final String OUTPUT = "output";
    public static final String FIRST_NAME = "FirstName";
    public static final String LAST_NAME = "LastName";
    /**
     * MIDDLE_NAME holds "MIDdleName", with a capital D, so a case-sensitive match needs that exact
     * form.
     */
    public static final String MIDDLE_NAME = "MIDdleName";
    public static final String STREET = "Street";
    public static final String DATE_OF_BIRTH = "DateOfBirth";
    public static final String ADDRESS= "address";
    public static final String IS_IMAGE_VERIFIED = "IsImageVerified";

    //Address Details
    public static final String ADDRESS_LINE1 = "AddressLine1";
    public static final String ADDRESS_LINE2 = "AddressLine2";
    public static final String CITY = "City";
    public static final String STATE = "State";
    public static final String COUNTRY = "Country";
    public static final String BRANCH_NAME = "BranchName";
    public static final String COUNTRY_NAME = "CountryName";
    /**
     * COUNTRY, COUNTRY_NAME and COUNTRY_ID are separate keys and are not interchangeable.
     */
    public static final String COUNTRY_ID= "CountryID";

    //Business Profile
    public static final String COMPANY = "Company";
    public static final String LATITUDE = "Latitude";
    public static final String LONGITUDE = "Longitude";
    public static final String PERSON_TYPE = "PersonType";
    public static final String BUSINESS_PHONE_NUMBER = "BusinessPhoneNumber";
    public static final String BUSINESS_CATEGORY = "BusinessCategory";
    public static final String BUSINESS_USER_ID = "BusinessUserID";
    /**
     * The value is spelled "IsPunchCardLoyality", not the spelling in the constant name.
     */
    public static final String IS_PUNCH_CARD_LOYALTY = "IsPunchCardLoyality";
    public static final String IS_SUPER_ADMIN= "IsSuperAdmin";
    public static final String BUSINESS_LOGO_IMAGE_PATH = "BusinessLogoImagePath";

    //AboutUs
    public static final String ABOUT_US = "AboutUs";
    public static final String URL = "Url";

    // Application Settings
    public static final String DEVICE_UNIQUE_ID = "DeviceUniqueID";
    public static final String DEVICE_TYPE = "DeviceType";

    public static final String DEAL_IN_WALLET_FLAG = "DealsInWalletFlag";
    public static final String DEAL_ADDITIONAL_NOTIFICATION_FLAG = "DealAdditionalNotificationFlag";
    /**
     * The value is "DealValIDityNotificationFlag", with an uppercase ID inside the word.
     */
    public static final String DEAL_VALIDITY_NOTIFICATION_FLAG = "DealValIDityNotificationFlag";
    public static final String FAVOURITE_NOTIFICATION_FLAG = "FavoriteNotificationFlag";
    public static final String API_KEY = "api_key";
    public static final String IS_COUPON_COUNT = "IsCouponCount";
    /**
     * The value is spelled "IsActiveCoupanCount", while IS_COUPON_COUNT's value is spelled
     * "IsCouponCount".
     */
    public static final String IS_ACTIVE_COUPON_COUNT = "IsActiveCoupanCount";
    public static final String MAX_COUPON= "MaxCoupon";
    public static final String IS_ACTIVE= "IsActive";




    //NotificationCount
    public static final String NOTIFICATION_SHORT_DESCRIPTION = "NotificationShortDescription";
    public static final String NOTIFICATION_DESCRIPTION = "NotificationDescription";
    public static final String NAME= "Name";
    public static final String REFERAL_USER_ID= "ReferalUserID";
    public static final String USER_LOGIN= "UserLogin";
    public static final String REFERAL_USER_FIRST_NAME= "ReferalUserFirstName";
    public static final String CURRENCY_CODE= "CurrencyCode";
    public static final String NICK_NAME = "NickName";
}
