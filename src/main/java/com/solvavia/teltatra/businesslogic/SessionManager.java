/*
 * Stores and reads the signed-in user's session in the private SharedPreferences file "EPOS". Each
 * of the three login methods writes one kind of user's profile, and the getters read single values
 * back. Every write goes through one Editor made in the constructor and reaches storage only when
 * commit() runs, so a put with no commit after it is not saved. A login only overwrites the keys
 * it names. Keys left by an earlier session stay until logoutUser clears the whole file and opens
 * the splash screen.
 */
package com.solvavia.teltatra.businesslogic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solvavia.teltatra.activities.SplashActivity;

public class SessionManager {

    /**
     * Keys for the coupon-list tab flags. setActiveTab writes them together with COUPONS_HISTORY,
     * and the get*Status methods read them back.
     */
    private final String ACTIVE_COUPONS = "active_tab";
    private final String MONEY = "money_tab";

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context mContext;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREFER_NAME = "EPOS";

    /**
     * Each value is the literal key stored on disk. Changing a string makes data saved under the
     * old key unreachable, so existing sessions would read defaults.
     */
    private static final String KEY_USER_ID = "userID";
    private static final String KEY_ADDITIONAL_NOTIFIACATION_FLAG = "additionalNotificationFlag";
    private static final String KEY_CURRENCY_CODE = "CurrencyCode";
    private static final String KEY_CREATED_DATE = "createdDate";
    private static final String KEY_REDEMPTION_PIN = "redeemptionPin";
    private static final String KEY_FAVOURITE_NOTIFIACATION_FLAG = "favouriteNotificationFlag";
    private static final String KEY_DATEOFBIRTH = "dob";
    private static final String KEY_MAXCOUPONS = "macCoupon";
    private static final String KEY_URL = "url";
    private static final String KEY_ABOUTBUSINESS = "aboutBusiness";
    private static final String KEY_LOYALTY_FLAG = "loyaltyFlag";
    private static final String KEY_IS_COUPON_COUNT = "CouponCount";
    private static final String KEY_IS_ACTIVE_COUPON_COUNT = "IsActiveCouponCount";
    private static final String KEY_BUSINESS_CATEGORY_ID = "businessCategoryID";
    private static final String KEY_BRANCH_EMPLOYEE_ID = "branchEmployeeID";
    private static final String KEY_IS_FIRST_LOGIN = "isFirstLogin";

    /**
     * Instance key constants used the same way as the static ones. Only their string values matter
     * to stored data.
     */
    private final String IS_USER_LOGIN = "isUserLoggedIn";
    private final String KEY_NAME = "name";
    private final String KEY_EMAIL = "email";
    private final String KEY_ID = "id";
    private final String KEY_PASS = "pass";
    private final String KEY_LOGOIMAGE = "businessLogoImagePath";
    private final String KEY_IS_IMAGE_VERIFIED = "isImageVerified";
    private final String KEY_ISACTIVE = "isActive";
    private final String KEY_USERTYPE = "userType";
    private final String KEY_COUNTRY_ID = "countryID";
    private final String KEY_COUNTRY_NAME = "countryName";
    private final String KEY_REFFERED_BY = "refferedBy";
    private final String KEY_NICKNAME = "nickName";
    private final String KEY_TIME_ZONE = "TimeZoneName";
    private final String KEY_ADDITIONALNOTIFIACATIONFLAG = "additionalNotificationflag";
    private final String COUPONS_HISTORY = "history_tab";
    private final String KEY_FAVORATENOTIFIACATIONFLAG = "favorateNotificationflag";
    private final String KEY_REDEMPTIONPIN = "redemptionPin";

