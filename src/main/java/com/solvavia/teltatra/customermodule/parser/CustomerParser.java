/*
 * Turns JSON replies from the customer-side server calls into model objects for the app: profile,
 * bank details, wallet and transactions, referrals, notifications, countries, coupons, business
 * lists, invitations and loyalty punch cards. Nearly every public method reads the envelope keys
 * Status and Message, compares Status case-insensitively with "Success", and only then walks
 * Response, which is either a single object or an array whose elements wrap their record in an
 * "output" object. List parsers that build image paths join a base from ResourcePath, or from
 * Utils.commonResourcePathLogicForAll, with an id segment and a file name. Every method catches
 * JSONException itself, prints the trace and returns whatever it had built so far, so callers
 * never see the exception.
 */
package com.solvavia.teltatra.customermodule.parser;

import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.Utility.ParsingConstants;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businessclasses.models.CouponModel;
import com.solvavia.teltatra.businessclasses.models.CustomerReviewsModel;
import com.solvavia.teltatra.businessclasses.models.NotificationModel;
import com.solvavia.teltatra.customermodule.models.BankUserInfoModel;
import com.solvavia.teltatra.customermodule.models.CheckInLoyaltyBusinessListModel;
import com.solvavia.teltatra.customermodule.models.CustomerInviteModel;
import com.solvavia.teltatra.customermodule.models.InvitationResendModel;
import com.solvavia.teltatra.customermodule.models.MoneyModel;
import com.solvavia.teltatra.customermodule.models.WalletActiveCouponsModel;
import com.solvavia.teltatra.customermodule.models.WalletModel;
import com.solvavia.teltatra.loginclasses.model.LoginMaster;
import com.solvavia.teltatra.models.CountryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve any number of calls in any order, and each call
 * builds its result objects fresh.
 */
public class CustomerParser {

    /*
    parser for the customer Save personal information
     */

