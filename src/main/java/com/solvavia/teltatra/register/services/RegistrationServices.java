/*
 * Sends registration-related POST requests through the shared Volley queue and passes the replies
 * to a LoginResponseListener. Each call shows a progress dialog the user cannot cancel, builds a
 * flat string map that becomes the JSON body, applies the controller's retry policy and queues the
 * request. Registration and resend branch on the reply's Status text, while the list calls parse
 * first and then check StatusCode. The static loginMaster field holds the last result parsed by
 * registration or resend and is shared by every caller.
 */
package com.solvavia.teltatra.register.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.loginclasses.model.LoginMaster;
import com.solvavia.teltatra.loginclasses.parser.LoginParser;
import com.solvavia.teltatra.models.CountryModel;
import com.solvavia.teltatra.register.interfaces.LoginResponseListener;
import com.solvavia.teltatra.register.parser.RegistrationParser;
import com.solvavia.teltatra.Utility.ParsingConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationServices {

    private static boolean loginProcess = false;
    /**
     * Static, so all calls share it; each Success, Pending or Mailsend reply to registration or
     * resend overwrites it before the listener is called.
     */
    private static LoginMaster loginMaster;

    /**
     * The arguments map one to one onto body fields, the invitee id is sent as decimal text and
     * Cbpin is sent empty. Success is parsed with RegistrationParser, and Pending and Mailsend
     * with the login parser's helpers; all three reach onSuccessfulResponse(LoginMaster). Fail
     * shows the server's Message, and any other status or a JSON error shows the generic failure
     * text.
     */
    public static void businessRegisterService(final String email, String name, final String pass,
                                               String selectedCountryID, String mSelectedReferralUserId,
                                               int mSelectedInviteeId, final Context activity,
                                               final LoginResponseListener loginResponseListener,
                                               String userTypeBuser, String redemptionPin, String mSelectedTimeZone) {

        String tag_json_obj = "json_obj_req";
        // Because the dialog cannot be cancelled, the user waits until a reply branch or the error
        // handler dismisses it; each branch of this method does so.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        loginProcess = true;

        Map<String, String> params = new HashMap<String, String>();

        params.put("CountryId", selectedCountryID);
        params.put("EmailID", email);
        params.put("Name", name);
        params.put("Password", pass);
        params.put("PersonType", userTypeBuser);
        params.put("Cbpin", "");
        params.put("ReferalUserID", mSelectedReferralUserId);
        // Joining with an empty string sends the int as text, so 7 goes out as "7".
        params.put("InvitationID", "" + mSelectedInviteeId);
        params.put("CouponReedeemptionCode", redemptionPin);
        params.put("TimeZoneName", mSelectedTimeZone);

        params.put("api_key", "YOUR_API_KEY");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://www.app-backend.example/api/users/UserRegistration", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Status is compared ignoring case, so "success" also takes this
                            // branch; a reply without Status throws into the catch below, which
                            // shows the generic failure toast.
                            if (response.getString("Status")
                                    .equalsIgnoreCase(String.valueOf("Success"))) {
                                RegistrationParser registrationParser = new RegistrationParser();
                                loginMaster = registrationParser.parseRegistration(response);

                                // The listener's return value is not used here.
                                loginResponseListener.onSuccessfulResponse(loginMaster);
                                progressDialog.dismiss();

                            } else if (response.getString("Status")
                                    .equalsIgnoreCase("Fail")) {
                                Toast.makeText(activity, response.getString("Message"), Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            } else if(response.getString("Status")
                                    .equalsIgnoreCase("Pending")) {

                                // The new instance is discarded; the parser helpers are called on
                                // the class.
                                new LoginParser();
                                loginMaster = LoginParser.
                                        loginStatusPendingResultParser(response);

                                loginResponseListener.onSuccessfulResponse(loginMaster);
                                progressDialog.dismiss();

                            } else if (response.getString("Status").equalsIgnoreCase("Mailsend")) {
                                new LoginParser();
                                loginMaster = LoginParser.
                                        loginStatusMailSendParser(response);

                                loginResponseListener.onSuccessfulResponse(loginMaster);
                                progressDialog.dismiss();
                            } else {
                                // A status other than the four handled ones ends here and never
                                // reaches the listener.
                                Toast.makeText(activity, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or HTTP error only a toast is shown and no listener method is
                // called, so the caller gets no callback on this path.
                Toast.makeText(activity, "\nError in registration process.", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });

        // The retry policy is set before the request is queued so that it covers the first send.
        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

    }

    /**
     * Sends the given model's user id, first name and email to the resend endpoint. The reply is
     * handled exactly like a registration reply, branch by branch. Unlike the other calls this is
     * an instance method, so a RegistrationServices object is needed.
     */
    public void reSendVerificationMail(LoginMaster loginModel, final Context activity,
                                       final LoginResponseListener loginResponseListener) {

        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        // Joining with an empty string turns the user id into text whatever its type.
        params.put("ID", "" + loginModel.getUserID());
        params.put("FirstName", loginModel.getFirstName());
        params.put("EmailID", loginModel.getEmailId());
        params.put("api_key", "YOUR_API_KEY");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://www.app-backend.example/api/users/UserResendActivationLink", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (response.getString("Status")
                                    .equalsIgnoreCase("Success")) {
                                RegistrationParser registrationParser = new RegistrationParser();
                                loginMaster = registrationParser.parseRegistration(response);

                                loginResponseListener.onSuccessfulResponse(loginMaster);
                                progressDialog.dismiss();

                            } else if (response.getString("Status")
                                    .equalsIgnoreCase("Fail")) {
                                Toast.makeText(activity, response.getString("Message"), Toast.LENGTH_LONG).show();

                                progressDialog.dismiss();

                            } else if (response.getString("Status")
                                    .equalsIgnoreCase("Pending")) {

                                new LoginParser();
                                loginMaster = LoginParser.
                                        loginStatusPendingResultParser(response);

                                loginResponseListener.onSuccessfulResponse(loginMaster);
                                progressDialog.dismiss();

                            } else if (response.getString("Status").equalsIgnoreCase("Mailsend")) {
                                new LoginParser();
                                loginMaster = LoginParser.
                                        loginStatusMailSendParser(response);

                                loginResponseListener.onSuccessfulResponse(loginMaster);
                                progressDialog.dismiss();
                            } else {
                                Toast.makeText(activity, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // As with registration, a transport error only shows a toast and the listener
                // hears nothing.
                Toast.makeText(activity, "\nError in resend link.", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });

        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

    }

    /**
     * Unlike registration and resend, the reply is parsed before any check, so a non-Success
     * status still gives an empty list. That list reaches the listener only when the numeric
     * StatusCode equals ParsingConstants.SUCCESS_CODE; otherwise a toast is shown.
     */
    public void callInviteeListService(String emailID, final Context activity,
                                       final LoginResponseListener loginResponseListener) {

        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("EmailID", emailID);
        params.put("api_key", "YOUR_API_KEY");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://www.app-backend.example/api/lists/getInvitesList", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        RegistrationParser registrationParser = new RegistrationParser();
                        List<LoginMaster> inviteeList = registrationParser.parseInviteeList(response);

                        try {

                            // getInt accepts a number or a numeric string; a missing or
                            // non-numeric StatusCode throws into the catch.
                            if (response.getInt("StatusCode") == ParsingConstants.SUCCESS_CODE) {
                                loginResponseListener.onSuccessfulResponse(inviteeList);
                            } else {

                                Toast.makeText(activity, "Unexpected Response Code", Toast.LENGTH_SHORT).show();
                            }

                            // Dismissed after either branch, once the listener has returned or the
                            // toast has been shown.
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(activity, "\nError in resend link.", Toast.LENGTH_SHORT).show();

                // This is the only call that reports transport errors to the listener, through
                // onFailResponse with status "Failed" and code 100; the toast text is the same one
                // the resend call uses.
                LoginMaster loginMaster = new LoginMaster();
                loginMaster.setStatus("Failed");
                loginMaster.setStatusCode(100);
                
                loginResponseListener.onFailResponse(loginMaster);

                progressDialog.dismiss();
            }
        });

        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

    }

    /**
     * Asks for all countries sorted by name in ascending order, sending ID "0" and the device's
     * default time zone id. The parsed list goes to the List<CountryModel> overload, chosen at
     * compile time from the ArrayList<CountryModel> type.
     */
    public static void callCountryListService(final Context mContext, final LoginResponseListener
            loginResponseListener) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("ID", "0");
        params.put("SortBy", "CountryName");
        params.put("OrderBy", "ASC");
        // TimeZone.getDefault().getID() gives a region id such as "Europe/Paris".
        params.put("TimeZoneName", TimeZone.getDefault().getID());
        params.put("api_key", "YOUR_API_KEY");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://www.app-backend.example/api/lists/getAllCountries", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        RegistrationParser registrationParser = new RegistrationParser();
                        ArrayList<CountryModel> countryModels = registrationParser.parseCountryList(response);

                        try {
                            // StatusCode is read as a string here, so a numeric 200 and the text
                            // "200" both match, unlike the getInt check in the invitee call.
                            if (response.getString("StatusCode").equalsIgnoreCase("200")) {
                                loginResponseListener.onSuccessfulResponse(countryModels);
                                progressDialog.dismiss();
                            } else {

                                Toast.makeText(mContext, "Unexpected Response Code", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "\nError in resend link.", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });

        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);


    }


    /**
     * Asks for the time zones of one country code. The parsed LoginMaster list goes to the same
     * List<LoginMaster> overload the invitee call uses, so a listener that receives both has to
     * tell them apart by content, for example by which fields are filled.
     */
    public static void callServiceForTimeZoneList(String countryCode, final Context mContext,
                                                  final LoginResponseListener
                                                          loginResponseListener) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("CountryCode", countryCode);
        params.put("api_key", "YOUR_API_KEY");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://www.app-backend.example/api/lists/selectTimeZoneList", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        RegistrationParser registrationParser = new RegistrationParser();
                        ArrayList<LoginMaster> loginMasters = registrationParser.parseTimeZoneList
                                (response);

                        try {
                            // The parsed list is passed on only for code 200; for any other code
                            // the list is dropped and a toast is shown instead.
                            if (response.getString("StatusCode").equalsIgnoreCase("200")) {
                                loginResponseListener.onSuccessfulResponse(loginMasters);
                                progressDialog.dismiss();
                            } else {

                                Toast.makeText(mContext, "Unexpected Response Code", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error shows a toast and dismisses the dialog without calling the
                // listener.
                Toast.makeText(mContext, "\nError in resend link.", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });

        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);


    }
}
