/*
 * Turns JSON replies from the registration endpoints into model objects. Each method reads the
 * top-level Status first. The list parsers read items only when Status equals "Success", ignoring
 * case, and take each item's nested "output" object. Each list item also copies the reply-wide
 * Message, Status and StatusCode. A JSONException is printed and swallowed, so callers get
 * whatever was built before the error instead of an exception.
 */
package com.solvavia.teltatra.register.parser;

import com.solvavia.teltatra.loginclasses.model.LoginMaster;
import com.solvavia.teltatra.models.CountryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationParser {
    /**
     * Reads only Status and Message. A reply without Status gives an empty model. A reply without
     * Message also leaves the status unset, because the exception is thrown before setStatus runs.
     */
    public LoginMaster parseRegistration(JSONObject response) {
        LoginMaster loginModel = new LoginMaster();
        try {

            String status = response.getString("Status");
            loginModel.setMessage(response.getString("Message"));


            loginModel.setStatus(status);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginModel;
    }

    /**
     * Expects {Status, Message, StatusCode, Response:[{output:{EmailID, FirstName, UserID, ID}}]}.
     * A missing StatusCode becomes 0 through optInt, and a missing UserID or ID becomes an empty
     * string through optString. A missing EmailID or FirstName throws and ends the loop.
     */
    public ArrayList<LoginMaster> parseInviteeList(JSONObject response) {
        LoginMaster loginModel;
        ArrayList<LoginMaster> inviteeList = new ArrayList<>();
        try {
            String status = response.getString("Status");
            if (status.equalsIgnoreCase("Success")) {
                JSONArray jsonArray = response.getJSONArray("Response");

                // An exception on item k stops the loop but keeps items 0 to k-1; for example,
                // three items where the second lacks FirstName give a list of one.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    object = object.getJSONObject("output");

                    loginModel = new LoginMaster();
                    loginModel.setMessage(response.getString("Message"));
                    loginModel.setStatus(response.getString("Status"));
                    loginModel.setStatusCode(response.optInt("StatusCode"));

                    loginModel.setEmailId(object.getString("EmailID"));
                    loginModel.setFirstName(object.getString("FirstName"));
                    loginModel.setUserID(object.optString("UserID"));
                    loginModel.setInviteId(object.optString("ID"));
                    
                    inviteeList.add(loginModel);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inviteeList;
    }


    /**
     * Follows the same pattern for countries: CountryName and ID are required in each output
     * object, while a missing CountryCode becomes an empty string.
     */
    public ArrayList<CountryModel> parseCountryList(JSONObject response) {
        CountryModel countryModel;
        ArrayList<CountryModel> categoryList = new ArrayList<>();
        try {
            String status = response.getString("Status");
            if (status.equalsIgnoreCase("Success")) {
                JSONArray jsonArray = response.getJSONArray("Response");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    object = object.getJSONObject("output");

                    countryModel = new CountryModel();
                    countryModel.setMessage(response.getString("Message"));
                    countryModel.setStatus(response.getString("Status"));
                    countryModel.setStatusCode(response.optInt("StatusCode"));

                    countryModel.setCountryName(object.getString("CountryName"));
                    countryModel.setID(object.getString("ID"));
                    countryModel.setCountryCode(object.optString("CountryCode"));

                    categoryList.add(countryModel);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryList;


    }//parseCountryList ends


    /**
     * Time zones reuse LoginMaster and fill only CountryCode and the TimeZone name next to the
     * reply-wide fields; both are required for each item.
     */
    public ArrayList<LoginMaster> parseTimeZoneList(JSONObject response) {
        LoginMaster loginModel;
        ArrayList<LoginMaster> timeZoneList = new ArrayList<>();
        try {
            String status = response.getString("Status");
            if (status.equalsIgnoreCase("Success")) {
                JSONArray jsonArray = response.getJSONArray("Response");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    object = object.getJSONObject("output");

                    loginModel = new LoginMaster();
                    loginModel.setMessage(response.getString("Message"));
                    loginModel.setStatus(response.getString("Status"));
                    loginModel.setStatusCode(response.optInt("StatusCode"));

                    loginModel.setCountryCode(object.getString("CountryCode"));
                    loginModel.setTimeZoneName(object.getString("TimeZone"));

                    timeZoneList.add(loginModel);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return timeZoneList;
    }
}
