/*
 * Converts JSON replies from the server into the app's model objects, with one method per kind of
 * reply. Each method reads the envelope keys Status and Message, and in some cases StatusCode, and
 * only reads the Response payload after success is confirmed. The payload is a single object, an
 * array of objects, or an array of wrappers that each hold an "output" object. The methods share
 * no state, so they can be called in any order. A JSONException never reaches the caller, who gets
 * back whatever model or list was built before the failure and must check its status.
 */
package com.solvavia.teltatra.businessclasses.parser;

import com.solvavia.teltatra.Utility.ParsingConstants;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businessclasses.models.BranchListModel;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businessclasses.models.CheckInModel;
import com.solvavia.teltatra.businessclasses.models.CouponModel;
import com.solvavia.teltatra.businessclasses.models.CustomerReviewsModel;
import com.solvavia.teltatra.businessclasses.models.MyCouponsBranchListModel;
import com.solvavia.teltatra.businessclasses.models.MyCouponsListModel;
import com.solvavia.teltatra.businessclasses.models.NotificationModel;
import com.solvavia.teltatra.customermodule.models.CheckInLoyaltyBusinessListModel;
import com.solvavia.teltatra.customermodule.models.WalletModel;
import com.solvavia.teltatra.loginclasses.model.LoginMaster;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so every method, static or not, works only on the JSONObject it is given,
 * and one instance can serve any number of calls.
 */
public class BusinessParser {

