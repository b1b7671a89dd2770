/*
 * Holds, as string constants, the server addresses the app calls. Almost all are built by
 * appending a path to BASE_URL, so they change along with it. TERMS_OF_USE_LINK,
 * WEB_SERVICE_URL_FOR_COUPONS_SHARING and URL_VERIFY_PAYMENT are full addresses and do not follow
 * it.
 */
package com.solvavia.teltatra.Utility;

/**
 * Class containing the Application Endpoints/ API Links
 */
public class EndPoints {
    /**
     * Ends with a slash, so each appended path starts without one. Every field here is a
     * compile-time constant, which Java copies into each class that reads it, so after a value
     * changes those classes must be rebuilt too.
     */
    public static final String BASE_URL = "http://www.rewards-api.example/api/";
    /**
     * Written without the www prefix that BASE_URL uses.
     */
    public static final String TERMS_OF_USE_LINK = "http://rewards-api.example/pages/terms_of_use";

    /**
     * COUNTRY_LIST_CAKE and COUNTRY_LIST hold the same address, as do CATEGORY_LIST_CAKE and
     * BUSINESS_CATEGORIES; editing one of a pair leaves the other unchanged.
     */
    public static final String COUNTRY_LIST_CAKE = BASE_URL + "lists/getAllCountries";
    public static final String CATEGORY_LIST_CAKE = BASE_URL + "lists/getAllCategories";
    public static final String GET_INVITE_RESEND_LIST_CAKE = BASE_URL + "lists/getInvitesListNotAccepted";

    /**
     * A full address outside BASE_URL's api path; it ends in a slash.
     */
    public static final String WEB_SERVICE_URL_FOR_COUPONS_SHARING = "http://www.rewards-api.example/lists/get_deal_url/";


    /************************************************* LIST API *************************************************/

    public static final String COUNTRY_LIST = BASE_URL + "lists/getAllCountries";
    public static final String TIME_ZONE_LIST = BASE_URL + "lists/selectTimeZoneList";
    public static final String BUSINESS_CATEGORIES = BASE_URL + "lists/getAllCategories";

    /*************************************************     USER API       *************************************************/
    public static final String USER_REGISTRATION = BASE_URL + "users/UserRegistration";
    public static final String FORGET_PASSWORD = BASE_URL + "users/UserForgotPassword";
    public static final String LOGIN = BASE_URL + "users/userLogin";
    public static final String CUSTOMER_COUPONS = BASE_URL + "deals/CustomerCoupons";
    /**
     * The same address as USER_GCM_REGISTRATION_ID further down; the two are separate constants
     * and change separately.
     */
    public static final String USER_FCM_REGISTRATION_ID = BASE_URL + "users/UserGCMRegistrationID";
    public static final String USER_NOTIFICATION_LIST = BASE_URL + "customers/UserNotificationsList";
    public static final String BRANCH_DEALS = BASE_URL + "deals/BranchDeals";
    public static final String DEAL_REVIEW = BASE_URL + "deals/DealReview";
    public static final String SAVE_DEAL_REVIEW = BASE_URL + "deals/SaveDealReview";
    public static final String LOGOUT = BASE_URL + "users/Logout";
    public static final String FAVOURITE_A_DEAL = BASE_URL + "deals/FavoriteADeal";
    public static final String USER_MASS_EMAIL_INVITATION = BASE_URL + "users/MultiUserInvitations";
    /**
     * USER_RESENT_ACTIVATION_LINK and USER_RESEND_ACTIVATION_LINK are the same address.
     */
    public static final String USER_RESENT_ACTIVATION_LINK = BASE_URL + "users/UserResendActivationLink";
    public static final String USER_RESEND_ACTIVATION_LINK = BASE_URL + "users/UserResendActivationLink";
    public static final String BUSINESS_NOTIFICATION_LIST = BASE_URL + "customers/BusinessNotificationsList";
    public static final String SAVE_USER_PERSONAL_INFO = BASE_URL + "customers/SaveUserPersonalInfo";
    public static final String GET_USER_BANK_DETAILS = BASE_URL + "customers/GetUserBankDetail";
    public static final String SAVE_USER_WITHDRAWAL_REQUEST = BASE_URL + "customers/UserSaveWithdrawlRequest";
    public static final String GET_USER_MONEY_DETAILS = BASE_URL + "customers/GetUserMoneyDetail";
    public static final String GET_USER_WITHDRAWAL_REQUEST_LIST = BASE_URL + "customers/GetUserWithdrawlRequestList";
    public static final String USER_LOAD_CREDIT = BASE_URL + "customers/UserLoadCredit";
    public static final String GET_INVITEE_LIST = BASE_URL + "lists/getInvitesList";
    public static final String SHARE_COUPON = BASE_URL + "deals/ShareCoupons";
    public static final String LOGOUT_PREVIOUS_SESSION = BASE_URL + "users/logoutPreviousSession";
    public static final String INVITE_HTML_TEMPLATE = BASE_URL + "users/InviteHtmlTemplate";
    public static final String BUY_COUPON = BASE_URL + "deals/BuyCoupon";
    public static final String GIFT_COUPON_TO_FRIEND = BASE_URL + "deals/GiftCouponToFriend";
    public static final String WITHDRAW_WALLET_AMOUNT=BASE_URL+"customers/WithdrawWalletAmount";
    public static final String GET_WALLET_TRANSACTION=BASE_URL+"customers/getWalletTransection";
    public static final String GET_DEAL_PRICE_CONVERTED_RATE=BASE_URL+"customers/GetDealPriceConveratedRate";
    public static final String REDEEM_COUPON=BASE_URL+"deals/RedeemCoupon";

