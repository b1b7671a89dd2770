/*
 * Turns login-related server replies into LoginMaster models; each reply is a JSON object carrying
 * Status, StatusCode and Message, plus an optional Response object. Each method builds a new
 * LoginMaster from its argument alone, and the class keeps no state, so calls may come in any
 * order. The full login reader copies the whole Response profile on a success code. The
 * pending-status reader copies a few identity fields on any code other than 200, and the last two
 * readers copy only the three status values. Every method catches JSONException and still returns
 * a model, so callers must check the status fields rather than expect an exception for a missing
 * key.
 */
package com.solvavia.teltatra.loginclasses.parser;

import com.solvavia.teltatra.loginclasses.model.LoginMaster;
import com.solvavia.teltatra.Utility.ParsingConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser {

    /**
     * Builds the complete login model; only a code equal to ParsingConstants.SUCCESS_CODE makes it
     * read the Response profile.
     */
    public LoginMaster loginParser(JSONObject json) {
        LoginMaster loginMaster = new LoginMaster();
        try {
            // The three top-level reads use get*, so a missing Status, StatusCode or Message
            // throws before any setter runs and the caller receives an empty model.
            String status = json.getString("Status");
            int statuscode = json.getInt("StatusCode");
            String message = json.getString("Message");
            if (statuscode == ParsingConstants.SUCCESS_CODE) {
                // Response is read before the status setters, so a success code with no Response
                // object yields a model whose status fields are also unset.
                JSONObject jsonObject = json.getJSONObject("Response");
                // Profile fields use opt*, which does not throw for absent keys: a missing string
                // becomes an empty string, a missing boolean false and a missing int 0, so one
                // absent field doesn't lose the others.
                loginMaster.setUserID(jsonObject.optString("ID"));
                loginMaster.setStatusCode(statuscode);
                loginMaster.setMessage(message);
                loginMaster.setStatus(status);
                loginMaster.setUserLogin(jsonObject.optString("UserLogin"));
                loginMaster.setPersonType(jsonObject.optString("PersonType"));
                loginMaster.setPassword(jsonObject.optString("Password"));
                loginMaster.setFirstName(jsonObject.optString("FirstName"));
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
                // optDouble gives NaN when BalanceWallet is absent or not numeric, so a NaN
                // balance means the value was not usable.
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

                // Other codes carry only the status triple, and no profile setter runs.
                loginMaster.setStatusCode(statuscode);
                loginMaster.setMessage(message);
                loginMaster.setStatus(status);

            }
        } catch (JSONException e) {
            // The failure is only logged; the model filled so far is still returned.
            e.printStackTrace();
        }
        return loginMaster;
    }

    /**
     * Reads Response only when the code is not 200, copying the ID, first name, email and person
     * type; a 200 reply gives just the status triple.
     */
    public static LoginMaster loginStatusPendingResultParser(JSONObject json) {
        LoginMaster loginMaster = new LoginMaster();
        try {
            String status = json.getString("Status");
            int statuscode = json.getInt("StatusCode");
            String message = json.getString("Message");
            if (statuscode != 200) {
                // A non-200 reply without a Response object throws here, before the status
                // setters, so the returned model is blank.
                JSONObject jsonObject = json.getJSONObject("Response");
                loginMaster.setUserID(jsonObject.optString("ID"));
                loginMaster.setStatusCode(statuscode);
                loginMaster.setMessage(message);
                loginMaster.setStatus(status);
                loginMaster.setFirstName(jsonObject.optString("FirstName"));
                loginMaster.setEmailId(jsonObject.optString("EmailID"));
                loginMaster.setPersonType(jsonObject.optString("PersonType"));
            } else {
                loginMaster.setStatusCode(statuscode);
                loginMaster.setMessage(message);
                loginMaster.setStatus(status);

            }
        } catch (JSONException e) {
        }
        // The catch is empty, so a failure leaves no trace and the caller gets the model as filled
        // so far.
        return loginMaster;
    }

    /**
     * All three keys are read before any setter runs, so one missing key leaves the model entirely
     * blank.
     */
    public static LoginMaster loginStatusMailSendParser(JSONObject json) {
        LoginMaster loginMaster = new LoginMaster();
        try {
            String status = json.getString("Status");
            int statuscode = json.getInt("StatusCode");
            String message = json.getString("Message");
            loginMaster.setStatus(status);
            loginMaster.setStatusCode(statuscode);
            loginMaster.setMessage(message);
        } catch (JSONException e) {
        }
        return loginMaster;
    }

    /**
     * Same triple copy as loginStatusMailSendParser, with the same all-or-nothing result when a
     * key is missing.
     */
    public static LoginMaster parserUpdateLoyalty(JSONObject json) {
        LoginMaster loginMaster = new LoginMaster();
        try {
            String status = json.getString("Status");
            int statuscode = json.getInt("StatusCode");
            String message = json.getString("Message");
            loginMaster.setStatus(status);
            loginMaster.setStatusCode(statuscode);
            loginMaster.setMessage(message);
        } catch (JSONException e) {
        }
        return loginMaster;
    }


}