    public LoginMaster parserSaveCustomerPersonalInfo(JSONObject jsonObject) {

        // The model is created outside the try so it is returned even when parsing fails; a
        // JSONException leaves it holding only the fields set before the failing key, with the
        // rest at their defaults.
        LoginMaster loginModel = new LoginMaster();
        try {
            // Both envelope keys are read before the branch with getString, which throws when
            // either is absent, so a reply missing Message comes back as an empty model with no
            // status either.
            String status = jsonObject.getString("Status");
            String message = jsonObject.getString("Message");

            // The match ignores case, so "SUCCESS" or "success" also count as success; any other
            // value, including an empty string, takes the else branch and copies only status and
            // message.
            if (status.equalsIgnoreCase("Success")) {

                // Response must be a JSON object here, not an array; anything else throws and the
                // model keeps no status, because status is set on the next line.
                JSONObject responseObject = jsonObject.getJSONObject("Response");

                // Status and message go in first, so if a later Response key is missing the caller
                // still sees the success status while the profile fields after the failing key
                // stay at their defaults.
                loginModel.setStatus(status);
                loginModel.setMessage(message);
                loginModel.setEmailId(responseObject.getString("EmailID"));
                loginModel.setDob(responseObject.getString("DateOfBirth"));
                loginModel.setDealAdditionalNotificationFlag(responseObject.getBoolean("DealAdditionalNotificationFlag"));
                loginModel.setActive(responseObject.getBoolean("IsActive"));
                loginModel.setUserID(responseObject.getString("ID"));
                loginModel.setPassword(responseObject.getString("Password"));
                loginModel.setFirstName(responseObject.getString("FirstName"));
                loginModel.setNickName(responseObject.getString("NickName"));
                loginModel.setFavoriteNotificationFlag(responseObject.getBoolean("FavoriteNotificationFlag"));
                loginModel.setBusinessLogoImagePath(responseObject.getString("BusinessLogoImagePath"));
                loginModel.setCouponReedeemptionCode(responseObject.getString("CouponReedeemptionCode"));
                // CountryId, IsImageVerified and ReferalUserID are read with getInt; a value that
                // cannot be read as a number throws and ends the copy at that field.
                loginModel.setCountryId(responseObject.getInt("CountryId"));
                loginModel.setPersonType(responseObject.getString("PersonType"));
                loginModel.setCountryName(responseObject.getString("CountryName"));
                loginModel.setTimeZoneName(responseObject.getString("TimeZoneName"));
                loginModel.setCountry(responseObject.getString("CountryName"));
                loginModel.setCurrencyCode(responseObject.getString("CurrencyCode"));
                loginModel.setImageVerified(responseObject.getInt("IsImageVerified"));
                loginModel.setReferalUserFirstName(responseObject.getString("ReferalUserFirstName"));
                loginModel.setReferalUserId(responseObject.getInt("ReferalUserID"));

            } else {
                // The failure path carries only the envelope values; no profile field is read, so
                // Response may be absent.
                loginModel.setStatus(status);
                loginModel.setMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginModel;
    }


    /*
    Parser for get bank user Info
     */
    public BankUserInfoModel getBankUserInfoResponse(JSONObject mainJson) {
        // Starts with every field at its default; the branches below decide whether AddNewInfo
        // ends up true or false.
        BankUserInfoModel bankUserInfoModel = new BankUserInfoModel();
        JSONObject jsonObject;

        try {
            // has alone is true for an explicit JSON null, so the extra isNull test makes a null
            // Status count the same as a missing one and sends it to the else branch.
            boolean isStatus = mainJson.has("Status") && !mainJson.isNull("Status");

            if (isStatus && mainJson.getString("Status").equalsIgnoreCase("Success")) {

                // AddNewInfo is false on every success reply, even when no BankAccountInfo object
                // is present and no account field is filled.
                bankUserInfoModel.setAddNewInfo(false);
                boolean isResponse = mainJson.has("Response");
                // Despite its name this flag holds whether Response contains the key
                // BankAccountInfo; getJSONObject throws if Response is not an object, which skips
                // the status assignment below.
                boolean isNull = isResponse && mainJson.getJSONObject("Response").has("BankAccountInfo");
                if (isResponse && isNull) {
                    jsonObject = mainJson.getJSONObject("Response").getJSONObject("BankAccountInfo");
                    // Every account value, including CountryID and IsActive, is stored as a string
                    // through getString.
                    bankUserInfoModel.setId(jsonObject.getString("ID"));
                    bankUserInfoModel.setUserId(jsonObject.getString("UserID"));
                    bankUserInfoModel.setAccountHolderName(jsonObject.getString("AccountHolderName"));
                    bankUserInfoModel.setBankName(jsonObject.getString("BankName"));
                    bankUserInfoModel.setBranchName(jsonObject.getString("BranchName"));
                    bankUserInfoModel.setBankAccountNumber(jsonObject.getString("BankAccountNumber"));
                    bankUserInfoModel.setBankAccountIFSCCode(jsonObject.getString("BankAccountIFSCCode"));
                    bankUserInfoModel.setCity(jsonObject.getString("City"));
                    bankUserInfoModel.setCountryID(jsonObject.getString("CountryID"));
                    bankUserInfoModel.setIsActive(jsonObject.getString("IsActive"));
                    bankUserInfoModel.setCreatedDate(jsonObject.getString("CreatedDate"));
                    bankUserInfoModel.setSwiftCode(jsonObject.getString("SwiftCode"));

                }

                // Status is set only after the account block, so a missing account key such as
                // SwiftCode leaves a model with AddNewInfo false and no status.
                bankUserInfoModel.setStatus(mainJson.getString("Status"));
            } else {
                // The flag is set before Status is read, so when Status is missing the getString
                // below throws yet the model still returns with AddNewInfo true and no message.
                bankUserInfoModel.setAddNewInfo(true);
                bankUserInfoModel.setStatus(mainJson.getString("Status"));
                bankUserInfoModel.setMessage(mainJson.getString("Message"));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bankUserInfoModel;
    }


    /*
    Parser for get Withdrawal History Response
     */

    public ArrayList<BankUserInfoModel> getWithdrawalHistoryResponse(JSONObject jsonObject) {
        // Returned as an empty list when Response is absent or when the first element cannot be
        // read.
        ArrayList<BankUserInfoModel> withdrawalHistoryModels = new ArrayList<>();

        try {
            // No Status check is made; the presence of Response alone decides. A Response that is
            // not an array throws and yields an empty list.
            if (jsonObject.has("Response")) {
                JSONArray jsonArray = jsonObject.getJSONArray("Response");

                for (int i = 0; i < jsonArray.length(); i++) {

                    // Each array element wraps its record in an "output" object; an element
                    // without it throws and ends the loop.
                    JSONObject object = jsonArray.getJSONObject(i).getJSONObject("output");

                    BankUserInfoModel bankUserInfoModel = new BankUserInfoModel();
                    // ID and ApprovedStatus are read as ints and Amount as a double; the other
                    // fields are strings.
                    bankUserInfoModel.setWithdrawalRequestID(object.getInt("ID"));
                    bankUserInfoModel.setAmount(object.getDouble("Amount"));
                    bankUserInfoModel.setCurrency(object.getString("CurrencyCode"));
                    bankUserInfoModel.setTransactionDate(object.getString("RequestDate"));
                    bankUserInfoModel.setWithdrawalStatus(object.getInt("ApprovedStatus"));
                    bankUserInfoModel.setAdminRemark(object.getString("AdminRemark"));
                    // The envelope Status and Message are copied into every entry, so each entry
                    // can report the reply's outcome on its own.
                    bankUserInfoModel.setStatus(jsonObject.getString("Status"));
                    bankUserInfoModel.setMessage(jsonObject.getString("Message"));
                    // An entry is added only after all its fields are read, so no half-filled
                    // entry reaches the list; entries before a failing element stay and those
                    // after it are dropped, because the catch lies outside the loop.
                    withdrawalHistoryModels.add(bankUserInfoModel);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return withdrawalHistoryModels;
    }


    /*
    Parser for withdrawal money
     */

    public MoneyModel parseWithdrawal(JSONObject jsonObject) {
        // No Status branch: whatever the reply says is copied as is.
        MoneyModel moneyModel = new MoneyModel();

        try {
                // Message is read before Status, so a reply without Message returns a model with
                // neither set.
                moneyModel.setMessage(jsonObject.getString("Message"));
                moneyModel.setStatus(jsonObject.getString("Status"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return moneyModel;
    }

    /*
   Parser for get user transaction history
    */
    public ArrayList<MoneyModel> parseUserTransactionHistory(JSONObject jsonObject) {

        // Empty when Status is not success, when Response is empty, or when the first element
        // fails to parse.
        ArrayList<MoneyModel> moneyModels = new ArrayList<>();

        try {
            // A missing Status throws here and returns the empty list.
            String status = jsonObject.getString("Status");
            if (status.equalsIgnoreCase("Success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("Response");

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each record sits under "output" inside its array element.
                    JSONObject mainJson = jsonArray.getJSONObject(i).getJSONObject("output");
                    MoneyModel moneyModel = new MoneyModel();
                    // Only the status is copied into each entry; the envelope message is not read
                    // here.
                    moneyModel.setStatus(status);
                    // Amount and every other field are kept as strings, so any numeric handling is
                    // left to the caller.
                    moneyModel.setAmount(mainJson.getString("Amount"));
                    moneyModel.setDrCrFlag(mainJson.getString("DrCrFlag"));
                    moneyModel.setNarration(mainJson.getString("Narration"));
                    moneyModel.setTransactionDate(mainJson.getString("TransactionDate"));
                    moneyModel.setTransactionID(mainJson.getString("TransactionID"));
                    moneyModel.setCurrencyAbrrevation(mainJson.getString("CurrencyAbrrevation"));
                    moneyModel.setTransactionType(mainJson.getString("TransactionType"));
                    // Entries keep the order of the Response array; a failing element ends the
                    // loop and keeps those already added.
                    moneyModels.add(moneyModel);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return moneyModels;
    }


    /*
   Parser for use load credit
    */
    public MoneyModel parseUseLoadCredit(JSONObject jsonObject) {

        // One model is returned even when Response holds several elements.
        MoneyModel moneyModel = new MoneyModel();

        try {
            String status = jsonObject.getString("Status");
            String message = jsonObject.getString("Message");

            if (status.equalsIgnoreCase("Success")) {

                JSONArray jsonArray = jsonObject.getJSONArray("Response");

                // Every pass writes into the same model, so the last element wins; with elements
                // whose Amount values are "5" and then "9", the result holds "9". With an empty
                // array no field, not even status or message, is set.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject mainJson = jsonArray.getJSONObject(i).getJSONObject("output");
                    moneyModel.setStatus(status);
                    moneyModel.setMessage(message);
                    moneyModel.setAmount(mainJson.getString("Amount"));
                    // The CurrencyCode key fills the CurrencyAbrrevation field.
                    moneyModel.setCurrencyAbrrevation(mainJson.getString("CurrencyCode"));

                }

            } else {
                // The failure path sets the message only; status stays at its default.
                moneyModel.setMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return moneyModel;
    }

    /*
    Parser for top earners list
     */
    public ArrayList<MoneyModel> parserTopEarnersList(JSONObject jsonObject) {

        // Built only on success; on any other status the returned list is empty.
        ArrayList<MoneyModel> moneyModels = new ArrayList<>();
        try {

            String status = jsonObject.getString("Status");

            if (status.equalsIgnoreCase("Success")) {

                JSONArray jsonArray = jsonObject.getJSONArray("Response");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mainJson = jsonArray.getJSONObject(i).getJSONObject("output");

                    MoneyModel moneyModel = new MoneyModel();
                    // The amount comes from AmountInBaseCurrency and the currency from
                    // sBaseCurrency, so every earner is expressed in one base currency.
                    moneyModel.setAmount(mainJson.getString("AmountInBaseCurrency"));
                    moneyModel.setFirstName(mainJson.getString("FirstName"));
                    // A missing or null NickName becomes an empty string, so callers need no null
                    // check for it; FirstName and UserID have no such fallback and throw when
                    // absent.
                    if(mainJson.has("NickName") && !mainJson.isNull("NickName"))
                    moneyModel.setNickName(mainJson.getString("NickName"));
                    else
                    moneyModel.setNickName("");

                    // Entries keep the server's order in Response.
                    moneyModel.setUserID(mainJson.getString("UserID"));
                    moneyModel.setCurrencyAbrrevation(mainJson.getString("sBaseCurrency"));
                    moneyModels.add(moneyModel);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return moneyModels;
    }

    /**
     * True only when the key exists and its value is not JSON null; the wallet parser uses it to
     * choose between the server value and a default.
     */
    private boolean checkForStringValue(JSONObject object,String key){
        return object.has(key) && !object.isNull(key);
    }

    /*
    Parser for wallet money
     */

    public WalletModel parserWalletMoney(JSONObject jsonObject) {
        // On success the wallet fields are filled from the first Response record, with defaults
        // for missing keys.
        WalletModel walletModel = new WalletModel();
        try {
            String status = jsonObject.getString("Status");
            if (status.equalsIgnoreCase("Success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("Response");
                // Only the first array element is read; any further elements are ignored. An empty
                // array throws here, before status is set, so the model returns with nothing
                // filled.
                JSONObject mainJson = jsonArray.getJSONObject(0).getJSONObject("output");
                walletModel.setStatus(status);
                walletModel.setMessage(jsonObject.getString("Message"));
                walletModel.setUserID(mainJson.getString("UserID"));

                    // After this guard a null UserID yields an empty string.
                    if(checkForStringValue(mainJson,"UserID"))
                        walletModel.setUserID(mainJson.getString("UserID"));
                    else
                        walletModel.setUserID("");

                if(checkForStringValue(mainJson,"CurrencyAbrrevation"))
                    walletModel.setCurrencyAbbreviation(mainJson.getString("CurrencyAbrrevation"));
                else
                    walletModel.setCurrencyAbbreviation("");

                // Absent or null amounts for TotalBalance, TotalLoadedAmount, TotalEarnedAmount
                // and Yourself default to the string "00", so a display shows "00" instead of
                // nothing.
                if(checkForStringValue(mainJson,"TotalBalance"))
                    walletModel.setTotalBalance(mainJson.getString("TotalBalance"));
                else
                    walletModel.setTotalBalance("00");

                if(checkForStringValue(mainJson,"TotalLoadedAmount"))
                    walletModel.setTotalLoadedAmount(mainJson.getString("TotalLoadedAmount"));
                else
                    walletModel.setTotalLoadedAmount("00");

                if(checkForStringValue(mainJson,"TotalEarnedAmount"))
                    walletModel.setTotalEarnedAmount(mainJson.getString("TotalEarnedAmount"));
                else
                    walletModel.setTotalEarnedAmount("00");

                // The Yourself key fills the YouEarned field.
                if(checkForStringValue(mainJson,"Yourself"))
                    walletModel.setYouEarned(mainJson.getString("Yourself"));
                else
                    walletModel.setYouEarned("00");

                // Friend, FriendsOfFriends and BonusPotWin default to an empty string, not "00",
                // when missing or null.
                if(checkForStringValue(mainJson,"Friend"))
                    walletModel.setFreindEarned(mainJson.getString("Friend"));
                else
                    walletModel.setFreindEarned("");

                if(checkForStringValue(mainJson,"FriendsOfFriends"))
                    walletModel.setFriendsOfFreindEarned(mainJson.getString("FriendsOfFriends"));
                else
                    walletModel.setFriendsOfFreindEarned("");

                if(checkForStringValue(mainJson,"BonusPotWin"))
                    walletModel.setBonusPotWin(mainJson.getString("BonusPotWin"));
                else
                    walletModel.setBonusPotWin("");

            } else {
                // The failure path reads Message with getString, so a missing Message throws after
                // status is already set.
                walletModel.setStatus(status);
                walletModel.setMessage(jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return walletModel;
    }

    /*
   Parser for Referral Details
   */
    public ArrayList<ArrayList<MoneyModel>> referralDetailsParser(JSONObject jsonObject) {

        // Outer list of groups; its content and order are set after the loop.
        ArrayList<ArrayList<MoneyModel>> moneyModels = new ArrayList<>();
        // One list per referral group: you, friends, friends of friends and bonus pot win.
        ArrayList<MoneyModel> youMoneyModels = new ArrayList<>();
        ArrayList<MoneyModel> friendsMoneyModels = new ArrayList<>();
        ArrayList<MoneyModel> friendsOfFreindMoneyModels = new ArrayList<>();
        ArrayList<MoneyModel> bonusPotWinMoneyModels = new ArrayList<>();

        try {
            String status = jsonObject.getString("Status");
            String message = jsonObject.getString("Message");
            if (status.equalsIgnoreCase("Success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("Response");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element wraps its record in an "output" object.
                    JSONObject mainJson = jsonArray.getJSONObject(i).getJSONObject("output");
                    MoneyModel moneyModel = new MoneyModel();
                    moneyModel.setStatus(status);
                    moneyModel.setMessage(message);
                    // Amount and AmountUserCurrency are both kept, with the currency taken from
                    // UserCurrencyCode.
                    moneyModel.setAmount(mainJson.getString("Amount"));
                    moneyModel.setAmountUserCurrency(mainJson.getString("AmountUserCurrency"));
                    moneyModel.setFirstName(mainJson.getString("FirstName"));
                    moneyModel.setReferalPerson(mainJson.getString("ReferalPerson"));
                    moneyModel.setUserID(mainJson.getString("UserID"));
                    moneyModel.setCurrencyAbrrevation(mainJson.getString("UserCurrencyCode"));
                    // Each record lands in at most one group, chosen by comparing ReferalPerson
                    // case-insensitively with the four labels in order; "you" goes to the first
                    // group, and a value matching none of the labels is placed in no group.
                    if (mainJson.getString("ReferalPerson").equalsIgnoreCase("You")) {
                        youMoneyModels.add(moneyModel);
                    } else if (mainJson.getString("ReferalPerson").equalsIgnoreCase("Fiends")) {
                        friendsMoneyModels.add(moneyModel);
                    } else if (mainJson.getString("ReferalPerson").equalsIgnoreCase("Friends of Friend")) {
                        friendsOfFreindMoneyModels.add(moneyModel);
                    } else if (mainJson.getString("ReferalPerson").equalsIgnoreCase("BonusPotWin")) {
                        bonusPotWinMoneyModels.add(moneyModel);
                    }
                }
            }
            // Groups are appended in a fixed order: You, friends, friends of friends, bonus
            // pot win. Callers that pick a group by position depend on that order.
            // These adds run whether or not Status is "Success". On a failure status the result
            // still holds the four empty groups in the same order.
            moneyModels.add(youMoneyModels);
            moneyModels.add(friendsMoneyModels);
            moneyModels.add(friendsOfFreindMoneyModels);
            moneyModels.add(bonusPotWinMoneyModels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return moneyModels;
    }

    /*
Parser for send Feedback for the customer
 */
    public void feedbackParser(JSONObject jsonObject) {

        // Returns nothing, so callers get no result from it.
        MoneyModel moneyModel = new MoneyModel();
        try {

            // A missing Status throws here and is only printed.
            String status = jsonObject.getString("Status");
            if (status.equalsIgnoreCase("Success")) {

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /*
  Parser for withdrawal request Response
   */
    public BankUserInfoModel getWithdrawalRequestResponse(JSONObject mainJson) {
        // Copies the envelope as is, with no Status branch.
        BankUserInfoModel bankUserInfoModel = new BankUserInfoModel();
        try {
            // Status is read first, so a missing Message still leaves the status set.
            bankUserInfoModel.setStatus(mainJson.getString("Status"));
            bankUserInfoModel.setMessage(mainJson.getString("Message"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bankUserInfoModel;
    }

    /*
    Parser for the customer notification list
    */

    public ArrayList<NotificationModel> parserCustomerNotificationList(JSONObject jsonObj) {

        // Empty unless Status is success and both Response and ResourcePath parse.
        ArrayList<NotificationModel> notificationModels = new ArrayList<>();

        try {

            String status = jsonObj.getString("Status");
            // Message is required even on success; a missing Message throws and returns an empty
            // list.
            String message = jsonObj.getString("Message");

            if (status.equalsIgnoreCase("Success")) {

                JSONArray jsonArray = jsonObj.getJSONArray("Response"); //Getting JSON Array of "Response"
                // ResourcePath is read once before the loop because the same base paths serve
                // every notification; if it is missing nothing is parsed.
                JSONObject resourcePathJsonObject = jsonObj.getJSONObject("ResourcePath");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("output");

                    NotificationModel notificationModel = new NotificationModel();
                    notificationModel.setMessage(message);
                    notificationModel.setStatus(status);
                    // The NotificationTransectionID key is read with its spelling as sent.
                    notificationModel.setNotificationTransectionID(jsonObject.getString("NotificationTransectionID"));
                    notificationModel.setUserID(jsonObject.getString("UserID"));
                    notificationModel.setNotificationDescription(jsonObject.getString("Description"));
                    // The short text comes from the lowercase key shortMessage, while the full
                    // text comes from Description.
                    notificationModel.setNotificationShortDescription(jsonObject.getString("shortMessage"));
                    notificationModel.setBusinessUserID(jsonObject.getString("BusinessUserID"));
                    notificationModel.setNotificationDate(jsonObject.getString("TransDate"));
                    notificationModel.setPersonType(jsonObject.getString("PersonType"));
                    notificationModel.setFirstName(jsonObject.getString("FirstName"));

                    // IsImageVerified must be numeric; any other value throws and stops the loop.
                    notificationModel.setIsImageVerified(jsonObject.getInt("IsImageVerified"));

                    // A PersonType of bonusAdmin, in any case, takes the admin logo path as a
                    // whole. Any other type builds a path from three parts: with base "base",
                    // BusinessUserID "42" and file "logo.png" the result is "base/42/logo.png".
                    if (jsonObject.getString("PersonType").equalsIgnoreCase("bonusAdmin")) {
                        notificationModel.setBusinessLogoImagePath(resourcePathJsonObject.getString("AdminLogoPath"));
                    } else {
                        notificationModel.setBusinessLogoImagePath(resourcePathJsonObject.getString("BusinessLogoImagePath") + "/" + jsonObject.getString("BusinessUserID")
                                + "/" + jsonObject.getString("BusinessLogoImagePath"));
                    }

                    // Entries are added in Response order; a failing element ends the loop and
                    // keeps those before it.
                    notificationModels.add(notificationModel);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return notificationModels;
    }

    /*
    Parser for logout
    */

    public LoginMaster parserLogout(JSONObject jsonObject) {
        // Copies the envelope as is, with no Status branch.
        LoginMaster loginModel = new LoginMaster();
        try {
            loginModel.setStatus(jsonObject.getString("Status"));
            loginModel.setMessage(jsonObject.getString("Message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginModel;
    }

    /*
    Parser for the Country list
      */

    public ArrayList<CountryModel> parseCountryList(JSONObject response) {

        // Empty unless Status is success.
        ArrayList<CountryModel> categoryList = new ArrayList<>();
        try {
            if (response.getString("Status").equalsIgnoreCase("Success")) {
                JSONArray jsonArray = response.getJSONArray("Response");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i).getJSONObject("output");
                    CountryModel countryModel = new CountryModel();
                    // Envelope values are copied into every country entry.
                    countryModel.setMessage(response.getString("Message"));
                    countryModel.setStatus(response.getString("Status"));
                    // optInt returns 0 when StatusCode is missing or not numeric, so StatusCode
                    // never makes the parse fail.
                    countryModel.setStatusCode(response.optInt("StatusCode"));
                    countryModel.setCountryName(object.getString("CountryName"));
                    // ID and CountryName are required; a missing one throws and ends the loop.
                    countryModel.setID(object.getString("ID"));
                    // optString returns an empty string when CountryCode is missing, so entries
                    // without a code are still listed.
                    countryModel.setCountryCode(object.optString("CountryCode"));
                    categoryList.add(countryModel);
                }

            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
        return categoryList;
    }


    /**
     * Parser for share deal
     */

    public CouponModel shareProcessResponseParser(JSONObject jsonObject) {

        // On a non-success status nothing is set and the model returns empty.
        CouponModel couponModel = new CouponModel();

        try {
            // JSON keys are case-sensitive, and this reply is read with lowercase status and url,
            // unlike the capitalised keys elsewhere in this class; a reply using Status throws
            // here.
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("Success")) {

                couponModel.setStatus(status);
                // The share link is stored in the message field; when url is missing the message
                // is an empty string.
                if (jsonObject.has("url"))
                    couponModel.setMessage(jsonObject.getString("url"));
                else
                    couponModel.setMessage("");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return couponModel;
    }


    /*
   Parser for adding new admin coupon
     */

    public CouponModel parserAddNewCoupon(JSONObject jsonObject) {
        // Copies the envelope as is, with no Status branch.
        CouponModel couponModel = new CouponModel();
        try {
            // Status is read first, so a missing Message still leaves the status set.
            couponModel.setStatus(jsonObject.getString("Status"));
            couponModel.setMessage(jsonObject.getString("Message"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return couponModel;
    }


    /*
    Parser for the customer reviews
    */
    public ArrayList<CustomerReviewsModel> parserCustomerReviewList(JSONObject jsonObject) {
        // Empty unless Status is success and both Response and ResourcePath parse.
        ArrayList<CustomerReviewsModel> customerReviewsList = new ArrayList<>();
        try {
            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("Response");
                // ResourcePath is read once before the loop and holds the base path shared by all
                // reviews.
                JSONObject resourcePathJsonObject = jsonObject.getJSONObject("ResourcePath");
                for (int i = 0; i < jsonArray.length(); i++) {
                    CustomerReviewsModel customerReviewsModel = new CustomerReviewsModel();
                    JSONObject mainJson = jsonArray.getJSONObject(i).getJSONObject("output");
                    customerReviewsModel.setCustomerUserID(mainJson.getString("CustomerUserID"));
                    customerReviewsModel.setDealMasterID(mainJson.getString("DealMasterID"));
                    // The logo path uses CustomerUserID as its middle segment: base "base", id "7"
                    // and file "me.png" give "base/7/me.png".
                    customerReviewsModel.setBusinessLogoImagePath(resourcePathJsonObject.getString("BusinessLogoImagePath") + "/" + mainJson.getString("CustomerUserID")
                            + "/" + mainJson.getString("BusinessLogoImagePath"));
                    customerReviewsModel.setDealReviewDate(mainJson.getString("DealReviewDate"));
                    customerReviewsModel.setFirstName(mainJson.getString("FirstName"));
                    customerReviewsModel.setCreatedDate(mainJson.getString("CreatedDate"));
                    // The id key here is spelt Id, in mixed case, not ID.
                    customerReviewsModel.setID(mainJson.getString("Id"));
                    customerReviewsModel.setPersonType(mainJson.getString("PersonType"));
                    customerReviewsModel.setRating(mainJson.getString("Rating"));
                    customerReviewsModel.setReview(mainJson.getString("Review"));
                    customerReviewsModel.setNickName(mainJson.getString("NickName"));
                    // IsImageVerified must be numeric; a failing element ends the loop, keeping
                    // the reviews already added.
                    customerReviewsModel.setIsImageVerified(mainJson.getInt("IsImageVerified"));

                    customerReviewsList.add(customerReviewsModel);
                }

            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return customerReviewsList;
    }

    /*
Parser for the redeem coupon
 */
    public CouponModel parserRedeemCoupon(JSONObject jsonObject) {

        // Status and message are set in every case where both keys exist; the redeem details only
        // on success.
        CouponModel couponModel = new CouponModel();
        try {

            // On success Response must be an object holding TransactionID and NoOfActiveCoupan.
            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                JSONObject mainJson = jsonObject.getJSONObject("Response");
                couponModel.setTransactionID(mainJson.getString("TransactionID"));
                // NoOfActiveCoupan is read as an int.
                couponModel.setNoOfActiveCoupan(mainJson.getInt("NoOfActiveCoupan"));
            }
            // Set after the success block, so a missing TransactionID or NoOfActiveCoupan throws
            // first and leaves the model with neither message nor status.
            couponModel.setMessage(jsonObject.getString("Message"));
            couponModel.setStatus(jsonObject.getString("Status"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return couponModel;
    }


    /*
   Parser for bonus business list
   */

    public ArrayList<BusinessListModel> parserBusinessList(JSONObject jsonObject) {

        // Collects every business record that parses; unlike the other list parsers, one bad
        // record does not end the list.
        ArrayList<BusinessListModel> businessListModels = new ArrayList<>();
        try {
            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {


                // This method reads index 0 for category pictures and index 2 for business logos,
                // the same positions the matching key names take in this call.
                String resourcePath[] = Utils.commonResourcePathLogicForAll("CategoryIconsPath", "DealImage1", "BusinessLogoImagePath", jsonObject);
                JSONArray jsonArray = jsonObject.getJSONArray("Response");
                for (int i = 0; i < jsonArray.length(); ++i) {

                    // The inner try catches a failing element and the loop goes on, so with three
                    // records where the second lacks Distance, the result holds the first and
                    // third.
                    try {
                        BusinessListModel businessListModel = new BusinessListModel();
                        JSONObject mainJson = jsonArray.getJSONObject(i).getJSONObject("output");

                        businessListModel.setUserID(mainJson.getString("UserID"));
                        businessListModel.setPersonType(mainJson.getString("PersonType"));
                        businessListModel.setFirstName(mainJson.getString("FirstName"));
                        // The logo path is built from base, UserID and file name, for example
                        // "logos/12/shop.png".
                        businessListModel.setBusinessLogoImagePath(resourcePath[2] + "/" + mainJson.getString("UserID")
                                + "/" + mainJson.getString("BusinessLogoImagePath"));
                        businessListModel.setBusinessCategory(mainJson.getString("BusinessCategory"));
                        // Both category pictures use BusinessCategory as the middle segment under
                        // the category icons base.
                        businessListModel.setMapPinCategoryPicture(resourcePath[0] + "/" + mainJson.getString("BusinessCategory")
                                + "/" + mainJson.getString("MapPinCategoryPicture"));
                        businessListModel.setFilledCategoryPicture(resourcePath[0] + "/" + mainJson.getString("BusinessCategory")
                                + "/" + mainJson.getString("FilledCategoryPicture"));
                        businessListModel.setDescription(mainJson.getString("Description"));
                        businessListModel.setDistance(mainJson.getString("Distance"));
                        businessListModel.setBranchDescription(mainJson.getString("BranchDescription"));
                        businessListModel.setBranchID(mainJson.getString("BranchID"));
                        businessListModel.setLatitude(mainJson.getString("Latitude"));
                        businessListModel.setLongitude(mainJson.getString("Longitude"));
                        // BonusPotLocationID and IsImageVerified are read as ints; the remaining
                        // fields are strings.
                        businessListModel.setBonusPotLocationID(mainJson.getInt("BonusPotLocationID"));
                        businessListModel.setBonusPotName(mainJson.getString("BonusPotName"));
                        businessListModel.setBonusPotMaturityAmount(mainJson.getString("BonusPotMaturityAmount"));
                        businessListModel.setCurrentAmount(mainJson.getString("CurrentAmount"));
                        businessListModel.setFavoriteStatus(mainJson.getString("FavoriteStatus"));
                        businessListModel.setBonusPotLocationID(mainJson.getInt("BonusPotLocationID"));
                        businessListModel.setMaxrating(mainJson.getString("MaxRating"));
                        businessListModel.setIsImageVerified(mainJson.getInt("IsImageVerified"));
                        // BuyEndDateExpire is read as an int.
                        businessListModel.setBuyEndDateExpire(mainJson.getInt("BuyEndDateExpire"));

                        businessListModels.add(businessListModel);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (JSONException e) {

            // Reached only when Status or Response itself fails, in which case the list is empty.
            e.printStackTrace();
        }
        return businessListModels;
    }
    /*
Parser for wallet active coupon list
 */

    public ArrayList<WalletActiveCouponsModel> parserActiveCouponsList(JSONObject jsonObject) {
        // Empty unless Status is success; a failing record ends the loop and keeps those already
        // added.
        ArrayList<WalletActiveCouponsModel> walletActiveCouponsModels = new ArrayList<>();
        try {
            String status = jsonObject.getString("Status");
            // Message is required even on success; a missing Message throws and returns an empty
            // list.
            String message = jsonObject.getString("Message");

            if (status.equalsIgnoreCase("Success")) {

                JSONArray jsonArray = jsonObject.getJSONArray("Response");

                // Read after Response, so a missing Response array returns before the base paths
                // are looked up. Index 0 serves category pictures, 1 deal images and 2 logos,
                // matching the key order passed.
                String resourcePath[] = Utils.commonResourcePathLogicForAll("CategoryIconsPath", "DealImage1", "BusinessLogoImagePath", jsonObject);

                for (int i = 0; i < jsonArray.length(); ++i) {

                    WalletActiveCouponsModel walletActiveCouponsModel = new WalletActiveCouponsModel();
                    JSONObject mainJson = jsonArray.getJSONObject(i).getJSONObject("output");

                    walletActiveCouponsModel.setMessage(message);
                    walletActiveCouponsModel.setStatus(status);
                    walletActiveCouponsModel.setCustomerUserID(mainJson.getString("CustomerUserID"));
                    walletActiveCouponsModel.setBusinessUserID(mainJson.getString("BusinessUserID"));
                    walletActiveCouponsModel.setBusinessCategory(mainJson.getString("BusinessCategory"));
                    // giftReceivedCoupanQuantity, RemainingCoupanToBuy and CouponQTY default to 0
                    // when absent or null; most other keys are required and throw when missing.
                    if(mainJson.has("giftReceivedCoupanQuantity") && !mainJson.isNull("giftReceivedCoupanQuantity")){
                        walletActiveCouponsModel.setGiftReceivedCoupanQuantity(mainJson.getInt("giftReceivedCoupanQuantity"));
                    }else{
                        walletActiveCouponsModel.setGiftReceivedCoupanQuantity(0);
                    }

                    if(mainJson.has("RemainingCoupanToBuy") && !mainJson.isNull("RemainingCoupanToBuy")){
                        walletActiveCouponsModel.setRemainingCoupanToBuy(mainJson.getInt("RemainingCoupanToBuy"));
                    }else{
                        walletActiveCouponsModel.setRemainingCoupanToBuy(0);
                    }

                    walletActiveCouponsModel.setDealMasterID(mainJson.getString("DealMasterID"));
                    walletActiveCouponsModel.setCategoryID(mainJson.getString("CategoryID"));
                    // The deal image path uses DealMasterID as its middle segment: base "deals",
                    // id "5" and file "a.jpg" give "deals/5/a.jpg".
                    walletActiveCouponsModel.setDealImage1(resourcePath[1] + "/" + mainJson.getString("DealMasterID") + "/"
                            + mainJson.getString("DealImage1"));
                    walletActiveCouponsModel.setDescription(mainJson.getString("Description"));
                    walletActiveCouponsModel.setAvalDealInNumber(mainJson.getString("AvalDealInNumber"));
                    walletActiveCouponsModel.setTotalNoOfDeal(mainJson.getString("TotalNoOfDeal"));
                    walletActiveCouponsModel.setStartDate(mainJson.getString("StartDate"));
                    walletActiveCouponsModel.setEndDate(mainJson.getString("EndDate"));
                    walletActiveCouponsModel.setPromotionEndDate(mainJson.getString("PromotionEndDate"));
                    // The rating key is Maxrating here, in a different case from MaxRating in the
                    // bonus business list.
                    walletActiveCouponsModel.setMaxrating(mainJson.getString("Maxrating"));
                    walletActiveCouponsModel.setTotalReview(mainJson.getString("TotalReview"));
                    walletActiveCouponsModel.setTransactionDate(mainJson.getString("TransactionDate"));
                    walletActiveCouponsModel.setDistance(mainJson.getString("Distance"));
                    walletActiveCouponsModel.setBranchDescription(mainJson.getString("BranchDescription"));
                    walletActiveCouponsModel.setFavoriteStatus(mainJson.getString("FavoriteStatus"));
                    walletActiveCouponsModel.setAddress(mainJson.getString("Address"));
                    walletActiveCouponsModel.setBranchID(mainJson.getString("BranchID"));
                    walletActiveCouponsModel.setLatitude(mainJson.getString("Latitude"));
                    walletActiveCouponsModel.setLongitude(mainJson.getString("Longitude"));
                    walletActiveCouponsModel.setAboutUs(mainJson.getString("AboutUs"));
                    // The logo path uses BusinessUserID, as this record describes a business seen
                    // from a customer's wallet.
                    walletActiveCouponsModel.setBusinessLogoImagePath(resourcePath[2] + "/" + mainJson.getString("BusinessUserID")
                            + "/" + mainJson.getString("BusinessLogoImagePath"));
                    // Category pictures here use CategoryID as the middle segment, whereas the
                    // business list parsers use BusinessCategory.
                    walletActiveCouponsModel.setFilledCategoryPicture(resourcePath[0] + "/" + mainJson.getString("CategoryID")
                            + "/" + mainJson.getString("FilledCategoryPicture"));
                    walletActiveCouponsModel.setMapPinCategoryPicture(resourcePath[0] + "/" + mainJson.getString("CategoryID")
                            + "/" + mainJson.getString("MapPinCategoryPicture"));
                    walletActiveCouponsModel.setPhoneNumber(mainJson.getString("PhoneNumber"));
                    walletActiveCouponsModel.setTypeOfCoupon(mainJson.getString("TypeOfCoupon"));
                    walletActiveCouponsModel.setCurrencyCode(mainJson.getString("CurrencyCode"));
                    walletActiveCouponsModel.setPersonType(mainJson.getString("PersonType"));
                    walletActiveCouponsModel.setFirstName(mainJson.getString("FirstName"));
                    walletActiveCouponsModel.setCategoryName(mainJson.getString("CategoryName"));
                    walletActiveCouponsModel.setCategoryPicture(resourcePath[0] + "/" + mainJson.getString("CategoryID")
                            + "/" + mainJson.getString("CategoryPicture"));
                    // dealPerCustomer is read with a lowercase d here and DealPerCustomer in the
                    // business coupon list.
                    walletActiveCouponsModel.setDealPerCustomer(mainJson.getString("dealPerCustomer"));
                    // NoOfActiveCoupan, IsDealImageVerified and IsBusinessImageVerified are
                    // required ints here, with no default.
                    walletActiveCouponsModel.setNoOfActiveCoupan(mainJson.getInt("NoOfActiveCoupan"));
                    walletActiveCouponsModel.setDealStatus(mainJson.getString("DealStatus"));
                    walletActiveCouponsModel.setTransactionID(mainJson.getString("TransactionID"));
                    walletActiveCouponsModel.setIsDealImageVerified(mainJson.getInt("IsDealImageVerified"));
                    walletActiveCouponsModel.setIsBusinessImageVerified(mainJson.getInt("IsBusinessImageVerified"));
                    if(mainJson.has("CouponQTY") && !mainJson.isNull("CouponQTY")) {
                        walletActiveCouponsModel.setCouponQTY(mainJson.getInt("CouponQTY"));
                    }else{
                        walletActiveCouponsModel.setCouponQTY(0);
                    }

                    walletActiveCouponsModels.add(walletActiveCouponsModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return walletActiveCouponsModels;
    }


    /*
   Parser for share bonus template
    */

    public CouponModel shareProcessForBonusTemplateResponseParser(JSONObject jsonObject) {

        // On a non-success status nothing is set and the model returns empty.
        CouponModel couponModel = new CouponModel();

        try {
            String status = jsonObject.getString("Status");
            if (status.equalsIgnoreCase("Success")) {
                couponModel.setStatus(status);
                // The message is copied only when the key exists; otherwise it keeps its default.
                if (jsonObject.has("Message"))
                    couponModel.setMessage(jsonObject.getString("Message"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return couponModel;
    }


    /*
    Parser for business coupon list
    */

    public ArrayList<BusinessListModel> parserBusinessCouponsList(JSONObject jsonObject) {

        // Empty unless Status is success; a failing record ends the loop and keeps those already
        // added.
        ArrayList<BusinessListModel> businessListModels = new ArrayList<>();
        try {
            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {

                // Index 0 serves category pictures, 1 deal images and 2 logos, matching the key
                // order passed.
                String resourcePath[] = Utils.commonResourcePathLogicForAll("CategoryIconsPath", "DealImage1", "BusinessLogoImagePath", jsonObject);

                JSONArray jsonArray = jsonObject.getJSONArray("Response");
                for (int i = 0; i < jsonArray.length(); ++i) {

                    BusinessListModel businessListModel = new BusinessListModel();
                    JSONObject mainJson = jsonArray.getJSONObject(i).getJSONObject("output");
                    businessListModel.setDealMasterID(mainJson.getString("DealMasterID"));
                    businessListModel.setUserID(mainJson.getString("UserID"));
                    // RemainingCoupanToBuy is required here, unlike the wallet list, which
                    // defaults it to 0.
                    businessListModel.setRemainingCoupanToBuy(mainJson.getInt("RemainingCoupanToBuy"));
                    businessListModel.setBranchSpecific(mainJson.getString("BranchSpecific"));
                    businessListModel.setBranchDescription(mainJson.getString("BranchDescription"));
                    // IsPunchCardLoyality is read as a boolean here but as a string in the loyalty
                    // business list.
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
                    // The deal image path uses DealMasterID as its middle segment.
                    businessListModel.setDealImage1(resourcePath[1] + "/" + mainJson.getString("DealMasterID") + "/"
                            + mainJson.getString("DealImage1"));
                    businessListModel.setCurrencyCode(mainJson.getString("CurrencyCode"));
                    businessListModel.setDescription(mainJson.getString("Description"));
                    businessListModel.setStartDate(mainJson.getString("StartDate"));
                    businessListModel.setEndDate(mainJson.getString("EndDate"));
                    businessListModel.setPromotionEndDate(mainJson.getString("PromotionEndDate"));
                    businessListModel.setPersonType(mainJson.getString("PersonType"));
                    businessListModel.setFirstName(mainJson.getString("FirstName"));
                    businessListModel.setBusinessCategory(mainJson.getString("BusinessCategory"));
                    businessListModel.setBusinessLogoImagePath(resourcePath[2] + "/" + mainJson.getString("UserID")
                            + "/" + mainJson.getString("BusinessLogoImagePath"));
                    businessListModel.setFilledCategoryPicture(resourcePath[0] + "/" + mainJson.getString("BusinessCategory")
                            + "/" + mainJson.getString("FilledCategoryPicture"));
                    businessListModel.setMapPinCategoryPicture(resourcePath[0] + "/" + mainJson.getString("BusinessCategory")
                            + "/" + mainJson.getString("MapPinCategoryPicture"));
                    businessListModel.setCategoryName(mainJson.getString("CategoryName"));
                    businessListModel.setCategoryPicture(resourcePath[0] + "/" + mainJson.getString("BusinessCategory")
                            + "/" + mainJson.getString("CategoryPicture"));
                    businessListModel.setDealPerCustomer(mainJson.getString("DealPerCustomer"));
                    businessListModel.setAboutUs(mainJson.getString("AboutUs"));
                    businessListModel.setFavoriteStatus(mainJson.getString("FavoriteStatus"));

                    // isNull is also true when the key is absent, so a missing or null
                    // NoOfActiveCoupan both give 0 without a separate has check.
                    if (!mainJson.isNull("NoOfActiveCoupan"))
                        businessListModel.setNoOfActiveCoupan(mainJson.getInt("NoOfActiveCoupan"));
                    else
                        businessListModel.setNoOfActiveCoupan(0);
                    businessListModel.setMaxrating(mainJson.getString("Maxrating"));
                    businessListModel.setTotalReview(mainJson.getString("TotalReview"));
                    businessListModel.setDistance(mainJson.getString("Distance"));
                    businessListModel.setDealPrice(mainJson.getString("DealPrice"));
                    // BonusPotLocationID and both image verification flags are required ints.
                    businessListModel.setBonusPotLocationID(mainJson.getInt("BonusPotLocationID"));
                    businessListModel.setAreaName(mainJson.getString("AreaName"));
                    businessListModel.setIsBusinessImageVerified(mainJson.getInt("IsBusinessImageVerified"));
                    businessListModel.setIsDealImageVerified(mainJson.getInt("IsDealImageVerified"));
                    // A missing or null LoyaltyID gives 0.
                    if(mainJson.has("LoyaltyID") && !mainJson.isNull("LoyaltyID"))
                    businessListModel.setLoyaltyID(mainJson.getInt("LoyaltyID"));
                    else
                    businessListModel.setLoyaltyID(0);

                    businessListModels.add(businessListModel);
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return businessListModels;
    }

    /*
    Parser for sending invite mail for the each contact
    */

    public CustomerInviteModel inviteMailSentParser(JSONObject jsonObject) {

        // Copies the envelope as is, with no Status branch.
        CustomerInviteModel customerInviteModel = new CustomerInviteModel();
        try {
            // Status is read first, so a missing Message still leaves the status set.
            customerInviteModel.setStatus(jsonObject.getString("Status"));
            customerInviteModel.setMessage(jsonObject.getString("Message"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return customerInviteModel;
    }


      /*
    Parser for sending invite mail for the  contacts in mass email
    */

    public ArrayList<ArrayList<String>> inviteMassEmailingSentParser(JSONObject jsonObject) {

        // Holds up to three groups; each group's first element is its tag, "new", "old" or "reg",
        // followed by the contacts in that group.
        ArrayList<ArrayList<String>> inviteContactArrayList = new ArrayList<>();

        try {
            // The reg list is created up front while the other two are created inside their
            // branches; only groups whose status matches are added to the result.
            ArrayList<String> regInviteContactArrayList = new ArrayList<>();
            ArrayList<String> newInviteContactArrayList;
            ArrayList<String> oldInviteContactArrayList;

            // Each group whose status is 200 is used, in the order new, old, reg. The result is
            // empty when none of the three is 200.
            if (jsonObject.has("newMsgStatus") && jsonObject.getInt("newMsgStatus") == ParsingConstants.SUCCESS_CODE) {
                // Contacts come as one comma-separated string: "p,q" becomes ["p","q"] and the
                // group ["new","p","q"]. Trailing empty pieces are dropped, so "p," gives ["p"],
                // while an empty string gives [""] and the group ["new",""].
                String[] newInvitationMessageArray = jsonObject.getString("NewInvitationMessage").split(",");
                newInviteContactArrayList = new ArrayList<>();
                newInviteContactArrayList.add("new");

                for (int i = 0; i < newInvitationMessageArray.length; i++) {
                    newInviteContactArrayList.add(newInvitationMessageArray[i]);
                }
                inviteContactArrayList.add(newInviteContactArrayList);
            }
            // getInt throws on a non-numeric status, which ends parsing and keeps the groups
            // already added; if oldMsgStatus is "abc", the result holds only the new group, if it
            // was added.
            if (jsonObject.has("oldMsgStatus") && jsonObject.getInt("oldMsgStatus") == ParsingConstants.SUCCESS_CODE) {
                String[] oldInvitationMessageArray = jsonObject.getString("OldInvitationMessage").split(",");
                oldInviteContactArrayList = new ArrayList<>();
                oldInviteContactArrayList.add("old");
                for (int i = 0; i < oldInvitationMessageArray.length; i++) {
                    oldInviteContactArrayList.add(oldInvitationMessageArray[i]);
                }
                inviteContactArrayList.add(oldInviteContactArrayList);
            }
            if (jsonObject.has("regMsgStatus") && jsonObject.getInt("regMsgStatus") == ParsingConstants.SUCCESS_CODE) {
                // The registered contacts come from the AlreadyRegistered key, split the same way.
                String[] regInvitationMessageArray = jsonObject.getString("AlreadyRegistered").split(",");
                regInviteContactArrayList.add("reg");
                for (int i = 0; i < regInvitationMessageArray.length; i++) {
                    regInviteContactArrayList.add(regInvitationMessageArray[i]);
                }
                inviteContactArrayList.add(regInviteContactArrayList);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inviteContactArrayList;
    }

    /*
    Parser for invite mail resend of the invitation
    */

    public ArrayList<InvitationResendModel> inviteMailReSentParser(JSONObject jsonObject) {

        // Empty when Status is not success, when Response is empty, or when the first record
        // fails.
        ArrayList<InvitationResendModel> invitationResendModels = new ArrayList<>();


        InvitationResendModel invitationResendModel;
        try {
            // A missing Status throws here and returns the empty list.
            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {

                JSONArray jsonArray = jsonObject.getJSONArray("Response");

                for (int i = 0; i < jsonArray.length(); i++) {
                    invitationResendModel = new InvitationResendModel();
                    JSONObject mainJson = jsonArray.getJSONObject(i).getJSONObject("output");
                    // ID is read as an int; InvitationMailID and CreatedDate as strings.
                    invitationResendModel.setInvitationID(mainJson.getInt("ID"));
                    invitationResendModel.setInvitationMailID(mainJson.getString("InvitationMailID"));
                    invitationResendModel.setCreatedDate(mainJson.getString("CreatedDate"));
                    // Envelope Status and Message are copied into each entry, so a non-empty list
                    // carries the reply outcome in every element.
                    invitationResendModel.setStatus(jsonObject.getString("Status"));
                    invitationResendModel.setMessage(jsonObject.getString("Message"));
                    // Entries keep the Response order; a failing record ends the loop and keeps
                    // those already added.
                    invitationResendModels.add(invitationResendModel);
                }

            } else {
                invitationResendModel = new InvitationResendModel();
                invitationResendModel.setStatus(jsonObject.getString("Status"));
                invitationResendModel.setMessage(jsonObject.getString("Message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Empty whenever Status is not success.
        return invitationResendModels;

    }

    /*
    Parser for getting html content for the invitation
    */

    public CustomerInviteModel inviteHTMLContentParser(JSONObject jsonObject) {

        // On a non-success status nothing is set and the model returns empty.
        CustomerInviteModel customerInviteModel = new CustomerInviteModel();
        try {
            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {

                customerInviteModel.setStatus(jsonObject.getString("Status"));
                customerInviteModel.setMessage(jsonObject.getString("Message"));
                // Both codes come from the Response object; if it or either key is missing, status
                // and message are already set but the codes stay at their defaults.
                customerInviteModel.setDesignCode(jsonObject.getJSONObject("Response").getString("DesignCode"));
                customerInviteModel.setJoiningCode(jsonObject.getJSONObject("Response").getString("JoiningCode"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return customerInviteModel;
    }

    /*
    Parser for the Customer Loyalty business list
     */

    public ArrayList<CheckInLoyaltyBusinessListModel> parserloyaltyBusinessList(JSONObject jsonObject) {
        // On success holds one entry per record; on failure exactly one entry carrying only status
        // and message.
        ArrayList<CheckInLoyaltyBusinessListModel> checkInLoyaltyBusinessListModels = new ArrayList<>();
        try {
            String status = jsonObject.getString("Status");
            // Message is required even on success; a missing Message throws and returns an empty
            // list.
            String message = jsonObject.getString("Message");
            if (status.equalsIgnoreCase("Success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("Response");
                // This call passes BusinessLogoImagePath second, so the logo path reads index 1
                // and category pictures index 0; the third entry is not read here.
                String resourcePath[] = Utils.commonResourcePathLogicForAll("CategoryIconsPath", "BusinessLogoImagePath", "DealImage1", jsonObject);

                for (int i = 0; i < jsonArray.length(); i++) {
                    CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel = new CheckInLoyaltyBusinessListModel();
                    JSONObject mainJson = jsonArray.getJSONObject(i).getJSONObject("output");
                    checkInLoyaltyBusinessListModel.setStatus(status);
                    checkInLoyaltyBusinessListModel.setMessage(message);
                    checkInLoyaltyBusinessListModel.setUserID(mainJson.getString("UserID"));
                    checkInLoyaltyBusinessListModel.setPersonType(mainJson.getString("PersonType"));
                    checkInLoyaltyBusinessListModel.setDealMasterID(mainJson.getString("DealMasterID"));
                    checkInLoyaltyBusinessListModel.setFirstName(mainJson.getString("FirstName"));
                    // The logo path is built from the base, UserID and file name, e.g.
                    // "logos/3/cafe.png".
                    checkInLoyaltyBusinessListModel.setBusinessLogoImagePath(resourcePath[1] + "/" + mainJson.getString("UserID")
                            + "/" + mainJson.getString("BusinessLogoImagePath"));
                    checkInLoyaltyBusinessListModel.setMapPinCategoryPicture(resourcePath[0] + "/" + mainJson.getString("BusinessCategory")
                            + "/" + mainJson.getString("MapPinCategoryPicture"));
                    checkInLoyaltyBusinessListModel.setBusinessCategory(mainJson.getString("BusinessCategory"));
                    // IsPunchCardLoyality is kept as a string here, not a boolean as in the
                    // business coupon list.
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
                    checkInLoyaltyBusinessListModel.setTypeOfCoupon(mainJson.getString("TypeOfCoupon"));
                    checkInLoyaltyBusinessListModel.setDistance(mainJson.getString("Distance"));
                    checkInLoyaltyBusinessListModel.setBranchDescription(mainJson.getString("BranchDescription"));
                    checkInLoyaltyBusinessListModel.setBranchID(mainJson.getString("BranchID"));
                    checkInLoyaltyBusinessListModel.setLatitude(mainJson.getString("Latitude"));
                    checkInLoyaltyBusinessListModel.setLongitude(mainJson.getString("Longitude"));
                    checkInLoyaltyBusinessListModel.setBranchAddress(mainJson.getString("BranchAddress"));
                    checkInLoyaltyBusinessListModel.setLoyalityDesciption(mainJson.getString("LoyalityDesciption"));
                    checkInLoyaltyBusinessListModel.setLoyaltyID(mainJson.getString("LoyaltyID"));
                    // Punch counts, requirements and free item balances are all stored as strings.
                    checkInLoyaltyBusinessListModel.setPunchCount(mainJson.getString("PunchCount"));
                    checkInLoyaltyBusinessListModel.setPunchRequiredForFreeBee(mainJson.getString("PunchRequiredForFreeBee"));
                    checkInLoyaltyBusinessListModel.setCurrentPunchesRequired(mainJson.getString("CurrentPunchesRequired"));
                    checkInLoyaltyBusinessListModel.setNumberOfBalanceFreeBee(mainJson.getString("NumberOfBalanceFreeBee"));
                    checkInLoyaltyBusinessListModel.setFavoriteStatus(mainJson.getString("FavoriteStatus"));
                    checkInLoyaltyBusinessListModel.setBusinessUserStatus(mainJson.getString("BusinessUserStatus"));
                    checkInLoyaltyBusinessListModel.setIsImageVerified(mainJson.getInt("IsImageVerified"));
                    // A failing record ends the loop and keeps those already added.
                    checkInLoyaltyBusinessListModels.add(checkInLoyaltyBusinessListModel);

                }
            } else {
                // On failure the list holds a single entry with only status and message, so a
                // non-empty list alone does not mean success; check the status of the first entry.
                // A success with an empty Response yields an empty list.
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

    /*
    Parser for redeem freebies response
    */

    public CheckInLoyaltyBusinessListModel parserRedeemFreebiesResponse(JSONObject jsonObject) {

        // Status and message are set on both branches when both keys exist; the balance only on
        // success.
        CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel = new CheckInLoyaltyBusinessListModel();
        try {
            String status = jsonObject.getString("Status");
            String message = jsonObject.getString("Message");
            // A missing Message throws before this test and returns the model with nothing set.
            if (status.equalsIgnoreCase("Success")) {

                JSONObject mainJson = jsonObject.getJSONObject("Response");
                checkInLoyaltyBusinessListModel.setStatus(status);
                checkInLoyaltyBusinessListModel.setMessage(message);
                // On success Response must be an object holding NumberOfBalanceFreeBee; if it is
                // missing, status and message stay set but the balance keeps its default.
                checkInLoyaltyBusinessListModel.setNumberOfBalanceFreeBee(mainJson.getString("NumberOfBalanceFreeBee"));
            } else {
                checkInLoyaltyBusinessListModel.setStatus(status);
                checkInLoyaltyBusinessListModel.setMessage(message);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return checkInLoyaltyBusinessListModel;
    }

    /*
      Parser for allot punch card response
      */

    public CheckInLoyaltyBusinessListModel parserAllotPunchCardResponse(JSONObject jsonObject) {

        // Status and message are set on both branches when both keys exist; the punch figures only
        // on success.
        CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel = new CheckInLoyaltyBusinessListModel();
        try {
            String status = jsonObject.getString("Status");
            String message = jsonObject.getString("Message");
            if (status.equalsIgnoreCase("Success")) {

                // On success Response must be a JSON object; an array or a missing value throws
                // before status is set.
                JSONObject mainJson = jsonObject.getJSONObject("Response");
                checkInLoyaltyBusinessListModel.setStatus(status);
                checkInLoyaltyBusinessListModel.setMessage(message);

                // PunchCount is read before NumberOfBalanceFreeBee, so a missing balance still
                // leaves the new punch count set.
                checkInLoyaltyBusinessListModel.setPunchCount(mainJson.getString("PunchCount"));
                checkInLoyaltyBusinessListModel.setNumberOfBalanceFreeBee(mainJson.getString("NumberOfBalanceFreeBee"));
            } else {
                checkInLoyaltyBusinessListModel.setStatus(status);
                checkInLoyaltyBusinessListModel.setMessage(message);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return checkInLoyaltyBusinessListModel;
    }

}
