/*
 * Holds app-wide fixed values: paging and map settings, money and number formats, query-string
 * delimiters, country and user-type codes, time zones, and two parallel sets of payment-gateway
 * settings, a default one and one suffixed _DUBAI.
 */
package com.solvavia.teltatra.Utility;

/**
 * Class containing the Application Constants
 */
public class Constants {
    public static final int LIMIT = 10;
    /**
     * The zoom that CommonMethods.setInputAddressOnMap uses when it animates the camera to a
     * single pin.
     */
    public static final float MAP_ZOOM_LEVEL = 15;
    public static final double MINIMUM_WITHDRAW_AMOUNT = 5;
    /**
     * In miles, the same unit that CommonMethods.getDistanceBetweenTwoLocations returns.
     */
    public static final double googleMapDistanceToUpdateInMiles = 1000;
    /**
     * A DecimalFormat pattern that always shows two decimal places, so 5 formats as 5.00.
     */
    public static final String DECIMAL_FORMAT = "0.00";
    /**
     * Separates key=value pairs in a query string, with PARAMETER_EQUALS joining each key to its
     * value.
     */
    public static final String PARAMETER_SEP = "&";
    public static final String PARAMETER_EQUALS = "=";
    public static final String COUNTRY_ID_INDIA = "105";
    public static final String COUNTRY_ID_DUBAI = "2";

    public static final String LOGO = "EmptyImage";
    public static final String DEAL = "DealImage";
    public static final String DISTANCE = "Distance";
    public static final String CUSTOMER_CARE_EMAIL_ID = "customercare@rewards-api.example";
    public static final String TELTATRA = "TELTATRA-";

    public static final int SUCCESS_STATUS_CODE_TAG = 200;
    public static final String  USER_TYPE_CUSTOMER= "customer";
    public static final String USER_TYPE_BUSER = "bUser";
    public static final String USER_TYPE_BRANCHEMPLOYEE = "branchEmployee";
    public static final String USER_TYPE_VISITOR = "visitor";
    public static final String USER_TYPE_BONUS_ADMIN = "bonusAdmin";
    /**
     * The last second of a day in 24-hour form.
     */
    public static final String DATE_TIME_CONSTANT = "23:59:59";
    public static final String PUNCHCARD = "PUNCHCARD";
    public static final String TIME_ZONE_K = "Asia/Kolkata";
    /**
     * Asia/Calcutta is the older IANA alias of Asia/Kolkata; both name the same zone.
     */
    public static final String TIME_ZONE_C = "Asia/Calcutta";
    public static final String SESSION_ID = "SessionId";
    public static final String DEFAULT_CURRENCY="INR";
    /**
     * A single character limit shared by reviews and notification text.
     */
    public static final int MAX_ALLOWED_REVIEW_AND_NOTIFICATION_CHARACTER_LENGTH=250;

    public static final String MERCHANT_ID="YOUR_MERCHANT_ID";
    public static final String ACCESS_CODE="YOUR_ACCESS_CODE";

    public static final String AVENUE_RSA_KEY_URL="http://www.rewards-api.example/ccavenue/GetRSA.php";
    public static final String AVENUE_CANCEL_URL="http://www.rewards-api.example/ccavenue/ccavResponseHandler.php";
    public static final String AVENUE_REDIRECT_URL="http://www.rewards-api.example/ccavenue/ccavResponseHandler.php";

    /**
     * Each payment setting has a _DUBAI twin with its own handler path and transaction host; the
     * two sets share no values, so each is kept up to date on its own.
     */
    public static final String TRANS_URL="https://secure.ccavenue.com/transaction/initTrans";

    //// DUBAI Payee
    public static final String MERCHANT_ID_DUBAI="YOUR_MERCHANT_ID_DUBAI";
    public static final String ACCESS_CODE_DUBAI="YOUR_ACCESS_CODE_DUBAI";

    public static final String AVENUE_RSA_KEY_URL_DUBAI="http://www.rewards-api.example/ccavenuedubai/GetRSA.php";
    public static final String AVENUE_CANCEL_URL_DUBAI="http://www.rewards-api.example/ccavenuedubai/ccavResponseHandler.php";
    public static final String AVENUE_REDIRECT_URL_DUBAI="http://www.rewards-api.example/ccavenuedubai/ccavResponseHandler.php";

    public static final String TRANS_URL_DUBAI="https://secure.ccavenue.ae/transaction/initTrans";

    //MD5 String
    public static final String MD5ConstantString = "YOUR_MD5_SALT";
    public static final String API_KEY="YOUR_API_KEY";
}