    /**
     * Builds the business profile from the reply to a save request. Success is decided by
     * comparing StatusCode with ParsingConstants.SUCCESS_CODE, not by the Status text as most
     * other methods here do.
     */
    public static LoginMaster saveBusinessInfoParser(JSONObject response) {
        LoginMaster loginMaster = new LoginMaster();
        try {

            // Status, StatusCode and Message are all required. If any of them is missing, the
            // caught exception leaves the returned LoginMaster with nothing set.
            String status = response.getString("Status");
            int statusCode = response.getInt("StatusCode");
            String message = response.getString("Message");

            if (statusCode == ParsingConstants.SUCCESS_CODE) {
                // The profile fields below use opt getters, so a missing key stores a default
                // instead of aborting: "" for strings, false for booleans, 0 for ints, and NaN for
                // the double.
                JSONObject jsonObject = response.getJSONObject("Response");
                loginMaster.setUserID(jsonObject.optString("ID"));
                loginMaster.setStatusCode(statusCode);
                loginMaster.setMessage(message);
                loginMaster.setStatus(status);
                loginMaster.setUserLogin(jsonObject.optString("UserLogin"));
                loginMaster.setPersonType(jsonObject.optString("PersonType"));
                loginMaster.setPassword(jsonObject.optString("Password"));
                loginMaster.setFirstName(jsonObject.optString("FirstName"));
                // Keys are matched case-sensitively, so spellings such as MIDdleName and
                // DealValIDityNotificationFlag must stay exactly as written to pick up the
                // server's values.
                loginMaster.setMiddleName(jsonObject.optString("MIDdleName"));
                loginMaster.setLastName(jsonObject.optString("LastName"));
                loginMaster.setNickName(jsonObject.optString("NickName"));
                loginMaster.setAddressLine1(jsonObject.optString("AddressLine1"));
                loginMaster.setAddressLine2(jsonObject.optString("AddressLine2"));
                loginMaster.setStreet(jsonObject.optString("Street"));
                loginMaster.setCity(jsonObject.optString("City"));
                loginMaster.setState(jsonObject.optString("State"));
                loginMaster.setCountry(jsonObject.optString("Country"));
                loginMaster.setCompany(jsonObject.optString("Company"));
                loginMaster.setEmailId(jsonObject.optString("EmailID"));
                loginMaster.setDob(jsonObject.optString("DateOfBirth"));
                loginMaster.setDeviceToken(jsonObject.optString("DeviceToken"));
                loginMaster.setDeviceType(jsonObject.optString("DeviceType"));
                loginMaster.setLatitude(jsonObject.optString("Latitude"));
                loginMaster.setLongitude(jsonObject.optString("Longitude"));
                loginMaster.setDealsInWalletFlag(jsonObject.optString("DealsInWalletFlag"));
                loginMaster.setDealAdditionalNotificationFlag(jsonObject.optBoolean("DealAdditionalNotificationFlag"));
                loginMaster.setDealValidityNotificationFlag(jsonObject.optString("DealValIDityNotificationFlag"));
                // optDouble yields NaN rather than 0 when BalanceWallet is absent or not numeric,
                // so any code showing the balance sees NaN in that case.
                loginMaster.setBalanceWallet(jsonObject.optDouble("BalanceWallet"));

                loginMaster.setUserLoginStatus(jsonObject.optString("UserLoginStatus"));
                loginMaster.setActive(jsonObject.optBoolean("IsActive"));
                loginMaster.setReferalUserId(jsonObject.optInt("ReferalUserID"));
                loginMaster.setCurrencyCode(jsonObject.optString("CurrencyCode"));
                loginMaster.setEmailVerificationFlag(jsonObject.optBoolean("EmailVerificationFlag"));
                loginMaster.setFavoriteNotificationFlag(jsonObject.optBoolean("FavoriteNotificationFlag"));

                loginMaster.setBusinessLogoImagePath(jsonObject.optString("BusinessLogoImagePath"));
                loginMaster.setUrl(jsonObject.optString("Url"));
                loginMaster.setBusinessCategory(jsonObject.optString("BusinessCategory"));
                loginMaster.setCouponReedeemptionCode(jsonObject.optString("CouponReedeemptionCode"));
                loginMaster.setBusinessPhoneNumber(jsonObject.optString("BusinessPhoneNumber"));
                loginMaster.setAboutUS(jsonObject.optString("AboutUs"));

                loginMaster.setIsPunchCardLoyalty(jsonObject.optBoolean("IsPunchCardLoyality"));
                loginMaster.setMaxCoupon(jsonObject.optString("MaxCoupon"));
                loginMaster.setCountryId(jsonObject.optInt("CountryID"));
                loginMaster.setCountryName(jsonObject.optString("CountryName"));
                loginMaster.setTimeZoneName(jsonObject.optString("TimeZoneName"));
                loginMaster.setCreatedDate(jsonObject.optString("CreatedDate"));
                loginMaster.setReferalUserFirstName(jsonObject.optString("ReferalUserFirstName"));
                loginMaster.setBusinessUserId(jsonObject.optString("BusinessUserID"));
                loginMaster.setBranchName(jsonObject.optString("BranchName"));

                loginMaster.setSuperAdmin(jsonObject.optBoolean("IsSuperAdmin"));
                loginMaster.setRoleId(jsonObject.optInt("role_id"));
                loginMaster.setLoginFirstTime(jsonObject.optBoolean("IsLoginFirstTime"));
                loginMaster.setImageVerified(jsonObject.optInt("IsImageVerified"));
                loginMaster.setCouponCount(jsonObject.optInt("IsCouponCount"));
                loginMaster.setIsActiveCouponCount(jsonObject.optInt("IsActiveCoupanCount"));
            } else {
                // On a non-success code only the code and the server's message are copied. Status
                // and all profile fields keep the model's initial values, so callers should branch
                // on the status code.
                loginMaster.setStatusCode(statusCode);
                loginMaster.setMessage(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return loginMaster;
    }

    /**
     * Reads the reply to an activate or deactivate request, with success decided by a
     * case-insensitive match of Status against "Success". All three envelope keys must be present
     * even on failure; otherwise nothing is set.
     */
    public static LoginMaster parserActivate_deActivate(JSONObject responseString) {
        LoginMaster loginMaster = new LoginMaster();

        try {
            String status = responseString.getString("Status");
            int statusCode = responseString.getInt("StatusCode");
            String message = responseString.getString("Message");
            if (status.equalsIgnoreCase("Success")) {
                loginMaster.setStatus(status);
                loginMaster.setMessage(message);
                loginMaster.setStatusCode(statusCode);

            } else {
                // A non-success reply keeps only the status text. Its message and status code are
                // not copied into the model.
                loginMaster.setStatus(status);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginMaster;
    }

    /**
     * Builds one NotificationModel per element of Response, where each element wraps its fields in
     * an "output" object. A non-success status returns an empty list. Every key is read with a
     * throwing getter, so the first element with a missing key or wrong type ends the loop:
     * earlier entries are returned and later ones are dropped.
     */
    public ArrayList<NotificationModel> parserBusinessNotificationList(JSONObject responseString) {
        ArrayList<NotificationModel> notificationModelArrayList = new ArrayList<>();

        try {
            String status = responseString.getString("Status");
            String message = responseString.getString("Message");

            if (status.equalsIgnoreCase("Success")) {
                JSONArray jsonArray = responseString.getJSONArray("Response");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    JSONObject jsonObject = jObject.getJSONObject("output");
                    NotificationModel notificationModel = new NotificationModel();
                    // The envelope's message and status are copied onto every entry, so each item
                    // carries the outcome of the whole request.
                    notificationModel.setMessage(message);
                    notificationModel.setStatus(status);
                    notificationModel.setNotificationID(jsonObject.getString("ID"));
                    notificationModel.setNotificationDescription(jsonObject.getString("NotificationDescription"));
                    notificationModel.setNotificationShortDescription(jsonObject.getString("NotificationShortDescription"));
                    notificationModel.setUserID(jsonObject.getString("UserId"));
                    notificationModel.setNotificationDate(jsonObject.getString("CreatedDate"));
                    notificationModel.setNotificationStatus(jsonObject.getString("Status"));
                    notificationModel.setFirstName(jsonObject.getString("FirstName"));
                    notificationModel.setIsImageVerified(jsonObject.getInt("IsImageVerified"));
                    // Every entry is labelled with the person type "customer"; this value is set
                    // here and not read from the payload.
                    notificationModel.setPersonType("customer");
                    notificationModelArrayList.add(notificationModel);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notificationModelArrayList;
    }

    /**
     * Both branches store the same two fields, so the model carries the server's status and
     * message whether or not the branch was added. The caller tells the outcomes apart by the
     * status.
     */
    public BranchListModel parserAddNewBranch(JSONObject addBranchResponse) {
        BranchListModel branchModel = new BranchListModel();
        try {
            String status = addBranchResponse.getString("Status");
            String message = addBranchResponse.getString("Message");

            if (status.equalsIgnoreCase("Success")) {

                branchModel.setStatus(status);
                branchModel.setMessage(message);
            } else {

                branchModel.setStatus(status);
                branchModel.setMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return branchModel;
    }


    /**
     * Only a successful reply fills the model; on any other status both fields stay unset. Message
     * is checked with has before it is read, so its absence does not throw here, unlike in most
     * methods of this class.
     */
    public CouponModel shareProcessForBonusTemplateResponseParser(JSONObject jsonObject) {

        CouponModel couponModel = new CouponModel();
        try {
            String status = jsonObject.getString("Status");

            if (status.equalsIgnoreCase("Success")) {
                couponModel.setStatus(status);
                if (jsonObject.has("Message")) {
                    couponModel.setMessage(jsonObject.getString("Message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return couponModel;
    }

    /**
     * Builds the loyalty business list. Here the Response elements hold their fields directly,
     * with no "output" wrapper. Every key listed is required, so the first element missing one
     * ends parsing, and the list holds only the entries added before it.
     */
    public ArrayList<CheckInLoyaltyBusinessListModel> parserLoyaltyBusinessDetails(JSONObject jsonObject) {
        ArrayList<CheckInLoyaltyBusinessListModel> checkInLoyaltyBusinessListModels = new ArrayList<>();

        try {
            String status = jsonObject.getString("Status");
            String message = jsonObject.getString("Message");

            if (status.equalsIgnoreCase("Success")) {
                // A successful reply with an empty Response array yields an empty list. The
                // non-success branch below always yields exactly one element, so a caller can tell
                // "no businesses" from "request failed".
                JSONArray jsonMainArray = jsonObject.getJSONArray("Response");
                for (int i = 0; i < jsonMainArray.length(); i++) {
                    CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel = new CheckInLoyaltyBusinessListModel();
                    JSONObject mainJson = jsonMainArray.getJSONObject(i);

                    checkInLoyaltyBusinessListModel.setStatus(status);
                    checkInLoyaltyBusinessListModel.setMessage(message);

                    checkInLoyaltyBusinessListModel.setUserID(mainJson.getString("UserID"));
                    checkInLoyaltyBusinessListModel.setPersonType(mainJson.getString("PersonType"));
                    checkInLoyaltyBusinessListModel.setFirstName(mainJson.getString("FirstName"));
                    checkInLoyaltyBusinessListModel.setBusinessLogoImagePath(mainJson.getString("BusinessLogoImagePath"));
                    checkInLoyaltyBusinessListModel.setBusinessCategory(mainJson.getString("BusinessCategory"));
                    checkInLoyaltyBusinessListModel.setIsPunchCardLoyality(mainJson.getString("IsPunchCardLoyality"));
                    checkInLoyaltyBusinessListModel.setCategoryName(mainJson.getString("CategoryName"));
                    checkInLoyaltyBusinessListModel.setCategoryID(mainJson.getString("CategoryID"));
                    checkInLoyaltyBusinessListModel.setAvalDealInNumber(mainJson.getString("AvalDealInNumber"));
                    checkInLoyaltyBusinessListModel.setTotalNoOfDeal(mainJson.getString("TotalNoOfDeal"));
                    checkInLoyaltyBusinessListModel.setDealPrice(mainJson.getString("DealPrice"));
                    checkInLoyaltyBusinessListModel.setDescription(mainJson.getString("Description"));
                    checkInLoyaltyBusinessListModel.setStartDate(mainJson.getString("StartDate"));
                    checkInLoyaltyBusinessListModel.setEndDate(mainJson.getString("EndDate"));
                    checkInLoyaltyBusinessListModel.setPromotionEndDate(mainJson.getString("PromotionEndDate"));
                    checkInLoyaltyBusinessListModel.setDealMasterID(mainJson.getString("DealMasterID"));
                    checkInLoyaltyBusinessListModel.setTypeOfCoupon(mainJson.getString("TypeOfCoupon"));
                    checkInLoyaltyBusinessListModel.setDistance(mainJson.getString("Distance"));
                    checkInLoyaltyBusinessListModel.setBranchDescription(mainJson.getString("BranchDescription"));
                    checkInLoyaltyBusinessListModel.setBranchID(mainJson.getString("BranchID"));
                    checkInLoyaltyBusinessListModel.setLatitude(mainJson.getString("Latitude"));
                    checkInLoyaltyBusinessListModel.setLongitude(mainJson.getString("Longitude"));
                    checkInLoyaltyBusinessListModel.setBranchAddress(mainJson.getString("BranchAddress"));
                    checkInLoyaltyBusinessListModel.setLoyalityDesciption(mainJson.getString("LoyalityDesciption"));
                    checkInLoyaltyBusinessListModel.setLoyaltyID(mainJson.getString("LoyaltyID"));
                    checkInLoyaltyBusinessListModel.setPunchCount(mainJson.getString("PunchCount"));
                    checkInLoyaltyBusinessListModel.setPunchRequiredForFreeBee(mainJson.getString("PunchRequiredForFreeBee"));
                    checkInLoyaltyBusinessListModel.setCurrentPunchesRequired(mainJson.getString("CurrentPunchesRequired"));
                    checkInLoyaltyBusinessListModel.setNumberOfBalanceFreeBee(mainJson.getString("NumberOfBalanceFreeBee"));
                    checkInLoyaltyBusinessListModel.setFavoriteStatus(mainJson.getString("FavoriteStatus"));
                    // The image-verified flag comes from IsBusinessImageVerified and must be an
                    // integer or a numeric string. Any other value throws and ends the loop.
                    checkInLoyaltyBusinessListModel.setIsImageVerified(mainJson.getInt("IsBusinessImageVerified"));
                    // BusinessUserStatus is set to "1" for every entry; it is not read from the
                    // reply.
                    checkInLoyaltyBusinessListModel.setBusinessUserStatus("1");
                    checkInLoyaltyBusinessListModels.add(checkInLoyaltyBusinessListModel);

                }
            } else {
                // Failure is reported as a one-element list whose only item carries the server's
                // status and message, with every business field left unset.
                CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel = new CheckInLoyaltyBusinessListModel();
                checkInLoyaltyBusinessListModel.setStatus(status);
                checkInLoyaltyBusinessListModel.setMessage(message);
                checkInLoyaltyBusinessListModels.add(checkInLoyaltyBusinessListModel);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return checkInLoyaltyBusinessListModels;
    }


    /**
     * Turns a successful reply into BusinessListModel entries and builds full image paths from
     * base paths carried in the reply. Any status other than Success, or a missing Response array,
     * gives an empty list.
     */
    public ArrayList<BusinessListModel> parserBusinessList(JSONObject jsonObject) {
        ArrayList<BusinessListModel> businessListModels = new ArrayList<>();

        try {

            String status = jsonObject.getString("Status");
            if (status.equalsIgnoreCase("Success")) {
                // Utils.commonResourcePathLogicForAll receives the reply and three key names. This
                // method uses index 0 as the base for category pictures and index 2 as the base
                // for business logos; index 1 is not used here.
                String[] resourcePaths = Utils.commonResourcePathLogicForAll("CategoryIconsPath", "DealImage1",
                        "BusinessLogoImagePath", jsonObject);
                JSONArray jsonMainArray = jsonObject.getJSONArray("Response");
                for (int i = 0; i < jsonMainArray.length(); i++) {
                    // Each element has its own try block. An element with a missing key or wrong
                    // type is printed and skipped, and the remaining businesses are still added,
                    // unlike in parserBusinessCouponsList.
                    try {
                        BusinessListModel businessListModel = new BusinessListModel();
                        JSONObject jObject = jsonMainArray.getJSONObject(i);
                        JSONObject mainJson = jObject.getJSONObject("output");
                        businessListModel.setUserID(mainJson.getString("UserID"));
                        businessListModel.setPersonType(mainJson.getString("PersonType"));
                        businessListModel.setFirstName(mainJson.getString("FirstName"));
                        // The logo path is the base, the user ID and the file name joined by
                        // slashes. For example, base "logos", UserID "12" and file "a.png" give
                        // "logos/12/a.png".
                        businessListModel.setBusinessLogoImagePath(resourcePaths[2] + "/" + mainJson.getString("UserID") + "/" + mainJson.getString("BusinessLogoImagePath"));
                        businessListModel.setBusinessCategory(mainJson.getString("BusinessCategory"));
                        // Category pictures are filed under the category value. For example, base
                        // "icons", BusinessCategory "4" and file "pin.png" give "icons/4/pin.png".
                        businessListModel.setMapPinCategoryPicture(resourcePaths[0] + "/" + mainJson.getString("BusinessCategory") + "/" + mainJson.getString("MapPinCategoryPicture"));
                        businessListModel.setFilledCategoryPicture(resourcePaths[0] + "/" + mainJson.getString("BusinessCategory") + "/" + mainJson.getString("FilledCategoryPicture"));
                        businessListModel.setDescription(mainJson.getString("Description"));
                        businessListModel.setDistance(mainJson.getString("Distance"));
                        businessListModel.setBranchDescription(mainJson.getString("BranchDescription"));
                        businessListModel.setBranchID(mainJson.getString("BranchID"));
                        businessListModel.setLatitude(mainJson.getString("Latitude"));
                        businessListModel.setLongitude(mainJson.getString("Longitude"));
                        businessListModel.setBonusPotLocationID(mainJson.getInt("BonusPotLocationID"));
                        businessListModel.setBonusPotName(mainJson.getString("BonusPotName"));
                        businessListModel.setBonusPotMaturityAmount(mainJson.getString("BonusPotMaturityAmount"));
                        businessListModel.setCurrentAmount(mainJson.getString("CurrentAmount"));
                        businessListModel.setFavoriteStatus(mainJson.getString("FavoriteStatus"));
                        businessListModel.setBonusPotLocationID(mainJson.getInt("BonusPotLocationID"));
                        // The rating key here is MaxRating, while parserBusinessCouponsList reads
                        // Maxrating. Keys are case-sensitive, so each must match its own reply.
                        businessListModel.setMaxrating(mainJson.getString("MaxRating"));
                        businessListModel.setIsImageVerified(mainJson.getInt("IsImageVerified"));
                        businessListModel.setBuyEndDateExpire(mainJson.getInt("BuyEndDateExpire"));
                        businessListModels.add(businessListModel);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return businessListModels;
    }

    /**
     * Builds one BusinessListModel per coupon from a successful reply and forms image paths from
     * the same three bases as parserBusinessList. There is no per-element try block: the first
     * element with a missing required key or wrong type stops the loop, and only the coupons
     * before it are returned.
     */
    public ArrayList<BusinessListModel> parserBusinessCouponsList(JSONObject jsonObject) {
        ArrayList<BusinessListModel> businessListModels = new ArrayList<>();
        try {

            String status = jsonObject.getString("Status");
            if (status.equalsIgnoreCase("Success")) {
                String[] resourcePaths = Utils.commonResourcePathLogicForAll("CategoryIconsPath", "DealImage1",
                        "BusinessLogoImagePath", jsonObject);
                JSONArray jsonMainArray = jsonObject.getJSONArray("Response");
                for (int i = 0; i < jsonMainArray.length(); i++) {
                    BusinessListModel businessListModel = new BusinessListModel();
                    JSONObject jObject = jsonMainArray.getJSONObject(i);
                    JSONObject mainJson = jObject.getJSONObject("output");

                    businessListModel.setDealMasterID(mainJson.getString("DealMasterID"));
                    businessListModel.setUserID(mainJson.getString("UserID"));
                    businessListModel.setRemainingCoupanToBuy(mainJson.getInt("RemainingCoupanToBuy"));
                    businessListModel.setBranchSpecific(mainJson.getString("BranchSpecific"));
                    businessListModel.setBranchDescription(mainJson.getString("BranchDescription"));
                    // getBoolean accepts a JSON boolean or the strings "true" and "false" in any
                    // case. Anything else throws and ends the loop.
                    businessListModel.setPunchCardLoyality(mainJson.getBoolean("IsPunchCardLoyality"));
                    businessListModel.setPunchRequiredForFreeBee(mainJson.getString("PunchRequiredForFreeBee"));
                    businessListModel.setLatitude(mainJson.getString("Latitude"));
                    businessListModel.setLongitude(mainJson.getString("Longitude"));
                    businessListModel.setAddress(mainJson.getString("Address"));
                    businessListModel.setPhoneNumber(mainJson.getString("PhoneNumber"));
                    businessListModel.setTypeOfCoupon(mainJson.getString("TypeOfCoupon"));
                    businessListModel.setBranchID(mainJson.getString("BranchID"));
                    businessListModel.setAvalDealInNumber(mainJson.getString("AvalDealInNumber"));
                    businessListModel.setTotalNoOfDeal(mainJson.getString("TotalNoOfDeal"));

                    // Deal images are filed per deal rather than per business. The path is base
                    // index 1, then DealMasterID, then the file name, so base "deals", ID "88" and
                    // "d.jpg" give "deals/88/d.jpg".
                    businessListModel.setDealImage1(resourcePaths[1] + "/" + mainJson.getString("DealMasterID") + "/" + mainJson.getString("DealImage1"));
                    businessListModel.setCurrencyCode(mainJson.getString("CurrencyCode"));
                    businessListModel.setDescription(mainJson.getString("Description"));
                    businessListModel.setStartDate(mainJson.getString("StartDate"));
                    businessListModel.setEndDate(mainJson.getString("EndDate"));
                    businessListModel.setPromotionEndDate(mainJson.getString("PromotionEndDate"));
                    businessListModel.setPersonType(mainJson.getString("PersonType"));
                    businessListModel.setFirstName(mainJson.getString("FirstName"));
                    businessListModel.setBusinessCategory(mainJson.getString("BusinessCategory"));
                    businessListModel.setBusinessLogoImagePath(resourcePaths[2] + "/" + mainJson.getString("UserID") + "/" + mainJson.getString("BusinessLogoImagePath"));
                    businessListModel.setFilledCategoryPicture(resourcePaths[0] + "/" + mainJson.getString("BusinessCategory") + "/" + mainJson.getString("FilledCategoryPicture"));
                    businessListModel.setMapPinCategoryPicture(resourcePaths[0] + "/" + mainJson.getString("BusinessCategory") + "/" + mainJson.getString("MapPinCategoryPicture"));
                    businessListModel.setCategoryName(mainJson.getString("CategoryName"));
                    businessListModel.setCategoryPicture(resourcePaths[0] + "/" + mainJson.getString("BusinessCategory") + "/" + mainJson.getString("CategoryPicture"));
                    businessListModel.setDealPerCustomer(mainJson.getString("DealPerCustomer"));
                    businessListModel.setAboutUs(mainJson.getString("AboutUs"));
                    businessListModel.setFavoriteStatus(mainJson.getString("FavoriteStatus"));
                    // isNull is true both for an explicit null and for a missing key. Either case
                    // stores 0 active coupons instead of throwing and losing the whole element.
                    if (!mainJson.isNull("NoOfActiveCoupan"))
                        businessListModel.setNoOfActiveCoupan(mainJson.getInt("NoOfActiveCoupan"));
                    else
                        businessListModel.setNoOfActiveCoupan(0);

                    businessListModel.setMaxrating(mainJson.getString("Maxrating"));
                    businessListModel.setTotalReview(mainJson.getString("TotalReview"));
                    businessListModel.setDistance(mainJson.getString("Distance"));
                    businessListModel.setDealPrice(mainJson.getString("DealPrice"));
                    businessListModel.setBonusPotLocationID(mainJson.getInt("BonusPotLocationID"));
                    businessListModel.setAreaName(mainJson.getString("AreaName"));
                    businessListModel.setIsBusinessImageVerified(mainJson.getInt("IsBusinessImageVerified"));
                    businessListModel.setIsDealImageVerified(mainJson.getInt("IsDealImageVerified"));
                    // A missing or null LoyaltyID stores 0, so coupons without one are still added
                    // to the list.
                    if (mainJson.has("LoyaltyID") && !mainJson.isNull("LoyaltyID")) {
                        businessListModel.setLoyaltyID(mainJson.getInt("LoyaltyID"));
                    } else {
                        businessListModel.setLoyaltyID(0);
                    }
                    businessListModels.add(businessListModel);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return businessListModels;
    }

    /**
     * Reads wallet figures from the first element of Response, inside its "output" wrapper; any
     * further elements are ignored. On a non-success status only status and message are copied.
     */
    public WalletModel parserWalletData(JSONObject jsonObject) {
        WalletModel walletModel = new WalletModel();
        try {
            String status = jsonObject.getString("Status");
            if (status.equalsIgnoreCase("Success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("Response");
                // An empty Response array makes this call throw. Status and message are only set
                // after this point, so such a reply returns a model with neither field set.
                JSONObject jObject = jsonArray.getJSONObject(0);
                JSONObject mainJson = jObject.getJSONObject("output");

                walletModel.setStatus(status);
                walletModel.setMessage(jsonObject.getString("Message"));

                // Each optional figure below falls back to an empty string when its key is missing
                // or null. Callers therefore get "" rather than a thrown exception and must handle
                // it before parsing a number.
                if (mainJson.has("CustomerCurrencyCode") && !mainJson.isNull("CustomerCurrencyCode")) {
                    walletModel.setCurrencyAbbreviation(mainJson.getString("CustomerCurrencyCode"));
                } else {
                    walletModel.setCurrencyAbbreviation("");
                }

                if (mainJson.has("BusinessCurrencyCode") && !mainJson.isNull("BusinessCurrencyCode")) {
                    walletModel.setBusinessCurrencyCode(mainJson.getString("BusinessCurrencyCode"));
                } else {
                    walletModel.setBusinessCurrencyCode("");
                }

                if (mainJson.has("CustomerCreditBalance") && !mainJson.isNull("CustomerCreditBalance")) {
                    // The customer's credit balance is stored as the raw string from the reply,
                    // with no numeric conversion here.
                    walletModel.setTotalBalance(mainJson.getString("CustomerCreditBalance"));
                } else {
                    walletModel.setTotalBalance("");
                }

                if (mainJson.has("ConvertedDealPrice") && !mainJson.isNull("ConvertedDealPrice")) {
                    walletModel.setConvertedDealPrice(mainJson.getString("ConvertedDealPrice"));
                } else {
                    walletModel.setConvertedDealPrice("");
                }
                if (mainJson.has("DealPrice") && !mainJson.isNull("DealPrice")) {
                    walletModel.setConvertedDealPriceBaseCurrency(mainJson.getInt("DealPrice"));
                } else {
                    walletModel.setConvertedDealPriceBaseCurrency(1.0);
                }


                if (mainJson.has("ConvertedDealPriceBaseCurrency") && !mainJson.isNull("ConvertedDealPriceBaseCurrency")) {
                    walletModel.setConvertedDealPriceBaseCurrency(mainJson.getDouble("ConvertedDealPriceBaseCurrency"));
                } else {
                    walletModel.setConvertedDealPriceBaseCurrency(0.0);
                }

            } else {
                walletModel.setStatus(status);
                walletModel.setMessage(jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return walletModel;
    }

    /**
     * Success and failure are handled the same way: status and message are copied as sent, and the
     * caller decides from the status.
     */
    public NotificationModel parserNewNotification(JSONObject responseString) {
        NotificationModel notificationModel = new NotificationModel();

        try {
            String status = responseString.getString("Status");
            String message = responseString.getString("Message");
            if (status.equalsIgnoreCase("Success")) {

                notificationModel.setStatus(status);
                notificationModel.setMessage(message);
            } else {
                notificationModel.setStatus(status);
                notificationModel.setMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notificationModel;
    }

    /**
     * Builds the business's branch list from the "output" wrappers in Response. Every field is
     * read with a throwing getter, so the first element missing one ends the loop and only earlier
     * branches are returned. A non-success status gives an empty list.
     */
    public ArrayList<BranchListModel> parserBranchList(JSONObject responseString) {
        ArrayList<BranchListModel> branchListModels = new ArrayList<>();
        try {
            String status = responseString.getString("Status");
            responseString.getString("Message");


            if (status.equalsIgnoreCase("Success")) {
                JSONArray jsonArray = responseString.getJSONArray("Response");


                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    JSONObject jsonObject = jObject.getJSONObject("output");
                    BranchListModel branchListModel = new BranchListModel();

                    branchListModel.setAddress(jsonObject.getString("Address"));
                    branchListModel.setAreaName(jsonObject.getString("AreaName"));
                    // The branch name comes from BranchDescription and the branch ID from the
                    // element's own ID key. The user ID is read from the lower-case key userID.
                    branchListModel.setBranchName(jsonObject.getString("BranchDescription"));
                    branchListModel.setCbpin(jsonObject.getString("Cbpin"));
                    branchListModel.setEmail(jsonObject.getString("Email"));
                    branchListModel.setPassword(jsonObject.getString("Password"));
                    branchListModel.setBranchID(jsonObject.getString("ID"));
                    branchListModel.setBranchEmployeeUserID(jsonObject.getString("BranchEmployeeUserID"));
                    branchListModel.setLatitude(jsonObject.getString("Latitude"));
                    branchListModel.setLongitude(jsonObject.getString("Longitude"));
                    branchListModel.setPhoneNumber(jsonObject.getString("PhoneNumber"));
                    branchListModel.setUserID(jsonObject.getString("userID"));
                    branchListModel.setmCouponAvailable(jsonObject.getInt("CouponAvailable"));
                    // IsMainBranch must be a boolean or a "true"/"false" string. Only a main
                    // branch sets MainBranchCountStatus; for other branches that flag keeps the
                    // model's initial value.
                    branchListModel.setMainBranch(jsonObject.getBoolean("IsMainBranch"));
                    if (branchListModel.isMainBranch())
                        branchListModel.setMainBranchCountStatus(true);
                    branchListModels.add(branchListModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return branchListModels;
    }

    /**
     * Any status other than Success returns a model whose status and message were never set, so an
     * unset status is how a failed update shows up.
     */
    public BranchListModel parserUpdateBranch(JSONObject updateResponse) {
        BranchListModel branchModel = new BranchListModel();
        try {
            String status = updateResponse.getString("Status");
            String message = updateResponse.getString("Message");


            if (status.equalsIgnoreCase("Success")) {

                branchModel.setStatus(status);
                branchModel.setMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return branchModel;
    }

    /**
     * Follows the same rule as parserUpdateBranch: a failed delete returns a model with nothing
     * set, whereas parserAddNewBranch copies status and message in both cases.
     */
    public BranchListModel parserDeleteBranch(JSONObject branchDeleteResponse) {
        BranchListModel branchModel = new BranchListModel();
        try {
            String status = branchDeleteResponse.getString("Status");
            String message = branchDeleteResponse.getString("Message");


            if (status.equalsIgnoreCase("Success")) {

                branchModel.setStatus(status);
                branchModel.setMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return branchModel;
    }

    /**
     * Copies status and message for any outcome. Both keys are read before either is stored, so if
     * one is missing the model gets neither.
     */
    public static LoginMaster parserUpdateLoyalty(JSONObject response) {
        LoginMaster loginMaster = new LoginMaster();
        try {
            String status = response.getString("Status");
            String message = response.getString("Message");
            loginMaster.setStatus(status);
            loginMaster.setMessage(message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginMaster;
    }

    /**
     * Builds one CheckInModel per loyalty program from the "output" wrappers in Response, copying
     * the envelope status and message onto each. A non-success status, or a reply with no Message,
     * yields an empty list, since Message is read inside the loop.
     */
    public ArrayList<CheckInModel> businessLoyaltyParser(JSONObject responseString) {
        ArrayList<CheckInModel> checkInModels = new ArrayList<>();

        try {
            String status = responseString.getString("Status");
            if (status.equalsIgnoreCase("Success")) {

                JSONArray jsonArray = responseString.getJSONArray("Response");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    JSONObject jsonObject = jObject.getJSONObject("output");
                    CheckInModel checkInModel = new CheckInModel();
                    checkInModel.setMessage(responseString.getString("Message"));
                    checkInModel.setStatus(status);
                    checkInModel.setLoyaltyID(jsonObject.getString("ID"));
                    // PunchRequiredForFreeBee must be an integer or a numeric string; anything
                    // else throws and ends the loop.
                    checkInModel.setPunchRequiredForFreeBee(jsonObject.getInt("PunchRequiredForFreeBee"));
                    checkInModel.setLoyalityDescription(jsonObject.getString("LoyalityDescription"));
                    checkInModel.setUserId(jsonObject.getString("UserId"));
                    // An empty IsActive string is treated as inactive. Any other value goes
                    // through getBoolean, which accepts only true or false in any case, so a value
                    // such as "1" throws and stops the remaining programs from being parsed.
                    if (!jsonObject.getString("IsActive").equalsIgnoreCase("")) {
                        checkInModel.setActive(jsonObject.getBoolean("IsActive"));
                    } else {
                        checkInModel.setActive(false);
                    }
                    checkInModels.add(checkInModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            e.getMessage();
        }

        return checkInModels;
    }

    /**
     * This reply uses the lower-case keys status and url, unlike the other replies here. On any
     * non-success status the model stays empty.
     */
    public CouponModel shareProcessResponseParser(JSONObject jsonObject) {

        CouponModel couponModel = new CouponModel();
        try {
            String status = jsonObject.getString("status");

            if (status.equalsIgnoreCase("Success")) {
                couponModel.setStatus(status);
                // The share link is stored in the model's message field, and an absent url stores
                // "" so callers never see the field unset after a success.
                if (jsonObject.has("url")) {
                    couponModel.setMessage(jsonObject.getString("url"));
                } else {
                    couponModel.setMessage("");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return couponModel;
    }

    /**
     * Copies status and message for any outcome. Both keys are read before either is stored, so if
     * one is missing the model comes back with neither.
     */
    public CouponModel parserAddNewCoupon(JSONObject addCouponResponse) {
        CouponModel couponModel = new CouponModel();
        try {
            String status = addCouponResponse.getString("Status");
            String message = addCouponResponse.getString("Message");


            couponModel.setStatus(status);
            couponModel.setMessage(message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return couponModel;

    }

    /**
     * Follows the same pattern as parserAddNewCoupon, but for a review: status and message are
     * copied whatever the outcome, or neither is stored if one key is missing.
     */
    public CustomerReviewsModel parserAddNewReview(JSONObject responseString) {
        CustomerReviewsModel customerReviewsModel = new CustomerReviewsModel();
        try {
            String status = responseString.getString("Status");
            String message = responseString.getString("Message");
            customerReviewsModel.setStatus(status);
            customerReviewsModel.setMessage(message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return customerReviewsModel;
    }

    /**
     * Builds a reduced branch list holding only the name, ID and coordinates of each branch, read
     * from the "output" wrappers in Response. As in parserBranchList, the first malformed element
     * ends the loop.
     */
    public ArrayList<BranchListModel> parserBranchListForMyCoupons(JSONObject response) {
        ArrayList<BranchListModel> branchListModels = new ArrayList<>();

        try {
            String status = response.getString("Status");
            if (status.equalsIgnoreCase("Success")) {
                JSONArray jsonArray = response.getJSONArray("Response");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    JSONObject jsonObject = jObject.getJSONObject("output");
                    BranchListModel branchListModel = new BranchListModel();
                    branchListModel.setBranchName(jsonObject.getString("BranchDescription"));
                    branchListModel.setBranchID(jsonObject.getString("ID"));
                    branchListModel.setLatitude(jsonObject.getString("Latitude"));
                    branchListModel.setLongitude(jsonObject.getString("Longitude"));
                    branchListModels.add(branchListModel);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            e.getMessage();
        }

        return branchListModels;
    }

    /**
     * Builds the business's own coupon list. Elements hold their fields directly without an
     * "output" wrapper, and each must also carry a BranchesList array. Nearly every key is
     * required, so one malformed coupon ends the loop and only the coupons before it are returned.
     */
    public ArrayList<MyCouponsListModel> parserMyCouponList(JSONObject responseString) {
        ArrayList<MyCouponsListModel> myCouponsListModels = new ArrayList<>();

        try {
            String responseStatus = responseString.getString("Status");
            if (responseStatus.equalsIgnoreCase("Success")) {
                JSONArray jsonArray = responseString.getJSONArray("Response");
                for (int i = 0; i < jsonArray.length(); i++) {
                    MyCouponsListModel myCouponsListModel = new MyCouponsListModel();
                    JSONObject mainJson = jsonArray.getJSONObject(i);

                    myCouponsListModel.setUserID(mainJson.getString("UserID"));
                    // The coupon ID is taken from DealMasterID, and further down the redemption
                    // end date is taken from PromotionEndDate.
                    myCouponsListModel.setCouponID(mainJson.getString("DealMasterID"));
                    myCouponsListModel.setAvalDealInNumber(mainJson.getString("AvalDealInNumber"));
                    myCouponsListModel.setBranchDescription(mainJson.getString("BranchDescription"));
                    myCouponsListModel.setAddress(mainJson.getString("Address"));
                    myCouponsListModel.setBusinessCategory(mainJson.getString("BusinessCategory"));
                    myCouponsListModel.setBusinessLogoImagePath(mainJson.getString("BusinessLogoImagePath"));
                    myCouponsListModel.setCategoryName(mainJson.getString("CategoryName"));
                    myCouponsListModel.setCurrencyCode(mainJson.getString("CurrencyCode"));
                    myCouponsListModel.setCategoryPicture(mainJson.getString("CategoryPicture"));
                    myCouponsListModel.setDealImage(mainJson.getString("DealImage1"));
                    myCouponsListModel.setFilledCategoryPicture(mainJson.getString("FilledCategoryPicture"));
                    myCouponsListModel.setMapPinCategoryPicture(mainJson.getString("MapPinCategoryPicture"));
                    myCouponsListModel.setCouponsPerCustomer(mainJson.getString("DealPerCustomer"));
                    myCouponsListModel.setIsActive(mainJson.getString("IsActive"));
                    myCouponsListModel.setLongitude(mainJson.getString("Longitude"));
                    myCouponsListModel.setLatitude(mainJson.getString("Latitude"));
                    myCouponsListModel.setMaxRating(mainJson.getString("Maxrating"));
                    myCouponsListModel.setFirstName(mainJson.getString("FirstName"));
                    myCouponsListModel.setPhoneNumber(mainJson.getString("PhoneNumber"));
                    myCouponsListModel.setRedemptionEndDate(mainJson.getString("PromotionEndDate"));
                    myCouponsListModel.setStartDate(mainJson.getString("StartDate"));
                    myCouponsListModel.setEndDate(mainJson.getString("EndDate"));
                    myCouponsListModel.setDescription(mainJson.getString("Description"));
                    myCouponsListModel.setTotalNumberOdCoupons(mainJson.getString("TotalNoOfDeal"));
                    myCouponsListModel.setTotalReview(mainJson.getString("TotalReview"));
                    myCouponsListModel.setTypeOfCoupon(mainJson.getString("TypeOfCoupon"));
                    myCouponsListModel.setTotalRedeemed(mainJson.getString("TotalRedeemed"));
                    myCouponsListModel.setTotalActiveCoupan(mainJson.getString("TotalActiveCoupan"));
                    myCouponsListModel.setBranchSpecific(mainJson.getString("BranchSpecific"));
                    myCouponsListModel.setAboutUs(mainJson.getString("AboutUs"));
                    myCouponsListModel.setIsDealImageVerified(mainJson.getInt("IsDealImageVerified"));
                    myCouponsListModel.setIsBusinessImageVerified(mainJson.getInt("IsBusinessImageVerified"));
                    myCouponsListModel.setBuyExpired(mainJson.getInt("BuyExpired"));
                    myCouponsListModel.setPromotionExpired(mainJson.getInt("PromotionExpired"));
                    // IsActiveCouponCount is optional. When it is missing or null the setter is
                    // not called, so the model keeps its initial value.
                    if (mainJson.has("IsActiveCouponCount") && !mainJson.isNull("IsActiveCouponCount")) {
                        myCouponsListModel.setIsActiveCoupanCount(mainJson.getInt("IsActiveCouponCount"));
                    }
                    // A fresh branch list is built for each coupon, so duplicates are checked only
                    // within one coupon's BranchesList, not across coupons.
                    ArrayList<MyCouponsBranchListModel> myCouponsBranchListModelArrayList = new ArrayList<>();
                    JSONArray branchJsonArray = mainJson.getJSONArray("BranchesList");

                    // Skip branches whose ID is already in the list
                    for (int j = 0; j < branchJsonArray.length(); j++) {
                        boolean branchExist = false;
                        JSONObject branchJson = branchJsonArray.getJSONObject(j);
                        MyCouponsBranchListModel myCouponsBranchListModel = new MyCouponsBranchListModel();
                        myCouponsBranchListModel.setBranchID(branchJson.getString("ID"));
                        myCouponsBranchListModel.setBranchDescription(branchJson.getString("BranchDescription"));
                        myCouponsBranchListModel.setLatitude(branchJson.getString("Latitude"));
                        myCouponsBranchListModel.setLongitude(branchJson.getString("Longitude"));
                        // The lookup scans the branches kept so far and compares IDs
                        // case-insensitively, and the first occurrence wins. For example, IDs "5",
                        // "7", "5" keep two branches, and the entry for "5" has the description
                        // and coordinates of the first "5".
                        for (MyCouponsBranchListModel existingBranch : myCouponsBranchListModelArrayList) {
                            if (existingBranch.getBranchID().equalsIgnoreCase(myCouponsBranchListModel.getBranchID())) {
                                branchExist = true;
                                break;
                            }
                        }
                        if (!branchExist) {
                            myCouponsBranchListModelArrayList.add(myCouponsBranchListModel);
                        }
                    }
                    myCouponsListModel.setMyCouponsBranchListModelArrayList(myCouponsBranchListModelArrayList);
                    myCouponsListModels.add(myCouponsListModel);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myCouponsListModels;
    }

    /**
     * Status is stored before Message is read, so a reply missing only Message still returns its
     * status.
     */
    public CouponModel parserDeleteCoupon(JSONObject responseString) {
        CouponModel couponModel = new CouponModel();
        try {
            couponModel.setStatus(responseString.getString("Status"));
            couponModel.setMessage(responseString.getString("Message"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return couponModel;
    }

    /**
     * Works like parserDeleteCoupon: status is stored first, so it is kept even when Message is
     * missing.
     */
    public CouponModel parserEditCoupon(JSONObject responseString) {
        CouponModel couponModel = new CouponModel();

        try {
            couponModel.setStatus(responseString.getString("Status"));
            couponModel.setMessage(responseString.getString("Message"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return couponModel;

    }

    /**
     * Here Response is a single object rather than an array. On success the message and status are
     * stored before the purchase fields, so a reply missing TransactionID or either count still
     * carries its status and message. Both counts must be integers or numeric strings.
     */
    public CouponModel parserBuyCoupon(JSONObject jsonObject) {
        CouponModel couponModel = new CouponModel();
        try {
            String status = jsonObject.getString("Status");

            if (status.equalsIgnoreCase("Success")) {
                JSONObject jsonResponseObject = jsonObject.getJSONObject("Response");
                couponModel.setMessage(jsonObject.getString("Message"));
                couponModel.setStatus(status);
                couponModel.setTransactionID(jsonResponseObject.getString("TransactionID"));
                couponModel.setNoOfActiveCoupan(jsonResponseObject.getInt("NoOfActiveCoupan"));
                couponModel.setRemainingCoupanToBuy(jsonResponseObject.getInt("RemainingCoupanToBuy"));

            } else {
                // A failed purchase keeps only the message and status. Message is read first, so
                // if it is missing the model gets neither.
                couponModel.setMessage(jsonObject.getString("Message"));
                couponModel.setStatus(status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return couponModel;
    }

}