    /**
     * PRIVATE_MODE is 0, the value of Context.MODE_PRIVATE. The single editor made here is shared
     * by every method, so edits queued in one method are committed by whichever commit() runs
     * next.
     */
    public SessionManager(Context context) {
        this.mContext = context;
        pref = mContext.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /*This method will create a user session after login with basic required
        fields in future if any other key required than add it */

    public void createBranchEmployeeUserLoginSession(String refferedByName,String email, String pass,
                                                     String id, String businessEmployeeId,String businessLogoImagePath, String username,
                                                     String number,String aboutBusiness, boolean isActive, String userType ,
                                                     boolean loyltyFlag,String businessCategoryID, int countryID,
                                                     String countryName,String mac_Coupon, String isImageVerified,boolean isFirstLogin,
                                                     boolean isUserLogin) {

        // Storing login flag

        editor.putBoolean(IS_USER_LOGIN, isUserLogin);

        // Storing id, name & email in pref
        editor.putString(KEY_REFFERED_BY, refferedByName.equalsIgnoreCase("null") ? "" : refferedByName);
        // refferedByName must be non-null because equalsIgnoreCase is called on it. The literal
        // text "null" in any case, such as "NULL", is stored as "", so getKeyRefereeBy returns ""
        // rather than that text.
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_PASS, pass);
        editor.putString(KEY_ID, id);
        // Coupon counts are not written for branch employees. Counts from an earlier business
        // login stay in the file unless logoutUser ran first.
        editor.putString(KEY_BRANCH_EMPLOYEE_ID, businessEmployeeId);
        editor.putString(KEY_LOGOIMAGE, businessLogoImagePath);
        editor.putString(KEY_IS_IMAGE_VERIFIED, isImageVerified);
        editor.putString(KEY_ABOUTBUSINESS, aboutBusiness);
        editor.putString(KEY_NAME, username);
        // The number parameter is stored under KEY_URL, so getKeyUrl returns it.
        editor.putString(KEY_URL, number);
        editor.putBoolean(KEY_ISACTIVE, isActive);
        editor.putString(KEY_USERTYPE, userType);
        editor.putBoolean(KEY_LOYALTY_FLAG,loyltyFlag);
        editor.putString(KEY_BUSINESS_CATEGORY_ID,businessCategoryID);
        // Stored as an int here, while the customer session stores this key as a String.
        // getKeyCountryID reads both forms.
        editor.putInt(KEY_COUNTRY_ID,countryID);
        editor.putString(KEY_COUNTRY_NAME,countryName);
        editor.putString(KEY_MAXCOUPONS, mac_Coupon);
        editor.putBoolean(KEY_IS_FIRST_LOGIN,isFirstLogin);

        // commit changes
        editor.commit();
    }

    /*This method will create a user session after login with basic required
        fields in future if any other key required than add it */

    public void createBusinessUserLoginSession(String refferedByName,String email, String pass,
                                               String id, String businessLogoImagePath, String username,
                                               String number,String aboutBusiness, int couponCount,
                                               int isActiveCouponCount ,boolean isActive, String userType ,
                                               boolean loyltyFlag,String businessCategoryID, int countryID,
                                               String countryName,String mac_Coupon, String isImageVerified,boolean isFirstLogin,
                                               boolean isUserLogin) {

        // Storing login flag

        editor.putBoolean(IS_USER_LOGIN, isUserLogin);


        // Storing id, name & email in pref
        editor.putString(KEY_REFFERED_BY, refferedByName.equalsIgnoreCase("null") ? "" : refferedByName);
        // Business login writes the same profile keys as the branch employee login. It adds the
        // two coupon counts and fixes the employee id.
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_PASS, pass);
        editor.putString(KEY_ID, id);
        // Business users always get "0" here, so getKeyBranchEmployeeId returns "0" for them
        // instead of null.
        editor.putString(KEY_BRANCH_EMPLOYEE_ID, "0");
        editor.putString(KEY_LOGOIMAGE, businessLogoImagePath);
        editor.putString(KEY_IS_IMAGE_VERIFIED, isImageVerified);
        editor.putString(KEY_ABOUTBUSINESS, aboutBusiness);
        // These two counts are later kept current through setKeyIsCouponCount and
        // setKeyIsActiveCouponCount.
        editor.putInt(KEY_IS_COUPON_COUNT, couponCount);
        editor.putInt(KEY_IS_ACTIVE_COUPON_COUNT,isActiveCouponCount);
        editor.putString(KEY_NAME, username);
        editor.putString(KEY_URL, number);
        editor.putBoolean(KEY_ISACTIVE, isActive);
        editor.putString(KEY_USERTYPE, userType);
        editor.putBoolean(KEY_LOYALTY_FLAG,loyltyFlag);
        editor.putString(KEY_BUSINESS_CATEGORY_ID,businessCategoryID);
        editor.putInt(KEY_COUNTRY_ID,countryID);
        editor.putString(KEY_COUNTRY_NAME,countryName);
        editor.putString(KEY_MAXCOUPONS, mac_Coupon);
        editor.putBoolean(KEY_IS_FIRST_LOGIN,isFirstLogin);