    public static final String USER_TOTAL_EARNING_DETAILS=BASE_URL+"customers/userTotalEarningDetails";
    public static final String TOP_EARNERS=BASE_URL+"customers/TopEarners";
    /**
     * Unlike the surrounding customer and deal calls, this one goes to the payforts path.
     */
    public static final String PAYFORT_SENT_TOKEN=BASE_URL+"payforts/charge";
/// CheckIn Points


    public static final String USER_GCM_REGISTRATION_ID= BASE_URL + "users/UserGCMRegistrationID";
    /**
     * The check-in and punch-card calls here all sit under the customers path.
     */
    public static final String NEAREST_PUNCH_CARD_BUSINESS_LIST= BASE_URL + "customers/NearestPunchCardBusinessList";
    public static final String ALLOT_A_PUNCH_CARD_TO_CUSTOMER= BASE_URL + "customers/AllotAPunchCardToACustomer";
    public static final String ALLOT_LOYALTY_FEE_BEIS_TO_A_CUSTOMER= BASE_URL + "customers/AllotLoyaltyFeeBiesToACustomer";

    public static final String SELECT_USER_PUNCH_CARD_DETAILS= BASE_URL + "customers/selectUserPunchCardDetails";

    /*************************************************  BUSINESS API     *************************************************/
    public static final String BUSINESS_LIST = BASE_URL + "businesses/BusinessList";
    public static final String SAVE_BUSINESS_INFO = BASE_URL + "businesses/SaveBusinessInfo";

    public static final String BRANCH_LIST_OF_A_BUSINESS = BASE_URL + "branches/branchListOfABusiness";
    public static final String MY_COUPONS_LIST_OF_A_BUSINESS = BASE_URL + "deals/MyCouponsListOfABusiness";
    public static final String DELETE_COUPON_DETAILS_FOR_A_BUSINESS = BASE_URL + "deals/DeleteCouponDetailsForABusiness";
    public static final String DELETE_BRANCH_FOR_A_BUSINESS = BASE_URL + "branches/DeleteBranchForABusiness";
    public static final String SAVE_COUPON_DETAILS_FOR_A_BUSINESS = BASE_URL + "deals/SaveCouponDetailsForABusiness";
    public static final String SAVE_BRANCH_FOR_A_BUSINESS = BASE_URL + "branches/SaveBranchForABusiness";
    public static final String USER_INVITATIONS = BASE_URL + "users/UserInvitations";
    public static final String ADD_LOYALTY=BASE_URL + "businesses/AddLoyalty";
    public static final String SELECT_LOYALTY=BASE_URL + "businesses/SelectLoyalty";
    public static final String SEND_BUSINESS_NOTIFICATION_TO_CUSTOMER=BASE_URL + "businesses/SendBusinessNotificationToCustomer";

    //PayPalPayment

    public static final String URL_VERIFY_PAYMENT = "http://dev.rewards-api.example/api/customers/VerifyPaypalPayment";
    public static final String ACTIVATE_BUSINESS_ACCOUNT=BASE_URL+"businesses/ActivateBusinessAccount";
    public static final String DEACTIVATE_A_BUSINESS_ACCOUNT=BASE_URL+"businesses/DeactivateABusinessAccount";
}
