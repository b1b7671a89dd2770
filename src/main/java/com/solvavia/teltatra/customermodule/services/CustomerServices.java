/*
 * Turns each customer-side server operation into one static method. The method fills a map of
 * string fields, posts it as a JSON body through the application's shared Volley queue, and passes
 * the CustomerParser result to a listener supplied by the caller. Most methods block the screen
 * with a non-cancelable progress dialog, which the success or error listener closes. Many replies
 * are first checked for status code 500 with status Fail; that pair sends an Activity context to
 * the login page instead of calling the listener. Each request gets retry settings from
 * ApplicationController before it is queued, and every network error ends in a short retry toast.
 */
package com.solvavia.teltatra.customermodule.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.GPSTracker;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.activities.LoginActivity;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businessclasses.models.CouponModel;
import com.solvavia.teltatra.businessclasses.models.CustomerReviewsModel;
import com.solvavia.teltatra.businessclasses.models.NotificationModel;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.fragments.CouponRedemptionBusinessDialogFragment;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackBankUserInfoListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackBusinessListListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackCheckInLoyaltyBusinessListModelsListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackCountryListListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackCouponModelListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackCustomerReviewListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackInterface;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackInviteListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackMoneyListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackNotificationListListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackWalletListener;
import com.solvavia.teltatra.customermodule.interfaces.ILoadWalletMapDataListener;
import com.solvavia.teltatra.customermodule.models.BankUserInfoModel;
import com.solvavia.teltatra.customermodule.models.CheckInLoyaltyBusinessListModel;
import com.solvavia.teltatra.customermodule.models.CustomerInviteModel;
import com.solvavia.teltatra.customermodule.models.CustomerModel;
import com.solvavia.teltatra.customermodule.models.InvitationResendModel;
import com.solvavia.teltatra.customermodule.models.MoneyModel;
import com.solvavia.teltatra.customermodule.models.WalletActiveCouponsModel;
import com.solvavia.teltatra.customermodule.models.WalletModel;
import com.solvavia.teltatra.customermodule.parser.CustomerParser;
import com.solvavia.teltatra.loginclasses.model.LoginMaster;
import com.solvavia.teltatra.models.CountryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : This Class is manages services for hitting  web services
 */

public class CustomerServices {

    /**
     * This api is use to save customer personal info
     *
     * @param mContext
     * @param session_id
     * @param customerModel
     * @param iCallBackInterface
     */

    public static void callServiceForSaveCustomerPersonalInfo(Context mContext, String session_id, CustomerModel customerModel, final ICallBackInterface iCallBackInterface) {

        // The tag is the same literal in every method of this class, so all requests queued from
        // here share one tag in the application queue.
        String tag_json_obj = "json_obj_req";

        // The dialog is built from mContext and shown before the request is queued. Because it is
        // non-cancelable, the screen stays blocked until one of the two listeners below dismisses
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Every field travels as a string, because the map becomes the JSON body through new
        // JSONObject(params). Numbers and flags must therefore be turned into text before they are
        // put into the map.
        Map<String, String> params = new HashMap<String, String>();
        params.put("ID", session_id);
        params.put("EmailID", customerModel.getMailID());
        params.put("Name", customerModel.getName());

        params.put("NickName", customerModel.getNickkName());
        params.put("Password", customerModel.getPassword());
        // PersonType is fixed to customer in the request. The session written on success takes its
        // person type from the server reply, not from this value.
        params.put("PersonType", "customer");
        params.put("CouponReedeemptionCode", customerModel.getCouponRedeemptionCode());
        params.put("Country", customerModel.getCountryID());
        params.put("DateOfBirth", customerModel.getDob());
        // Appending an empty string turns the flag into its text form whatever type the model
        // returns. For example, an int 1 becomes "1" and a boolean true becomes "true".
        params.put("DealAdditionalNotificationFlag", customerModel.getDealAdditionalNotificationFlag() + "");
        // The device identifier is read from CommonMethods on every call and goes into most
        // request bodies in this class.
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("FavoriteNotificationFlag", customerModel.getFavoriteNotificationFlag() + "");
        params.put("BusinessLogoImagePath", customerModel.getBusinessLogoImagePath());
        params.put("TimeZoneName", customerModel.getTimeZone());
        params.put("api_key", "YOUR_API_KEY");
        try {

            // The request POSTs the map as a JSON body. Volley parses the reply as a JSONObject
            // and by default delivers it to onResponse on the main thread, which is why the
            // handler can show dialogs and toasts directly.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.loyaltyhub.example/api/customers/SaveUserPersonalInfo", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                // Status code 500 paired with status Fail is handled as an ended
                                // session: the user is sent to the login page with a fixed
                                // message. getString throws JSONException when either key is
                                // missing, which moves control to the catch below.
                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    // The redirect needs an Activity, so this path requires
                                    // mContext to be one; any other Context makes the cast throw.
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else if ((response.getString("StatusCode")).equalsIgnoreCase("700") &&
                                        response.getString("Status").equalsIgnoreCase("Pending")) {
                                    // Code 700 with status Pending also returns the user to login,
                                    // but shows the server's own Message text instead of the fixed
                                    // string resource.
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, response.getString("Message"), activity);
                                } else {


                                    // Every other reply is parsed into a LoginMaster. Its status
                                    // and message decide both the popup text and whether the
                                    // stored session is rewritten.
                                    LoginMaster loginMaster = new CustomerParser().parserSaveCustomerPersonalInfo(response);

                                    // The popup appears for success and failure alike, titled with
                                    // the parsed status and showing the parsed message.
                                    PopUp mPopUp = new PopUp(mContext);
                                    mPopUp.dialog(loginMaster.getStatus(), loginMaster.getMessage());

                                    // Only a Success status rewrites the stored customer session
                                    // and fires the callback. Any other status leaves the session
                                    // unchanged, and the popup above is the only feedback.
                                    if (loginMaster.getStatus().equalsIgnoreCase("Success")) {

                                        // The session is rebuilt in full from the reply, and the
                                        // country ID and image-verified flag are turned into
                                        // strings. The current logged-in flag is read back from
                                        // the same session manager and passed through, so saving
                                        // profile data keeps whatever logged-in state was stored.
                                        ApplicationController.getSessionManager(mContext).createCustomerUserLoginSession(loginMaster.getReferalUserFirstName(), loginMaster.getFirstName(), loginMaster.getNickName(), loginMaster.getEmailId(), loginMaster.getPassword(),
                                                loginMaster.getUserID(), loginMaster.getCouponReedeemptionCode(), loginMaster.getBusinessLogoImagePath(), loginMaster.getDealAdditionalNotificationFlag(), loginMaster.isFavoriteNotificationFlag()
                                                , loginMaster.getDob(), loginMaster.isActive(), loginMaster.getPersonType(), loginMaster.getCountryId() + "", loginMaster.getCountryName(), loginMaster.getCreatedDate()
                                                , loginMaster.isImageVerified() + "", false, ApplicationController.getSessionManager(mContext).isUserLoggedIn(), loginMaster.getTimeZoneName(), loginMaster.getCurrencyCode()

                                        );
                                        // The caller is notified only after the session holds the
                                        // new values, so it can read them back from the session
                                        // manager immediately.
                                        iCallBackInterface.iCallBack();

                                    }
                                }

                            } catch (Exception e) {

                            }

