/*
 * Converts business and deal listings from a server reply into BusinessListModel objects. Each
 * method first requires Status to equal "Success" ignoring case. It then walks the Response array
 * and reads the object under each element's "output" key. The two list readers prefix image names
 * with base paths that Utils.commonResourcePathLogicForAll returns for the same reply; the map
 * reader returns a single model and keeps image values as sent. The class has no fields, so each
 * call stands alone, and JSON failures are caught and logged, giving an empty or partial result
 * instead of an exception.
 */
package com.solvavia.teltatra.loginclasses.parser;

import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkipRegistrationParser {

    /**
     * Builds one model per readable Response element; a non-success status, or a missing Status or
     * Response, gives an empty list.
     */
    public ArrayList<BusinessListModel> parserBusinessList(JSONObject json) {
        ArrayList<BusinessListModel> businessListModels = new ArrayList<>();
        try {
            // Because equalsIgnoreCase is used, "SUCCESS" or "success" also pass; any other value
            // skips parsing entirely.
            if (json.getString("Status").equalsIgnoreCase("Success")) {

                // The returned array is used by position: index 0 prefixes category pictures, 1
                // deal images and 2 business logos, matching the order of the key names passed.
                String resourcePathArr[] = Utils.commonResourcePathLogicForAll("CategoryIconsPath", "DealImage1", "BusinessLogoImagePath", json);
                JSONArray array = json.getJSONArray("Response");
                for (int i = 0; i < array.length(); i++) {
                    // With a try per element, a bad element is skipped and the loop goes on: given
                    // five elements where the third lacks Distance, four models are returned.
                    try {
                        BusinessListModel businessListModel = new BusinessListModel();
                        // An element without an "output" object throws here and is skipped by the
                        // catch below.
                        JSONObject mainJson = array.getJSONObject(i).getJSONObject("output");
                        businessListModel.setUserID(mainJson.getString("UserID"));
                        businessListModel.setPersonType(mainJson.getString("PersonType"));
                        businessListModel.setFirstName(mainJson.getString("FirstName"));

                        // The logo path is prefix, user ID and file name joined by slashes; for
                        // example, prefix P, UserID 42 and logo.png give P/42/logo.png.
                        businessListModel
                                .setBusinessLogoImagePath(resourcePathArr[2] + "/" + mainJson
                                        .getString("UserID") + "/" + mainJson
                                        .getString("BusinessLogoImagePath"));

                        businessListModel.setBusinessCategory(mainJson
                                .getString("BusinessCategory"));
                        // Category pictures sit under the category value: prefix /
                        // BusinessCategory / MapPinCategoryPicture, and FilledCategoryPicture
                        // below uses the same layout.
                        businessListModel.setMapPinCategoryPicture(resourcePathArr[0] + "/" + mainJson
                                .getString("BusinessCategory") + "/" + mainJson
                                .getString("MapPinCategoryPicture"));
                        businessListModel
                                .setFilledCategoryPicture(resourcePathArr[0] + "/" + mainJson
                                        .getString("BusinessCategory") + "/" + mainJson
                                        .getString("FilledCategoryPicture"));

                        businessListModel.setDescription(mainJson
                                .getString("Description"));
                        businessListModel.setDistance(mainJson
                                .getString("Distance"));
                        businessListModel.setBranchDescription(mainJson
                                .getString("BranchDescription"));
                        businessListModel
                                .setBranchID(mainJson.getString("BranchID"));

                        businessListModel.setLatitude(mainJson
                                .getString("Latitude"));
                        businessListModel.setLongitude(mainJson
                                .getString("Longitude"));
                        // getInt throws on a missing, null or non-numeric value, so such an
                        // element is dropped rather than given a default.
                        businessListModel.setBonusPotLocationID(mainJson
                                .getInt("BonusPotLocationID"));
                        businessListModel.setBonusPotName(mainJson.getString("BonusPotName"));
                        businessListModel.setBonusPotMaturityAmount(mainJson.getString("BonusPotMaturityAmount"));
                        businessListModel.setCurrentAmount(mainJson.getString("CurrentAmount"));
                        businessListModel.setFavoriteStatus(mainJson.getString("FavoriteStatus"));
                        businessListModel.setBonusPotLocationID(mainJson
                                .getInt("BonusPotLocationID"));
                        // The key is MaxRating here, while the coupon readers ask for Maxrating;
                        // JSON keys are case-sensitive, so each method depends on the spelling its
                        // reply uses.
                        businessListModel.setMaxrating(mainJson.getString("MaxRating"));

                        businessListModel.setIsImageVerified(mainJson.getInt("IsImageVerified"));

                        businessListModel.setBuyEndDateExpire(mainJson.getInt("BuyEndDateExpire"));
                        // A model is added only after every field read succeeded, so the list
                        // never holds a half-filled model.
                        businessListModels.add(businessListModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        } catch (JSONException e) {
            // Reached when Status or the Response array cannot be read; both reads come before the
            // loop, so the list is empty then.
            e.printStackTrace();
        }
        return businessListModels;
    }

    /**
     * Fills one model from the Response array. Each element is read into a fresh object that
     * replaces the result once fully read, so the last readable one wins. An empty array returns a
     * blank model.
     */
    public BusinessListModel parserBusinessCouponsListFromMap(JSONObject json) {
        // Starts as a blank model so that a non-success reply, an empty array or a failure on the
        // first element still returns a non-null object.
        BusinessListModel result = new BusinessListModel();
        try {
            if (json.getString("Status").equalsIgnoreCase("Success")) {
                JSONArray array = json.getJSONArray("Response");

                for (int i = 0; i < array.length(); i++) {

                    // There is no per-element try here. A missing required field ends the loop and
                    // returns the last fully read model.
                    BusinessListModel businessListModel = new BusinessListModel();
                    JSONObject mainJson = array.getJSONObject(i).getJSONObject(
                            "output");

                    businessListModel.setDealMasterID(mainJson
                            .getString("DealMasterID"));
                    // RemainingCoupanToBuy is optional here, and an absent or null value becomes
                    // 0, whereas parserBusinessCouponsList treats it as required.
                    if (mainJson.has("RemainingCoupanToBuy") && !mainJson.isNull("RemainingCoupanToBuy")) {
                        businessListModel.setRemainingCoupanToBuy(mainJson
                                .getInt("RemainingCoupanToBuy"));
                    } else {
                        businessListModel.setRemainingCoupanToBuy(0);
                    }
                    businessListModel.setBranchSpecific(mainJson
                            .getString("BranchSpecific"));
                    businessListModel.setBranchDescription(mainJson
                            .getString("BranchDescription"));

                    // getBoolean accepts a JSON boolean or the strings "true" and "false" in any
                    // case; any other value ends the loop.
                    businessListModel.setPunchCardLoyality(mainJson.getBoolean("IsPunchCardLoyality"));


                    businessListModel.setLatitude(mainJson.getString("Latitude"));
                    businessListModel.setLongitude(mainJson.getString("Longitude"));

                    businessListModel.setAddress(mainJson.getString("Address"));
                    businessListModel.setPhoneNumber(mainJson.getString("PhoneNumber"));
                    businessListModel.setTypeOfCoupon(mainJson.getString("TypeOfCoupon"));

                    businessListModel.setBranchID(mainJson.getString("BranchID"));
                    businessListModel.setAvalDealInNumber(mainJson
                            .getString("AvalDealInNumber"));

                    businessListModel.setTotalNoOfDeal(mainJson
                            .getString("TotalNoOfDeal"));
                    businessListModel.setDealImage1(mainJson.getString("DealImage1"));


                    businessListModel.setDescription(mainJson
                            .getString("Description"));
                    businessListModel.setStartDate(mainJson
                            .getString("StartDate"));

                    businessListModel.setEndDate(mainJson
                            .getString("EndDate"));
                    businessListModel.setPromotionEndDate(mainJson
                            .getString("PromotionEndDate"));

                    businessListModel.setPersonType(mainJson
                            .getString("PersonType"));
                    businessListModel.setFirstName(mainJson
                            .getString("FirstName"));
                    businessListModel.setUserID(mainJson.getString("UserID"));

                    // Image fields are stored exactly as sent, with no base path prefix, unlike
                    // the two list readers in this class.
                    businessListModel
                            .setBusinessLogoImagePath(mainJson
                                    .getString("BusinessLogoImagePath"));
                    businessListModel.setCategoryPicture(mainJson
                            .getString("CategoryPicture"));

                    businessListModel.setDealPerCustomer(mainJson.getString("DealPerCustomer"));

                    businessListModel.setAboutUs(mainJson.getString("AboutUs"));
                    businessListModel.setFavoriteStatus(mainJson
                            .getString("FavoriteStatus"));
                    // org.json's isNull is also true for an absent key, so both a missing and a
                    // null NoOfActiveCoupan give 0.
                    if (!mainJson.isNull("NoOfActiveCoupan")) {
                        businessListModel.setNoOfActiveCoupan(mainJson
                                .getInt("NoOfActiveCoupan"));
                    } else {
                        businessListModel.setNoOfActiveCoupan(0);
                    }
                    // Spelled Maxrating, with a lowercase r, as in parserBusinessCouponsList.
                    businessListModel.setMaxrating(mainJson.getString("Maxrating"));
                    businessListModel.setTotalReview(mainJson.getString("TotalReview"));


                    businessListModel.setDistance(mainJson.getString("Distance"));
                    businessListModel.setBonusPotName(mainJson.getString("BonusPotName"));
                    // Traced: with three elements where the third lacks Distance, the second
                    // element's model is what gets returned.
                    result = businessListModel;

                }
            }

        } catch (JSONException e) {
            // The failure is only logged; result holds either the blank model or the last complete
            // one.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the deal list with full image paths; as in parserBusinessList, each element is parsed
     * on its own and skipped on failure.
     */
    public ArrayList<BusinessListModel> parserBusinessCouponsList(JSONObject json) {
        ArrayList<BusinessListModel> businessListModels = new ArrayList<>();

        try {
            if (json.getString("Status").equalsIgnoreCase("Success")) {
                // The prefixes come from the reply as a whole, so they are computed once before
                // the loop and shared by every element.
                String resourcePathArr[] = Utils.commonResourcePathLogicForAll("CategoryIconsPath", "DealImage1", "BusinessLogoImagePath", json);

                JSONArray array = json.getJSONArray("Response");

                for (int i = 0; i < array.length(); i++) {
                    try {
                    BusinessListModel businessListModel = new BusinessListModel();
                    JSONObject mainJson = array.getJSONObject(i).getJSONObject("output");
                    businessListModel.setDealMasterID(mainJson.getString("DealMasterID"));
                    businessListModel.setUserID(mainJson.getString("UserID"));
                    // Required here: a missing or null RemainingCoupanToBuy drops the element,
                    // unlike the map reader, which defaults it to 0.
                    businessListModel.setRemainingCoupanToBuy(mainJson.getInt("RemainingCoupanToBuy"));
                    businessListModel.setBranchSpecific(mainJson.getString("BranchSpecific"));
                    businessListModel.setBranchDescription(mainJson.getString("BranchDescription"));
                    businessListModel.setPunchCardLoyality(mainJson.getBoolean("IsPunchCardLoyality"));
                    businessListModel
                            .setPunchRequiredForFreeBee(mainJson.getString("PunchRequiredForFreeBee"));
                    businessListModel.setLatitude(mainJson.getString("Latitude"));
                    businessListModel.setLongitude(mainJson.getString("Longitude"));

                    businessListModel.setAddress(mainJson.getString("Address"));
                    businessListModel.setPhoneNumber(mainJson.getString("PhoneNumber"));
                    businessListModel.setTypeOfCoupon(mainJson.getString("TypeOfCoupon"));
                    businessListModel.setBranchID(mainJson.getString("BranchID"));
                    businessListModel.setAvalDealInNumber(mainJson.getString("AvalDealInNumber"));
                    businessListModel.setTotalNoOfDeal(mainJson.getString("TotalNoOfDeal"));

                    // Deal images are filed under the deal ID; for example, prefix D, DealMasterID
                    // 7 and img.jpg give D/7/img.jpg.
                    businessListModel.setDealImage1(resourcePathArr[1] + "/" + mainJson
                            .getString("DealMasterID") + "/" + mainJson
                            .getString("DealImage1"));
                    businessListModel.setCurrencyCode(mainJson.getString("CurrencyCode"));
                    businessListModel.setDescription(mainJson.getString("Description"));
                    businessListModel.setStartDate(mainJson.getString("StartDate"));
                    businessListModel.setEndDate(mainJson.getString("EndDate"));
                    businessListModel.setPromotionEndDate(mainJson.getString("PromotionEndDate"));
                    businessListModel.setPersonType(mainJson.getString("PersonType"));
                    businessListModel.setFirstName(mainJson.getString("FirstName"));
                    businessListModel.setBusinessCategory(mainJson.getString("BusinessCategory"));

                    businessListModel
                            .setBusinessLogoImagePath(resourcePathArr[2] + "/" + mainJson
                                    .getString("UserID") + "/" + mainJson
                                    .getString("BusinessLogoImagePath"));
                    businessListModel
                            .setFilledCategoryPicture(resourcePathArr[0] + "/" + mainJson
                                    .getString("BusinessCategory") + "/" + mainJson
                                    .getString("FilledCategoryPicture"));

                    businessListModel
                            .setMapPinCategoryPicture(resourcePathArr[0] + "/" + mainJson
                                    .getString("BusinessCategory") + "/" + mainJson
                                    .getString("MapPinCategoryPicture"));

                    businessListModel.setCategoryName(mainJson.getString("CategoryName"));
                    // CategoryPicture gets the same category-folder prefix as the filled and map
                    // pin pictures, whereas the map reader keeps it raw.
                    businessListModel
                            .setCategoryPicture(resourcePathArr[0] + "/" + mainJson
                                    .getString("BusinessCategory") + "/" + mainJson
                                    .getString("CategoryPicture"));
                    businessListModel.setDealPerCustomer(mainJson.getString("DealPerCustomer"));
                    businessListModel.setAboutUs(mainJson.getString("AboutUs"));
                    businessListModel.setFavoriteStatus(mainJson.getString("FavoriteStatus"));

                    // Missing or null counts are read as 0, so this field never causes an element
                    // to be dropped.
                    if (!mainJson.isNull("NoOfActiveCoupan")) {
                        businessListModel
                                .setNoOfActiveCoupan(mainJson.getInt("NoOfActiveCoupan"));
                    } else {
                        businessListModel.setNoOfActiveCoupan(0);
                    }
                    businessListModel.setMaxrating(mainJson.getString("Maxrating"));
                    businessListModel.setTotalReview(mainJson.getString("TotalReview"));
                    businessListModel.setDistance(mainJson.getString("Distance"));

                    businessListModel.setDealPrice(mainJson.getString("DealPrice"));

                    // BonusPotLocationID is required as an int; a missing or non-numeric value
                    // drops the element.
                    businessListModel.setBonusPotLocationID(mainJson.getInt("BonusPotLocationID"));
                    businessListModel.setAreaName(mainJson.getString("AreaName"));

                    businessListModel
                            .setIsBusinessImageVerified(mainJson.getInt("IsBusinessImageVerified"));
                    businessListModel
                            .setIsDealImageVerified(mainJson.getInt("IsDealImageVerified"));

                    // LoyaltyID is the other optional field: absent or null becomes 0, so such
                    // elements are still kept.
                    if (mainJson.has("LoyaltyID") && !mainJson.isNull("LoyaltyID")) {
                        businessListModel.setLoyaltyID(mainJson.getInt("LoyaltyID"));
                    } else {
                        businessListModel
                                .setLoyaltyID(0);
                    }
                    // Reached only when every required read above succeeded.
                    businessListModels.add(businessListModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (JSONException e) {
            // Covers failures outside the per-element try, such as a missing Status or Response
            // array; the list is then empty.
            e.printStackTrace();
        }

        return businessListModels;

    }


}