        // commit changes
        editor.commit();
    }

    /*This method will create a user session after login with basic required
        fields in future if any other key required than add it */

    public void createCustomerUserLoginSession(String refferedByName,String firstName,String nickName,String email, String pass,
                                               String id, String redemptionPin,String businessLogoImagePath, boolean additionalNotificationflag,
                                               boolean favorateNotificationflag , String dateOfBirth, boolean isActive, String userType ,
                                               String countryID,
                                               String countryName,String createdDate, String isImageVerified,boolean isFirstLogin,
                                               boolean isUserLogin, String timeZoneName, String currencyCode) {

        // Storing login flag

        editor.putBoolean(IS_USER_LOGIN, isUserLogin);

        // Storing id, name & email in pref
        editor.putString(KEY_NAME, firstName);
        // Same "null"-to-"" rule for the referral name. refferedByName must not be null.
        editor.putString(KEY_REFFERED_BY, refferedByName.equalsIgnoreCase("null") ? "" : refferedByName);
        editor.putString(KEY_NICKNAME, nickName);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_PASS, pass);
        editor.putString(KEY_ID, id);
        // getKeyRedemptionPin reads this key back.
        editor.putString(KEY_REDEMPTION_PIN,redemptionPin);
        editor.putString(KEY_LOGOIMAGE, businessLogoImagePath);
        editor.putString(KEY_IS_IMAGE_VERIFIED, isImageVerified);
        // These two flags read back with a default of true, so a missing key counts as enabled.
        editor.putBoolean(KEY_ADDITIONALNOTIFIACATIONFLAG, additionalNotificationflag);
        editor.putBoolean(KEY_FAVORATENOTIFIACATIONFLAG, favorateNotificationflag);
        editor.putString(KEY_DATEOFBIRTH, dateOfBirth);
        editor.putBoolean(KEY_ISACTIVE, isActive);
        editor.putString(KEY_USERTYPE, userType);
        // countryID is a String in this method, unlike the int form used in the other two logins.
        editor.putString(KEY_COUNTRY_ID,countryID);
        editor.putString(KEY_COUNTRY_NAME,countryName);
        editor.putString(KEY_CREATED_DATE,createdDate);
        editor.putString(KEY_TIME_ZONE,timeZoneName);
        editor.putBoolean(KEY_IS_FIRST_LOGIN,isFirstLogin);
        // Time zone, currency code, created date and nickname are written only by the customer
        // login. Under other user types their getters return null unless a customer session wrote
        // them earlier.
        editor.putString(KEY_CURRENCY_CODE,currencyCode);
        // commit changes
        editor.commit();
    }

    /**
     * Ends the session and sends the user to the splash screen.
     */
    public void logoutUser() {

        // The clear is applied first in the commit, so every key in the file is removed. This
        // includes tab flags and the first-login flag, so isFirstLogin returns true afterwards.
        editor.clear();
        editor.commit();

        // After logout redirect user to the splash screen
        Intent i = new Intent(mContext, SplashActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
        // FLAG_ACTIVITY_CLEAR_TOP drops activities above an existing SplashActivity in its task.
        mContext.startActivity(i);
    }

    /**
     * Set active tab to switch between coupon lists
     *
     * @param activeTab  whether the active coupons tab is selected
     * @param moneyTab   whether the money coupons tab is selected
     * @param couponHistory whether the coupon history tab is selected
     */
    public void setActiveTab(boolean activeTab, boolean moneyTab, boolean couponHistory) {

        // All three flags are written in one commit, so the stored tab state never shows only part
        // of an update.
        editor.putBoolean(ACTIVE_COUPONS, activeTab);
        editor.putBoolean(MONEY, moneyTab);
        editor.putBoolean(COUPONS_HISTORY,couponHistory);
        editor.commit();
    }

    /**
     * Returns false until setActiveTab has been called, and again after logout.
     */
    public boolean getActiveCouponStatus() {
        return pref.getBoolean(ACTIVE_COUPONS, false);
    }

    public boolean getMoneyStatus() {
        return pref.getBoolean(MONEY, false);
    }

    /**
     * Returns false when no login has stored the key.
     */
    public boolean getKeyIsActive() {
        return pref.getBoolean(KEY_ISACTIVE, false);
    }

    /**
     * Only the business and branch employee logins write this flag. Otherwise it reads false.
     */
    public boolean getKeyLoyaltyFlag() {
        return pref.getBoolean(KEY_LOYALTY_FLAG, false);
    }
    /**
     * Returns 0 when no business login has stored a count.
     */
    public int getKeyIsCouponCount() {
        return pref.getInt(KEY_IS_COUPON_COUNT, 0);
    }
    public int getKeyIsActiveCouponCount() {
        return pref.getInt(KEY_IS_ACTIVE_COUPON_COUNT, 0);
    }
    /**
     * Default true matches the customer-only write above. Before a customer login, and after
     * logout, notifications read as enabled.
     */
    public boolean getKeyAdditionalNotificationFlag() {
        return pref.getBoolean(KEY_ADDITIONALNOTIFIACATIONFLAG, true);
    }
    public boolean getKeyFavoriteNotificationFlag() {
        return pref.getBoolean(KEY_FAVORATENOTIFIACATIONFLAG, true);
    }
     /**
      * The stored value is whatever isUserLogin a login method passed. It is false when absent.
      */
     public boolean isUserLoggedIn() {
        return pref.getBoolean(IS_USER_LOGIN, false);
    }

    /**
     * String getters from here on return null when the key was never written or was cleared at
     * logout.
     */
    public String getKeyEmail() {
        return pref.getString(KEY_EMAIL, null);
    }

    public String getKeyPass() {
        return pref.getString(KEY_PASS, null);
    }

    public String getKeyUserType() {
        return pref.getString(KEY_USERTYPE, null);
    }

    public String getKeyID() {
        return pref.getString(KEY_ID, null);
    }

    public String getKeyName() {
        return pref.getString(KEY_NAME, null);
    }
    public String getKeyNickname() {
        return pref.getString(KEY_NICKNAME, null);
    }
    public String getKeyLogoImage() {
        return pref.getString(KEY_LOGOIMAGE, null);
    }
    public String getKeyBranchEmployeeId() {
        return pref.getString(KEY_BRANCH_EMPLOYEE_ID, null);
    }
    public String getKeyUrl() {
        return pref.getString(KEY_URL, null);
    }
    public String getKeyAboutBusiness() {
        return pref.getString(KEY_ABOUTBUSINESS, null);
    }
    public String getKeyDateOfBirth() {
        return pref.getString(KEY_DATEOFBIRTH, null);
    }
    public String getKeyRefereeBy() {
        return pref.getString(KEY_REFFERED_BY, null);
    }
    public String getKeyCountryName() {
        return pref.getString(KEY_COUNTRY_NAME, null);
    }
    public String getKeyCountryID() {
        // getAll() returns the raw stored object, so both forms of countryID work. An int 44 and a
        // String "44" both come back as "44". getString on the int form would throw
        // ClassCastException instead.
        Object countryID = pref.getAll().get(KEY_COUNTRY_ID);
        return countryID == null ? null : String.valueOf(countryID);
    }

    /**
     * Only the business and branch employee logins write this. Customers get null.
     */
    public String getKeyBusinessCategoryID() {
        return pref.getString(KEY_BUSINESS_CATEGORY_ID, null);
    }

    public String getKeyIsImageVerified() {
        return pref.getString(KEY_IS_IMAGE_VERIFIED, null);
    }

    public boolean getCouponHistoryStatus() {
        return pref.getBoolean(COUPONS_HISTORY, false);
    }
    /**
     * Gives direct access to the file. Writes made through it bypass the shared editor.
     */
    public SharedPreferences getPref() {
        return pref;
    }
    /**
     * Reads the same key as getKeyID and returns null when it is absent.
     */
    public String getUserld() {
        return pref.getString(KEY_ID, null);
    }
    public String getKeyRedemptionPin() { return pref.getString(KEY_REDEMPTION_PIN, null); }
    public String getKeyCreatedDate() {
        return pref.getString(KEY_CREATED_DATE,null);
    }
    /**
     * Default true, so a fresh install or a logged-out user is treated as a first login.
     */
    public boolean isFirstLogin() {
        return pref.getBoolean(KEY_IS_FIRST_LOGIN,true);
    }
    /**
     * Commits at once. Any other edits still queued on the shared editor are saved by the same
     * call.
     */
    public void setFirstLogin(boolean isFirstLogin) {
        editor.putBoolean(KEY_IS_FIRST_LOGIN,isFirstLogin);
        editor.commit();
    }
    public String getKeyTimeZone() {
        return pref.getString(KEY_TIME_ZONE,null);
    }
    public String getKeyCurrencyCode() {
        return pref.getString(KEY_CURRENCY_CODE,null);
    }
    /**
     * Same key as getUserld, but returns "0" instead of null when no user is stored.
     */
    public String getUserId() {
        return pref.getString(KEY_ID,"0");
    }
    //Set methods
    public void setKeyIsActive(boolean isActive) {
        // Each setter commits immediately, so the new value is visible to every getter straight
        // away.
        editor.putBoolean(KEY_ISACTIVE, isActive);
        editor.commit();
    }
    public void setKeyIsCouponCount(int keyCouponCount) {
        // Overwrites the count stored at business login.
        editor.putInt(KEY_IS_COUPON_COUNT, keyCouponCount);
        editor.commit();
    }
    public void setKeyIsActiveCouponCount(int keyIsActiveCouponCount) {
        // Overwrites the active count stored at business login.
        editor.putInt(KEY_IS_ACTIVE_COUPON_COUNT, keyIsActiveCouponCount);
        editor.commit();
    }
}