                            // Dismissal follows the branches above, so the dialog stays up while
                            // the redirect, popup and session write happen.
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    // Any Volley error, such as a timeout, no connection or an error status from
                    // the server, ends here with a short retry toast. The leading newline is part
                    // of the toast text.
                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();

                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            // Queuing returns at once; results arrive later through the two listeners, so code
            // after this call in the caller must not expect the session to be updated yet.
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            // Only failures while building or queuing the request reach this catch; errors raised
            // while handling the reply are caught inside the listener.
            ex.printStackTrace();

        }
    }

    /**
     * Fetches one page of the user's notifications, newest first by TransDate, for the user ID
     * passed in and starting at the given offset.
     */
    public static void callServiceForUserNotificationList(final Context mContext, String sessionId, final ICallBackNotificationListListener iCallBackInterface, int offset) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        // The page size is fixed at 10, and the caller supplies the offset as an int that is sent
        // as text. For example, offset 30 is sent as "30".
        params.put("Limit", "10");
        params.put("Offset", offset + "");
        params.put("SearchFor", "");
        params.put("OrderBy", "DESC");
        params.put("SortBy", "TransDate");
        params.put("NotificationTransID", "0");
        params.put("UserID", sessionId);
        params.put("api_key", "YOUR_API_KEY");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://www.loyaltyhub.example/api/customers/UserNotificationsList", new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // Same session check as the other calls: 500 with Fail sends the user
                            // to login, and no list callback is made.
                            if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                    response.getString("Status").equalsIgnoreCase("Fail")) {
                                Activity activity = (Activity) mContext;
                                Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                            } else {
                                // The parser turns the reply into a list of notification models.
                                // The list's size alone decides which callback runs.
                                ArrayList<NotificationModel> mNotificationsModelsList = new CustomerParser().parserCustomerNotificationList(response);

                                // An empty page is reported through the plain iCallBack instead of
                                // an empty list, so the caller can tell the end of the data apart
                                // from a page of rows.
                                if (mNotificationsModelsList.size() > 0) {
                                    iCallBackInterface.iCallBackNotificationList(mNotificationsModelsList);

                                } else {
                                    iCallBackInterface.iCallBack();

                                }

                            }

                        } catch (Exception e) {

                        }

                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path shows the same short retry toast as the other calls and closes
                // the dialog, but makes no callback, so the caller's paging state stays where it
                // was.
                Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                progressDialog.dismiss();

            }
        });
        // Adding request to request queue
        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    // This api use to user logout
    public static void callServiceForLogout(final Context mContext, String session_id, String mPersonType, final ICallBackInterface iCallBackInterface) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The logout body names the user, the device and the person type chosen by the caller, so
        // one method serves whichever person type is passed in.
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserID", session_id);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("PersonType", mPersonType);

        params.put("api_key", "YOUR_API_KEY");

        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/users/Logout", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                // Unlike most calls here, this reply is not checked for the
                                // 500/Fail pair first; the parsed status alone picks the branch.
                                LoginMaster loginModel = new CustomerParser().parserLogout(response);

                                // On Success the server message is toasted and the caller's
                                // callback finishes the logout on the client side.
                                if (loginModel.getStatus().equalsIgnoreCase("Success")) {

                                    Toast.makeText(mContext, loginModel.getMessage(), Toast.LENGTH_LONG).show();
                                    iCallBackInterface.iCallBack();

                                } else {

                                    Toast.makeText(mContext, loginModel.getMessage(), Toast.LENGTH_LONG).show();
                                    // On any other status the message is still shown, then
                                    // LoginActivity is started with FLAG_ACTIVITY_CLEAR_TOP, which
                                    // closes any activities above an existing LoginActivity in the
                                    // task. The caller's callback is not invoked on this path.
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    mContext.startActivity(intent);

                                }

                            } catch (Exception e) {

                            }

                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();

                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    public static void callServiceForCountryList(final Context mContext, final ICallBackCountryListListener iCallBackCountryListListener) {
        // Loads the country list sorted ascending by ID. Unlike the user calls, the body carries
        // no UserID and no DeviceUniqueID.
        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        params.put("ID", "0");
        params.put("SortBy", "ID");
        params.put("OrderBy", "ASC");
        params.put("api_key", "YOUR_API_KEY");


        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,

                    "https://www.loyaltyhub.example/api/lists/getAllCountries", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            // Parsing happens before the status check and outside the try, so the
                            // list is built for every reply, even one whose status then discards
                            // it.
                            ArrayList<CountryModel> countryModels = new CustomerParser().parseCountryList(response);

                            try {

                                // Only status code 200 delivers the list. Any other code shows a
                                // generic toast and the caller receives nothing, so a screen
                                // waiting on this list gets no signal for that case.
                                if ((response.getString("StatusCode")).equalsIgnoreCase("200")) {

                                    iCallBackCountryListListener.iCallBackCountryList(countryModels);

                                }
                                else
                                {
                                    Toast.makeText(mContext,"Unexpected Response Code",Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                // A missing StatusCode key lands here and only prints the trace.
                                // The dismiss below is outside the try, so the dialog still
                                // closes.
                                e.printStackTrace();
                            }

                            progressDialog.dismiss();


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();

                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void callServiceForUserNotificationListActivity(Context mContext, final ICallBackInterface iCallBackInterface) {

        // Requests the first notification page with the same fixed fields as
        // callServiceForUserNotificationList, but the offset is always 0 and the user comes from
        // the session instead of a parameter.
        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("Limit", "10");
        params.put("Offset", "0");
        params.put("SearchFor", "");
        params.put("OrderBy", "DESC");
        params.put("SortBy", "TransDate");
        params.put("NotificationTransID", "0");
        // UserID is read from the session manager when the request is built, so it reflects
        // whoever is logged in at that moment.
        params.put("UserID", ApplicationController.getSessionManager(mContext).getKeyID());
        params.put("api_key", "YOUR_API_KEY");
        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/customers/UserNotificationsList", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            // The reply is parsed with the logout parser, so only its status and
                            // message are used: Success fires the callback, and the message is
                            // toasted either way.
                            LoginMaster loginModel = new CustomerParser().parserLogout(response);

                            if (loginModel.getStatus().equalsIgnoreCase("Success")) {

                                Toast.makeText(mContext, loginModel.getMessage(), Toast.LENGTH_LONG).show();
                                iCallBackInterface.iCallBack();

                            } else {

                                Toast.makeText(mContext, loginModel.getMessage(), Toast.LENGTH_LONG).show();
                            }


                            // The dismiss sits after both branches and outside any try, so the
                            // dialog closes for every reply that reaches this listener.
                            progressDialog.dismiss();

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {


                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }


    public static void callServiceForUserInvitation(final Context mContext, String emailID, String mUserType, String mJoiningCode, String sessionId, final ICallBackInterface iCallBackInterface) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A single address is invited. ID 0, IsInvitationAccept 0 and InvitationType Invite are
        // fixed values, and the user type, joining code and user ID come from the caller.
        Map<String, String> params = new HashMap<String, String>();
        params.put("ID", "0");
        params.put("InvitationMailID", emailID);
        params.put("IsInvitationAccept", "0");
        params.put("InvitationType", "Invite");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("UserInvitationType", mUserType); // what type of user invitation type
        // The joining code is sent exactly as given. The resend call further down sends no such
        // field.
        params.put("JoiningCode", mJoiningCode);
        params.put("UserID", sessionId);
        params.put("api_key", "YOUR_API_KEY");
        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/users/UserInvitations", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            // The parsed message is toasted before the outcome is checked, so the
                            // user sees it for both success and failure.
                            CustomerInviteModel customerInviteModel = new CustomerParser().inviteMailSentParser(response);

                            Toast.makeText(mContext, customerInviteModel.getMessage(), Toast.LENGTH_LONG).show();
                            // A reply whose message contains the word already is treated like
                            // Success and fires the callback, for example when the address was
                            // invited before. The match is case-sensitive and looks only at the
                            // message text.
                            if (customerInviteModel.getStatus().equalsIgnoreCase("Success") || customerInviteModel.getMessage().contains("already")) {

                                iCallBackInterface.iCallBack();
                            }


                            progressDialog.dismiss();

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {


                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    public static void callServiceForUserMassEmailInvitations(final Context mContext, StringBuilder responseText, String mUserType, String mJoiningCode, String sessionId, final ICallBackInviteListener iCallBackInterface) {

        // Same request shape as callServiceForUserInvitation, but it posts many addresses at once
        // to the multi-invitation endpoint and returns a per-address result structure instead of a
        // plain callback.
        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("ID", "0");
        // The whole StringBuilder is sent as one InvitationMailID string, so it must already hold
        // every address in the layout the server expects. The empty-string append converts it to
        // text, and a null builder becomes the text null.
        params.put("InvitationMailID", responseText + "");
        params.put("IsInvitationAccept", "0");
        params.put("InvitationType", "Invite");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("UserInvitationType", mUserType);
        params.put("JoiningCode", mJoiningCode);
        params.put("UserID", sessionId);
        params.put("api_key", "YOUR_API_KEY");
        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/users/MultiUserInvitations", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try
                            {

                                // The session check runs first; only after it passes is the
                                // mass-invitation reply parsed.
                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {
                                    // The parser returns a list of lists, which is passed on
                                    // unfiltered even when empty. How the inner lists divide the
                                    // results is decided inside CustomerParser.
                                    ArrayList<ArrayList<String>> inviteMassEmailingResponseList = new CustomerParser().inviteMassEmailingSentParser(response);


                                    iCallBackInterface.iCallBackInviteMassEmailingList(inviteMassEmailingResponseList);


                                }


                                progressDialog.dismiss();

                            }
                            catch (Exception e)
                            {

                            }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {


                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    public static void callServiceForResendUserInvitation(final Context mContext, String sessionId, String mailId, String mUserType, final ICallBackInterface iCallBackInterface) {

        // Resends an invitation to one address for the given user and invitation type, showing the
        // outcome in a popup.
        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The body matches a new invitation except that JoiningCode is left out, and it is posted
        // to the resend endpoint.
        Map<String, String> params = new HashMap<String, String>();
        params.put("ID", "0");
        params.put("InvitationMailID", mailId);
        params.put("IsInvitationAccept", "0");
        params.put("InvitationType", "Invite");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("UserInvitationType", mUserType);
        params.put("UserID", sessionId);
        params.put("api_key", "YOUR_API_KEY");
        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/users/ResendUserInvitations", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            // No session check is made here; every reply goes straight to the
                            // invite parser.
                            CustomerInviteModel customerInviteModel = new CustomerParser().inviteMailSentParser(response);

                            // The popup shows the parsed outcome, and the callback fires for every
                            // reply, success or not, so the caller cannot learn the outcome from
                            // the callback alone.
                            new PopUp(mContext).dialog(customerInviteModel.getStatus(), customerInviteModel.getMessage());
                            iCallBackInterface.iCallBack();
                            progressDialog.dismiss();

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {


                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }


    public static void callServiceForInviteResendListCake(final Context mContext, String sessionId, final ICallBackInviteListener iCallBackInterface) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        // Fetches the invitations this user has sent that are still not accepted, for display in a
        // resend list.
        params.put("UserID", sessionId);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");
        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/lists/getInvitesListNotAccepted", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {
                                    // The parser turns the reply into resend models, and an empty
                                    // list is handled separately below.
                                    ArrayList<InvitationResendModel> invitationResendModels = new CustomerParser().inviteMailReSentParser(response);

                                    // A non-empty list goes to the callback. An empty one only
                                    // shows a no-records toast and the caller receives no call at
                                    // all.
                                    if (invitationResendModels.size() > 0) {
                                        iCallBackInterface.iCallBackInvitationResend(invitationResendModels);


                                    } else {
                                        Toast.makeText(mContext, R.string.no_record_found, Toast.LENGTH_LONG).show();
                                    }

                                }

                                progressDialog.dismiss();

                            } catch (Exception e) {

                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {


                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }


    public static void callServiceForInviteHtmlTemplate(final Context mContext, String sessionId, String userTypeKeY, final ICallBackInviteListener iCallBackInterface) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        // The template request is keyed by the user and the invitation type, and the same type key
        // is what the invitation calls send as UserInvitationType.
        params.put("UserID", sessionId);

        params.put("UserInvitationType", userTypeKeY);

        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));

        params.put("api_key", "YOUR_API_KEY");
        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/users/InviteHtmlTemplate", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {


                                // No status check is made here: whatever the parser builds from
                                // the reply, including a failed status, goes straight to the
                                // callback.
                                CustomerInviteModel customerInviteModel = new CustomerParser().inviteHTMLContentParser(response);

                                iCallBackInterface.iCallBackCustomerInvite(customerInviteModel);


                                progressDialog.dismiss();

                            } catch (Exception e) {

                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {


                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    /**
     * This api use to punch card loyalt list
     *
     * @param mContext
     * @param sessionId
     * @param categoryID
     * @param favoriteStatus
     * @param latitude
     * @param longitude
     * @param sortBY
     * @param limit
     * @param offfset
     * @param searchBy
     * @param isShopOnMap
     * @param iCallBackInterface
     */
    public static void callServiceForPunchCardLoyaltyList(final Context mContext, String sessionId, String categoryID, String favoriteStatus, double latitude, double longitude, String sortBY, int limit, int offfset, String searchBy, int isShopOnMap, final ICallBackCheckInLoyaltyBusinessListModelsListener iCallBackInterface) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        // AllSelected 1 and DealId 0 are fixed, and OrderBy is always ascending. Category,
        // favorite filter, position, paging, search text, sort key and the map flag come from the
        // caller.
        params.put("AllSelected", "1");
        params.put("BusinessCategory", categoryID);
        params.put("DealId", "0");
        params.put("FavoriteStatus", favoriteStatus);
        // Coordinates use Java's default double-to-text form. For example, 12.5 becomes "12.5",
        // and 0.0 is sent as "0.0" rather than left out.
        params.put("Latitude", "" + latitude);
        params.put("Limit", "" + limit);
        params.put("Longitude", "" + longitude);
        params.put("Offset", "" + offfset);
        params.put("OrderBy", "ASC");
        params.put("SearchFor", searchBy);
        params.put("SortBy", sortBY);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("PersonType", "customer");
        // The int argument is sent under the key IsShowOnMap. For example, 1 becomes "1".
        params.put("IsShowOnMap", "" + isShopOnMap);
        params.put("UserID", sessionId);
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/customers/NearestPunchCardBusinessList", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                // The usual session check comes first; a lost session sends the
                                // user to login instead of calling either list callback.
                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {

                                    // The reply is parsed into check-in loyalty rows, and the row
                                    // count alone decides the callback.
                                    ArrayList<CheckInLoyaltyBusinessListModel> checkInLoyaltyBusinessListModels = new CustomerParser().parserloyaltyBusinessList(response);

                                    // A non-empty list goes to the list callback. An empty result
                                    // calls the plain iCallBack so the caller can show an empty
                                    // state or stop paging.
                                    if (checkInLoyaltyBusinessListModels.size() > 0) {
                                        iCallBackInterface.iCallBackCheckInLoyaltyBusinessListModels(checkInLoyaltyBusinessListModels);


                                    } else {
                                        iCallBackInterface.iCallBack();

                                    }

                                }

                                progressDialog.dismiss();

                            } catch (Exception e) {

                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This api use to allot loyalty freebies to a customer
     *
     * @param mContext
     * @param checkInLoyaltyBusinessListModel1
     * @param sessionId
     * @param busin_CbPin_String
     * @param customerCBPin
     * @param freeBiesToRedeemString
     * @param iCallBackInterface
     */
    public static void callServiceForAllotLoyaltyFeeBiesToACustomer(final Context mContext, CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel1, String sessionId, String busin_CbPin_String, String customerCBPin, String freeBiesToRedeemString, final ICallBackCheckInLoyaltyBusinessListModelsListener iCallBackInterface) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();


        // The loyalty and branch IDs are read from the selected row, so the model must already
        // carry both before this call.
        params.put("loyaltyID", checkInLoyaltyBusinessListModel1.getLoyaltyID());
        params.put("CustomerID", sessionId);
        params.put("BranchID", checkInLoyaltyBusinessListModel1.getBranchID());
        // The number of freebies to redeem is passed as text exactly as the caller built it. No
        // parsing or range check happens here.
        params.put("NumberOfFreeBeeToRedeem", freeBiesToRedeemString);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        // The business pin goes in Cbpin and the customer's pin in CoponRedeemtionPin, so swapping
        // the two arguments swaps these fields on the server.
        params.put("Cbpin", busin_CbPin_String);
        params.put("CoponRedeemtionPin", customerCBPin);
        params.put("api_key", "YOUR_API_KEY");

        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/customers/AllotLoyaltyFeeBiesToACustomer", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {
                                    // Apart from the session check, every reply is parsed and
                                    // passed on, so the returned model carries the outcome for the
                                    // caller to inspect.
                                    CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel = new CustomerParser().parserRedeemFreebiesResponse(response);

                                    iCallBackInterface.iCallBackCheckInLoyaltyBusinessList(checkInLoyaltyBusinessListModel);

                                }

                            } catch (Exception e) {

                            }

                            // The dismiss is outside the try, so the dialog closes even when
                            // reading the reply throws.
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // This Api use to Allot A Punch Card To A Customer


    public static void callServiceForAllotAPunchCardToACustomer(final Context mContext, CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel, String mCbpin, String sessionId, String mPersonType, final ICallBackCheckInLoyaltyBusinessListModelsListener iCallBackInterface) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        // Allots a punch card at the chosen branch for the chosen loyalty program, authorised by
        // the pin the caller supplies.
        params.put("BranchID", checkInLoyaltyBusinessListModel.getBranchID());
        params.put("Cbpin", mCbpin);
        params.put("CustomerID", sessionId);
        // ReceiptNumber is sent empty. PersonType comes from the caller rather than being fixed to
        // customer.
        params.put("ReceiptNumber", "");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("PersonType", mPersonType);
        params.put("loyaltyID", checkInLoyaltyBusinessListModel.getLoyaltyID());
        params.put("api_key", "YOUR_API_KEY");


        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/customers/AllotAPunchCardToACustomer", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {


                                // There are three outcomes: 500 with Fail goes to login, 200 is
                                // parsed and returned, and any other code shows the server Message
                                // without a callback.
                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else if ((response.getString("StatusCode")).equalsIgnoreCase("200")) {
                                    // Only a 200 reply reaches the punch-card parser, so the
                                    // callback never receives a model built from an error reply.
                                    CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel1 = new CustomerParser().parserAllotPunchCardResponse(response);

                                    iCallBackInterface.iCallBackCheckInLoyaltyBusinessList(checkInLoyaltyBusinessListModel1);
                                } else {

                                    Toast.makeText(mContext, response.getString("Message"), Toast.LENGTH_LONG).show();

                                }

                            } catch (Exception e) {

                                // A failure while reading this reply shows the same retry toast as a network error.
                                Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_LONG).show();

                            }

                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();

                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static void callServiceForBranchDeals(Context mContext, String id, GPSTracker gpsTracker, final ICallBackBusinessListListener iCallBackBusinessListListener) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();


        // Asks for a single deal (Limit 1, Offset 0) by its ID across all categories and branches,
        // sorted by distance ascending. PersonType is sent as Customer with a capital C.
        params.put("BusinessCategory", "0");
        params.put("DealId", id);
        params.put("BranchID", "0");
        // The tracker is read when the request is built, so the coordinates are whatever fix it
        // holds at that moment.
        params.put("Latitude", "" + gpsTracker.getLatitude());
        params.put("Limit", "1");
        params.put("Longitude", "" + gpsTracker.getLongitude());
        params.put("Offset", "0");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("SearchFor", "");
        params.put("OrderBy", "ASC");
        params.put("PersonType", "Customer");
        params.put("SortBy", "Distance");
        // UserID comes from the stored session, not from a parameter.
        params.put("UserID", ApplicationController.getSessionManager(mContext).getKeyID());
        params.put("api_key", "YOUR_API_KEY");


        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/deals/BranchDeals", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            // The reply is parsed with the coupons-list parser and passed on
                            // without any condition, including an empty list; this endpoint gets
                            // no status or session check.
                            ArrayList<BusinessListModel> businessListModels = new CustomerParser().parserBusinessCouponsList(response);

                            iCallBackBusinessListListener.iCallBackBusinessList(businessListModels);


                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void callServiceForCouponSharing(Context mContext, final ICallBackCouponModelListener iCallBackInterface, WalletActiveCouponsModel branchListDetailsModel) {

        // Fetches a shareable deal address for one wallet coupon. No user or device fields are
        // sent; the IDs travel in the URL path instead.
        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        params.put("", "");

        try {

            // The deal master ID and branch ID are appended to the URL path instead of the body.
            // For example, deal 12 and branch 3 give a path ending in /12/3.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.loyaltyhub.example/lists/get_deal_url/" + branchListDetailsModel.getDealMasterID() + "/" + branchListDetailsModel.getBranchID(), new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            // The reply is parsed without a session or status-code check first;
                            // the parsed status alone decides what happens next.
                            CouponModel couponModel = new CustomerParser().shareProcessResponseParser(response);


                            // Success passes the coupon model on. Any other status shows the
                            // failed-service toast, and the caller gets nothing.
                            if (couponModel.getStatus().equalsIgnoreCase("Success")) {
                                iCallBackInterface.iCallBackCouponModel(couponModel);

                            } else {
                                Toast.makeText(mContext, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                            }

                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {


                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void callServiceForShareCoupon(final Context mContext, String sessionId, WalletActiveCouponsModel branchListDetailsModel, String email, final ICallBackCouponModelListener iCallBackInterface) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        // Shares a wallet coupon by email on behalf of the given user.
        params.put("UserID", sessionId);
        // The address is trimmed of surrounding spaces before it is sent.
        params.put("ShareEmail", email.trim());
        params.put("DealID", branchListDetailsModel.getDealMasterID());
        params.put("BranchID", branchListDetailsModel.getBranchID());
        // UserName is the name stored in the session, not a parameter, so it matches the logged-in
        // user even if sessionId names someone else.
        params.put("UserName", ApplicationController.getSessionManager(mContext).getKeyName());
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");


        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,

                    "https://www.loyaltyhub.example/api/deals/ShareCoupons", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {


                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {
                                    // This call uses the bonus-template share parser, unlike the
                                    // link-fetch calls that use shareProcessResponseParser.
                                    CouponModel couponModel = new CustomerParser().shareProcessForBonusTemplateResponseParser(response);


                                    // Only Success reaches the callback. Other statuses only show
                                    // the failed-service toast.
                                    if (couponModel.getStatus().equalsIgnoreCase("Success")) {
                                        iCallBackInterface.iCallBackCouponModel(couponModel);

                                    } else {
                                        Toast.makeText(mContext, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                                    }
                                }

                                progressDialog.dismiss();
                            } catch (Exception e) {

                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {


                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void callServiceForFavouriteADeal(final Context mContext, WalletActiveCouponsModel branchListDetailsModel, String userStatus, String favoriteStatus, String sessionId, final ICallBackCouponModelListener iCallBackInterface) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        // Only the deal master ID is taken from the model. favoriteStatus tells the server which
        // state to set, and userStatus is sent as PersonType.
        params.put("DealMasterID", branchListDetailsModel.getDealMasterID());
        params.put("FavoriteStatus", favoriteStatus);
        params.put("UserID", sessionId);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("PersonType", userStatus);
        params.put("api_key", "YOUR_API_KEY");

        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/deals/FavoriteADeal", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {


                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {
                                    CouponModel couponModel = new CustomerParser().parserAddNewCoupon(response);


                                    // Both branches hand the model to the callback, and a
                                    // non-Success reply also shows the failed-service toast.
                                    // Callers must therefore check the model's status before
                                    // changing any favorite display.
                                    if (couponModel.getStatus().equalsIgnoreCase("Success")) {
                                        iCallBackInterface.iCallBackCouponModel(couponModel);

                                    } else {
                                        Toast.makeText(mContext, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                                        iCallBackInterface.iCallBackCouponModel(couponModel);
                                    }
                                }

                                progressDialog.dismiss();

                            } catch (Exception e) {

                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {


                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void callServiceForDealReview(final Context mContext, String dealMasterID, int offset, String sessionId, String userStatus, final ICallBackCustomerReviewListener iCallBackCustomerReviewListener) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        // Pages through the reviews of one deal, ten at a time, starting at the caller's offset.
        // For example, offset 20 is sent as "20".
        params.put("DealMasterID", dealMasterID);
        params.put("Limit", "10");
        params.put("Offset", "" + offset);
        params.put("UserID", sessionId);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        // userStatus is sent as the person type, as in the favorite call above.
        params.put("PersonType", userStatus);
        params.put("api_key", "YOUR_API_KEY");

        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/deals/DealReview", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {


                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {
                                    ArrayList<CustomerReviewsModel> customerReviewsModels = new CustomerParser().parserCustomerReviewList(response);

                                    // An empty page makes no callback at all, unlike the list
                                    // calls that report emptiness through iCallBack, so a caller
                                    // paging reviews simply hears nothing at the end.
                                    if (customerReviewsModels.size() > 0) {
                                        iCallBackCustomerReviewListener.iCallBackCustomerReview(customerReviewsModels);

                                    }
                                }


                                progressDialog.dismiss();

                            } catch (Exception e) {

                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();


                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void callServiceForRedeemCoupon(final Context mContext, String sessionId, BusinessListModel branchListDetailsModel, String couponsToRedeemString, String businessCbPinString, String cbpinString, CouponRedemptionBusinessDialogFragment couponRedemptionBusinessDialogFragment) {

        String tag_json_obj = "json_obj_req";

        // This dialog never calls setCancelable(false), so it keeps Android's default cancelable
        // setting and can be dismissed with the back key while the request runs, unlike the other
        // dialogs in this class.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.show();

        // The dialog fragment serves as both listeners: the coupon-model callback for success and
        // the plain callback for other outcomes. The fragment must implement both interfaces for
        // these assignments to compile.
        final ICallBackCouponModelListener iCallBackInterface = couponRedemptionBusinessDialogFragment;
        final ICallBackInterface iCallBackInterface1 = couponRedemptionBusinessDialogFragment;

        Map<String, String> params = new HashMap<String, String>();

        // The deal master ID is sent as ID. Quantity, both pins and the branch come from the
        // caller and the row, and InvoiceAmount and ReceiptNumber are sent empty.
        params.put("ID", branchListDetailsModel.getDealMasterID());
        params.put("UserID", sessionId);
        params.put("CouponQuantity", couponsToRedeemString);
        params.put("CustomerBusinessPin", businessCbPinString);
        params.put("BranchID", branchListDetailsModel.getBranchID());
        params.put("RedemptionPin", cbpinString);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        // PersonType is read from the row model, not from the session.
        params.put("PersonType", branchListDetailsModel.getPersonType());
        params.put("InvoiceAmount", "");
        params.put("ReceiptNumber", "");
        params.put("api_key", "YOUR_API_KEY");


        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/deals/RedeemCoupon", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else if ((response.getString("StatusCode")).equalsIgnoreCase("100") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    // Code 100 with Fail is treated as a wrong pin: a toast is
                                    // shown and the fragment is not called back, so it stays open
                                    // for another try.
                                    Toast.makeText(mContext, "Invalid Pin", Toast.LENGTH_LONG).show();


                                } else {

                                    CouponModel couponModel = new CustomerParser().parserRedeemCoupon(response);

                                    // On Success the model goes to the coupon callback. Otherwise
                                    // it is stored on the fragment first and then the plain
                                    // callback fires, so the fragment can read the failed model
                                    // while handling it.
                                    if (couponModel.getStatus().equalsIgnoreCase("Success")) {
                                        iCallBackInterface.iCallBackCouponModel(couponModel);

                                    } else {
                                        couponRedemptionBusinessDialogFragment.setCouponModel(couponModel);
                                        iCallBackInterface1.iCallBack();
                                    }
                                }
                                progressDialog.dismiss();
                            } catch (Exception e) {

                            }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void callWebServiceForCouponSharing(final Context mContext, final ICallBackCouponModelListener iCallBackCouponModelListener, WalletActiveCouponsModel branchListDetailsModel) {

        // Fetches the same deal address as callServiceForCouponSharing but reads the reply's
        // lowercase status first and toasts the server message on success.
        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        params.put("", "");

        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.loyaltyhub.example/lists/get_deal_url/" + branchListDetailsModel.getDealMasterID() + "/" + branchListDetailsModel.getBranchID(), new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {


                                // This endpoint is read through a lowercase status key. Any Fail
                                // value is treated as a lost session and redirects to login, and a
                                // reply without the key throws into the catch.
                                if ((response.getString("status")).equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {
                                    CouponModel couponModel = new CustomerParser().shareProcessResponseParser(response);


                                    if (couponModel.getStatus().equalsIgnoreCase("Success")) {


                                        // Unlike callServiceForCouponSharing, Success here also
                                        // toasts the server message before passing the model on.
                                        Toast.makeText(mContext, couponModel.getMessage(), Toast.LENGTH_SHORT).show();
                                        iCallBackCouponModelListener.iCallBackCouponModel(couponModel);

                                    } else {
                                        Toast.makeText(mContext, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                                    }
                                }

                                progressDialog.dismiss();
                            } catch (Exception e) {

                            }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    // In this handler the dialog is closed before the toast is shown.
                    progressDialog.dismiss();
                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();
                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void callWebServiceForShareCoupon(final Context mContext, String email, WalletActiveCouponsModel branchListDetailsModel, final ICallBackCouponModelListener iCallBackCouponModelListener) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        // This is the same request as callServiceForShareCoupon, except that the user ID is taken
        // from the session manager instead of a parameter.
        params.put("UserID", ApplicationController.getSessionManager(mContext).getKeyID());
        // The email is trimmed of surrounding spaces before sending, so the caller may pass raw
        // text-field input.
        params.put("ShareEmail", email.trim());
        params.put("DealID", branchListDetailsModel.getDealMasterID());
        params.put("BranchID", branchListDetailsModel.getBranchID());
        params.put("UserName", ApplicationController.getSessionManager(mContext).getKeyName());
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/deals/ShareCoupons", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {
                                    CouponModel couponModel = new CustomerParser().shareProcessForBonusTemplateResponseParser(response);

                                    if (couponModel.getStatus().equalsIgnoreCase("Success")) {
                                        iCallBackCouponModelListener.iCallBackCouponModel(couponModel);

                                    } else {
                                        Toast.makeText(mContext, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                                    }
                                }

                                progressDialog.dismiss();
                            } catch (Exception e) {

                            }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    progressDialog.dismiss();
                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();
                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void callServiceForCustomerCoupons(final Context mContext, GPSTracker gpsTracker, String bCategoryId, String favStatus, String offfset, String orderBy, String sortBy, String searchFor, String sessionId, final ILoadWalletMapDataListener iLoadWalletMapDataListener) {

        // Loads the customer's coupon history (IsViewHistory 1), ten at a time, without any
        // progress dialog; ordering, sort key, filters and paging come from the caller.
        String tag_json_obj = "json_obj_req";

        Map<String, String> params = new HashMap<String, String>();

        params.put("IsViewHistory", "1");
        params.put("BusinessCategory", bCategoryId);
        params.put("DealMasterID", "0");
        params.put("FavoriteStatus", favStatus);
        // The tracker's position is read when the request is built and written in default
        // double-to-text form.
        params.put("Latitude", gpsTracker.getLatitude() + "");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("Limit", "10");
        params.put("Longitude", ""+gpsTracker.getLongitude());
        // The offset arrives as text and is sent unchanged.
        params.put("Offset", offfset);
        params.put("IsShowOnMap", "0");
        params.put("OrderBy", orderBy);
        // The search text is trimmed before it is sent, so a null argument throws here before
        // anything is queued.
        params.put("SearchFor", searchFor.trim());
        params.put("SortBy", sortBy);
        params.put("CustomerUserID", sessionId);
        params.put("api_key", "YOUR_API_KEY");

        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.loyaltyhub.example/api/deals/CustomerCoupons", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                // The usual session check runs first; because this call shows no
                                // dialog, none of its branches has anything to close.
                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {
                                    ArrayList<WalletActiveCouponsModel> walletActiveCouponsModels = new CustomerParser().parserActiveCouponsList(response);
                                    // A non-empty list goes to the coupon callback. An empty one
                                    // calls the plain iCallBack so the caller can show an empty
                                    // state.
                                    if (walletActiveCouponsModels.size() > 0) {
                                        iLoadWalletMapDataListener.iCallBackWalletActiveCoupon(walletActiveCouponsModels);


                                    } else {
                                        iLoadWalletMapDataListener.iCallBack();

                                    }

                                }

                            } catch (Exception e) {

                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    // With no dialog to close, an error shows only the retry toast, and neither
                    // callback runs.
                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();
                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public static void callServiceForCustomerCouponsList(final Context mContext, String bCategoryId, String favStatus, double lat, int limit, double longi, int offfset, String sortBy, String searchFor, int isShowOnMap, String sessionId, final ILoadWalletMapDataListener iLoadWalletMapDataListener) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        // IsViewHistory 0 requests active coupons rather than history. Limit, offset, position,
        // map flag, filters and sort key all come from the caller.
        params.put("IsViewHistory", "0");
        params.put("BusinessCategory", bCategoryId);
        params.put("DealMasterID", "0");
        params.put("FavoriteStatus", favStatus);
        params.put("Latitude", lat + "");
        params.put("Limit", limit + "");
        params.put("Longitude", longi + "");
        params.put("Offset", offfset + "");
        // Sort direction follows the sort key: FirstName in any letter case sorts ascending and
        // every other key descending. For example, sortBy "Distance" gives DESC and "firstname"
        // gives ASC.
        params.put("OrderBy", sortBy.equalsIgnoreCase("FirstName") ? "ASC" : "DESC");
        // The search text is trimmed, so a null argument throws before the request is built.
        params.put("SearchFor", searchFor.trim());
        params.put("IsShowOnMap", isShowOnMap + "");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("SortBy", sortBy);
        params.put("CustomerUserID", sessionId);
        params.put("api_key", "YOUR_API_KEY");
        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.loyaltyhub.example/api/deals/CustomerCoupons", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {
                                    ArrayList<WalletActiveCouponsModel> walletActiveCouponsModels = new CustomerParser().parserActiveCouponsList(response);
                                    // Empty results use the plain callback and non-empty results
                                    // the list callback, as in the history call above.
                                    if (walletActiveCouponsModels.size() > 0) {
                                        iLoadWalletMapDataListener.iCallBackWalletActiveCoupon(walletActiveCouponsModels);


                                    } else {
                                        iLoadWalletMapDataListener.iCallBack();

                                    }
                                }

                                progressDialog.dismiss();
                            } catch (Exception e) {

                            }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    progressDialog.dismiss();
                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();
                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public static void callServiceForBusinessList(final Context mContext, String bCategoryId, String favStatus, Double latitude, int limit, Double longitude, int offfset, String query, int isShowOnMap, String sortBy, String sessionId, final ICallBackBusinessListListener iCallBackBusinessListListener) {

        // Loads a page of businesses near the given position without a progress dialog. Category,
        // favorite filter, search text, map flag, sort key and paging come from the caller, and
        // the order is always ascending.
        String tag_json_obj = "json_obj_req";

        Map<String, String> params = new HashMap<String, String>();


        params.put("AllSelected", "1");
        params.put("BusinessCategory", bCategoryId);
        params.put("DealId", "0");
        params.put("FavoriteStatus", favStatus);
        // latitude and longitude are boxed Doubles, so concatenation turns a null into the text
        // null and 12.5 into "12.5".
        params.put("Latitude", latitude + "");
        params.put("Limit", limit + "");
        params.put("Longitude", longitude + "");
        params.put("Offset", offfset + "");
        params.put("OrderBy", "ASC");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        // The query is trimmed before it is sent, so leading or trailing spaces from a search box
        // do not change the match.
        params.put("SearchFor", query.trim());
        // PersonType is the customer string resource, read through the application context, so the
        // value does not depend on mContext.
        params.put("PersonType", ApplicationController.getInstance().getApplicationContext().getString(R.string.customer));
        params.put("IsShowOnMap", isShowOnMap + "");
        params.put("SortBy", sortBy);
        params.put("UserID", sessionId);
        params.put("api_key", "YOUR_API_KEY");


        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.loyaltyhub.example/api/businesses/BusinessList", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {
                                    ArrayList<BusinessListModel> businessListModels = new CustomerParser().parserBusinessList(response);
                                    // A non-empty list goes to the list callback. An empty result
                                    // calls the plain iCallBack so the caller can show an empty
                                    // state or stop paging.
                                    if (businessListModels.size() > 0) {
                                        iCallBackBusinessListListener.iCallBackBusinessList(businessListModels);
                                    } else {
                                        iCallBackBusinessListListener.iCallBack();

                                    }

                                }

                            } catch (Exception e) {

                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    // With no dialog here, an error shows only the retry toast, and neither
                    // callback runs.
                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void callServiceForGetUserBankDetails(final Context mContext, String sessionId, final ICallBackBankUserInfoListener iCallBackBankUserInfoListener) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        // Only the user and device are sent; the reply supplies the stored bank details.
        params.put("UserID", sessionId);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");
        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.loyaltyhub.example/api/customers/GetUserBankDetail", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {
                                    // Apart from the 500 session case, the parsed bank details go
                                    // to the callback whatever status the reply holds.
                                    BankUserInfoModel bankUserInfoModel = new CustomerParser().getBankUserInfoResponse(response);
                                    iCallBackBankUserInfoListener.iCallBackBankInfo(bankUserInfoModel);
                                }


                                progressDialog.dismiss();

                            } catch (Exception e) {

                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    progressDialog.dismiss();
                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    public static void callServiceForSaveUserWithdrawl(final Context mContext, String sessionId, BankUserInfoModel bankUserInfoModel, String id, String addupdate, final ICallBackBankUserInfoListener iCallBackBankUserInfoListener) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        params.put("UserID", sessionId);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");
        // Amount is turned into text from the model and CurrencyCode is fixed. City, CountryID and
        // ID are sent empty, and addupdate is passed through as given.
        params.put("Amount", bankUserInfoModel.getAmount() + "");
        params.put("CurrencyCode", "INR");
        // The holder, bank, branch, account number, IFSC code and swift code all come straight
        // from the caller's model without trimming or checks.
        params.put("AccountHolderName", bankUserInfoModel.getAccountHolderName());
        params.put("BankName", bankUserInfoModel.getBankName());
        params.put("BranchName", bankUserInfoModel.getBranchName());
        params.put("BankAccountNumber", bankUserInfoModel.getBankAccountNumber());
        params.put("BankAccountIFSCCode", bankUserInfoModel.getBankAccountIFSCCode());
        params.put("City", "");
        params.put("SwiftCode", bankUserInfoModel.getSwiftCode());
        params.put("CountryID", "");
        params.put("addupdate", addupdate);
        params.put("ID", "");

        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.loyaltyhub.example/api/customers/UserSaveWithdrawlRequest", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {
                                    // The parsed reply reuses the name bankUserInfoModel and
                                    // shadows the method parameter, so inside this handler the
                                    // name refers to the server's result.
                                    BankUserInfoModel bankUserInfoModel = new CustomerParser().getWithdrawalRequestResponse(response);
                                    iCallBackBankUserInfoListener.iCallBackBankInfo(bankUserInfoModel);
                                }

                            } catch (Exception e) {

                            }

                            // The dismiss is outside the try, so the dialog closes even when
                            // reading the reply throws.
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    progressDialog.dismiss();
                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }


    public static void callServiceForGetUserWithdrawalRequest(final Context mContext, String mSessionId, final ICallBackBankUserInfoListener iCallBackBankUserInfoListener) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        // Fetches the user's list of withdrawal requests for display as a history.
        params.put("UserID", mSessionId);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.loyaltyhub.example/api/customers/GetUserWithdrawlRequestList", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {


                            try {

                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {

                                    // The parsed history list is passed on whole, including an
                                    // empty list, once the session check has passed.
                                    ArrayList<BankUserInfoModel> bankUserInfoModels = new CustomerParser().getWithdrawalHistoryResponse(response);


                                    iCallBackBankUserInfoListener.iCallBackBankInfoModelsList(bankUserInfoModels);

                                }


                                progressDialog.dismiss();
                            } catch (Exception e) {

                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    progressDialog.dismiss();
                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    public static void callServiceForWithdrawWalletAmount(final Context mContext, String sessionId, String sessionEmail, String sessionName, String mWithdrawalAmount, final ICallBackMoneyListener iCallBackMoneyListener) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        params.put("UserID", sessionId);
        params.put("UserEmail", sessionEmail);
        // The session email fills both the user email and the payout email fields, and FirstName
        // is the session name passed in by the caller.
        params.put("PaypalEmail", sessionEmail);
        params.put("FirstName", sessionName);
        // The amount is sent as the caller's text without parsing. For example, "250.00" stays
        // "250.00", and CurrencyCode is fixed in the next field.
        params.put("Amount", mWithdrawalAmount);
        params.put("CurrencyCode", "INR");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));

        params.put("api_key", "YOUR_API_KEY");
        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.loyaltyhub.example/api/customers/WithdrawWalletAmount", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {

                                    // Apart from the session case, every reply is parsed into a
                                    // single money model and passed on; the caller reads the
                                    // outcome from it.
                                    MoneyModel moneyModel = new CustomerParser().parseWithdrawal(response);

                                    iCallBackMoneyListener.iCallBackMoneyModel(moneyModel);

                                }


                                progressDialog.dismiss();
                            } catch (Exception e) {

                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }


    public static void callServiceForGetWalletTransaction(final Context mContext, String sessionId, String fromDate, String uptoDate, final ICallBackMoneyListener iCallBackMoneyListener) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        // Fetches wallet transactions for the given user within the date range supplied by the
        // caller.
        params.put("UserID", sessionId);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        // The first date starts the range and the second ends it.
        params.put("DateFrom", fromDate);
        // Both dates are sent exactly as given, so the caller must format them the way the server
        // reads them.
        params.put("DateUpto", uptoDate);
        params.put("api_key", "YOUR_API_KEY");
        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.loyaltyhub.example/api/customers/getWalletTransection", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {
                                    // The transactions are parsed into money models and handed on
                                    // even when the list is empty.
                                    ArrayList<MoneyModel> moneyModels = new CustomerParser().parseUserTransactionHistory(response);

                                    iCallBackMoneyListener.iCallBackMoneyModelList(moneyModels);


                                }


                                progressDialog.dismiss();
                            } catch (Exception e) {

                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }


    public static void callServiceForUrlVerifyPayment(final Context mContext, String paymentId, String sessionId, final ICallBackMoneyListener iCallBackMoneyListener) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        // Sends the payment ID for server-side verification for this user. The reply is parsed as
        // a credit-load result.
        params.put("PaymentId", paymentId);
        params.put("UserID", sessionId);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");

        try {


            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://dev.loyaltyhub.example/api/customers/VerifyPaypalPayment", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {
                                    // Apart from the session case, every reply is parsed into one
                                    // money model and passed on; the caller inspects it for the
                                    // outcome.
                                    MoneyModel moneyModel = new CustomerParser().parseUseLoadCredit(response);

                                    iCallBackMoneyListener.iCallBackMoneyModel(moneyModel);


                                }
                                progressDialog.dismiss();
                            } catch (Exception e) {

                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {


                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }


    public static void callServiceForUserTotalEarningDetails(final Context mContext, String sessionId, final ICallBackMoneyListener iCallBackMoneyListener) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        // Requests the user's earning details; only the user and device identify the request.
        params.put("UserID", sessionId);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");
        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/customers/userTotalEarningDetails", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                if ((response.getString("StatusCode")).equalsIgnoreCase("500") &&
                                        response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {
                                    // The referral-details parser splits the reply into a list of
                                    // lists of money models, which is passed on whole.
                                    ArrayList<ArrayList<MoneyModel>> moneyModels = new CustomerParser().referralDetailsParser(response);

                                    iCallBackMoneyListener.iCallBackMoneyArrayListModels(moneyModels);
                                }


                                progressDialog.dismiss();
                            } catch (Exception e) {

                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    public static void callServiceForTopEarners(final Context mContext, String sessionId, final ICallBackMoneyListener iCallBackMoneyListener) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        // Requests the top-earners list; the user ID is sent, but the reply is not checked against
        // the session.
        params.put("UserID", sessionId);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");
        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://www.loyaltyhub.example/api/customers/TopEarners", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            // No session or status check is made here: the list is parsed outside
                            // any try and passed on as it is.
                            ArrayList<MoneyModel> moneyModels = new CustomerParser().parserTopEarnersList(response);
                            iCallBackMoneyListener.iCallBackMoneyModelList(moneyModels);


                            // Because nothing above is wrapped in a try, a parser or callback
                            // exception would escape before this dismiss runs.
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    public static void callServiceForGetUserMoneyDetails(final Context mContext, String sessionId, final ICallBackWalletListener iCallBackWalletListener) {

        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        // Requests the wallet balance details for this user and device.
        params.put("UserID", sessionId);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");
        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.loyaltyhub.example/api/customers/GetUserMoneyDetail", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            // The wallet balance is parsed and sent to the callback with no status
                            // check, and the parse runs outside any try.
                            WalletModel walletModel = new CustomerParser().parserWalletMoney(response);
                            iCallBackWalletListener.iCallBackWallet(walletModel);


                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Toast.makeText(mContext, "\n" + "Please try again", Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();


                }
            });
            // Adding request to request queue
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);


            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }
}
