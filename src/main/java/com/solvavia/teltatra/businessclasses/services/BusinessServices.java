package com.solvavia.teltatra.businessclasses.services;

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
import com.solvavia.teltatra.Utility.ParsingConstants;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.Utility.Validations;
import com.solvavia.teltatra.activities.BusinessInfoActivity;
import com.solvavia.teltatra.activities.LoginActivity;
import com.solvavia.teltatra.businessclasses.fragments.BusinessAddNewNotificationFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessMyCouponsFragment;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackBranchListListener;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackCouponListener;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackInterface;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackLoyaltyListener;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackNotificationListener;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackSaveBusinessInfoListener;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackWalletListener;
import com.solvavia.teltatra.businessclasses.models.BranchListModel;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businessclasses.models.BusinessModel;
import com.solvavia.teltatra.businessclasses.models.CheckInModel;
import com.solvavia.teltatra.businessclasses.models.CouponModel;
import com.solvavia.teltatra.businessclasses.models.CustomerReviewsModel;
import com.solvavia.teltatra.businessclasses.models.MyCouponsListModel;
import com.solvavia.teltatra.businessclasses.models.NotificationModel;
import com.solvavia.teltatra.businessclasses.parser.BusinessParser;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackBusinessListListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackCheckInLoyaltyBusinessListModelsListener;
import com.solvavia.teltatra.customermodule.models.CheckInLoyaltyBusinessListModel;
import com.solvavia.teltatra.customermodule.models.WalletModel;
import com.solvavia.teltatra.customermodule.parser.CustomerParser;
import com.solvavia.teltatra.loginclasses.model.LoginMaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields. Each static method stands alone and reaches shared state only through
 * ApplicationController's session manager and request queue, which is why calls may be made in any
 * order and may overlap.
 */
public class BusinessServices {


    /**
     * Toggles the business account on or off. The session's active flag picks the endpoint: true
     * posts to the deactivate endpoint and false to the activate endpoint, so an account stored as
     * active (true) takes the first branch. The dialog is built on businessInfoActivity, while
     * strings, the session and toasts use mContext. A parsed LoginMaster reaches
     * iCallBackLoginBusiness on any non-redirect reply in the deactivate path, but only on the
     * success code in the activate path.
     */
    public static void callServiceForCouponActivateDeActivate(Context mContext, final ICallBackSaveBusinessInfoListener iCallBackSaveBusinessInfoListener, BusinessInfoActivity businessInfoActivity) {
        // Each method in this class queues its request under this same tag text, so the queue
        // cannot tell the requests apart by tag.
        String tag_json_obj = "json_obj_req";

        // Built on the activity rather than on mContext, so that activity must still be showing
        // when the dialog is created. Making it non-cancelable stops the back key from closing it,
        // so only a listener's dismiss call removes it.
        final ProgressDialog progressDialog = new ProgressDialog(businessInfoActivity);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // The session's own key ID is sent as UserID, so this call acts on the logged-in account
        // and the caller cannot choose another one.
        String sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        params.put("UserID", sessionId);
        // Most requests in this class carry this device ID. callServiceForCouponShare is the only
        // one that does not.
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("PersonType", "bUser");
        params.put("api_key", "YOUR_API_KEY");

        // The direction of the toggle comes from the flag stored locally. The server is not asked
        // for the current state before the request is chosen.
        boolean isActive = ApplicationController.getSessionManager(mContext).getKeyIsActive();

        if (isActive) {
            // Deactivate path, taken only when the stored flag is true.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/businesses/DeactivateABusinessAccount", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // StatusCode is read with getString, which org.json also accepts
                                // for numeric values, and compared without regard to case. A 500
                                // together with Status Fail sends the user to the login page with
                                // a fixed string resource, and the listener is not called.
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    // The cast requires mContext to be an Activity instance,
                                    // because redirectToLoginPage takes the context and the
                                    // activity separately.
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else if (response.getString("StatusCode").equalsIgnoreCase("700") && response.getString("Status").equalsIgnoreCase("Pending")) {
                                    Activity activity = (Activity) mContext;
                                    // A 700/Pending reply redirects with the server's own Message
                                    // text instead of the fixed resource.
                                    Utils.redirectToLoginPage(mContext, response.getString("Message"), activity);

                                } else {
                                    // Every other reply is parsed and passed on, whether it
                                    // reports success or failure. The listener must read the
                                    // LoginMaster status itself to tell the two apart.
                                    LoginMaster loginMaster = BusinessParser.parserActivate_deActivate(response);
                                    iCallBackSaveBusinessInfoListener.iCallBackLoginBusiness(loginMaster);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Placed after the try block, so the dialog closes whether or not a
                            // JSONException was caught.
                            progressDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any Volley failure, such as a timeout, no connection or a non-2xx
                            // HTTP status, only shows this toast and closes the dialog. The
                            // listener is not called, so the caller's screen stays as it was.
                            Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            // The retry policy is set before the request is queued so it is in place when the
            // request is sent. The method returns right after queuing, and the result arrives
            // later through the listeners.
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } else {
            // Activate path, taken when the stored flag is false.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/businesses/ActivateBusinessAccount", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // This path checks no redirect codes. getInt reads StatusCode as a
                                // number, and only a value equal to ParsingConstants.SUCCESS_CODE
                                // reaches the listener. Any other code just closes the dialog with
                                // no message.
                                if (response.getInt("StatusCode") == ParsingConstants.SUCCESS_CODE) {
                                    LoginMaster loginMaster = BusinessParser.parserActivate_deActivate(response);
                                    iCallBackSaveBusinessInfoListener.iCallBackLoginBusiness(loginMaster);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        }

    }


    /**
     * Saves the business profile held in businessModel under the session's user ID and reports the
     * outcome in one of three ways. StatusCode 200 shows a popup and calls iCallBackSaveBusiness.
     * 500/Fail and 700/Pending redirect to login. Any other reply shows the server's Message as a
     * toast.
     */
    public static void saveBusinessInfo(final Context mContext, String businessType, BusinessModel businessModel, final ICallBackSaveBusinessInfoListener iCallBackSaveBusinessInfoListener) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new PopUp(mContext);

        Map<String, String> params = new HashMap<String, String>();
        // ID comes from the session and not from businessModel, so the profile is always saved for
        // the logged-in business.
        params.put("ID", ApplicationController.getSessionManager(mContext).getKeyID());
        params.put("EmailID", businessModel.getEmailID());
        params.put("Password", businessModel.getPassword());
        params.put("BusinessLogoImagePath", businessModel.getBusinessLogoImagePath());
        // The boolean is sent as text: true becomes "1" and false becomes "0". The loyalty,
        // branch-edit and other flags in this class use the same form.
        params.put("IsPunchCardLoyality", businessModel.isPunchCardLoyalty() ? "1" : "0");
        params.put("Name", businessModel.getName());
        params.put("AboutUs", businessModel.getAboutUS());
        params.put("BusinessCategory", businessModel.getBusinessCategory());
        params.put("Url", businessModel.getUrl());
        params.put("BusinessPhoneNumber", "");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("address", "");
        params.put("api_key", "YOUR_API_KEY");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://www.service-host.example/api/businesses/SaveBusinessInfo", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // The same session checks as in the toggle call come first, so an
                            // expired session never reaches the parser.
                            if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                Activity activity = (Activity) mContext;
                                Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                            } else if (response.getString("StatusCode").equalsIgnoreCase("700") && response.getString("Status").equalsIgnoreCase("Pending")) {
                                Activity activity = (Activity) mContext;
                                Utils.redirectToLoginPage(mContext, response.getString("Message"), activity);
                            } else if (response.getString("StatusCode").equalsIgnoreCase("200")) {
                                // On 200 the parsed LoginMaster's status and message fill the
                                // popup first, and then the listener receives the same object.
                                LoginMaster loginMaster = BusinessParser.saveBusinessInfoParser(response);
                                new PopUp(mContext).dialog(loginMaster.getStatus(), loginMaster.getMessage());
                                iCallBackSaveBusinessInfoListener.iCallBackSaveBusiness(loginMaster);
                            } else {
                                // Any reply that matches none of the branches above ends here,
                                // including a 500 or 700 with a different Status. It shows a short
                                // toast of the server Message and does not call the listener.
                                Toast.makeText(mContext, response.getString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });

        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * Logs the current user out on the server. On Success it toasts the server message and calls
     * iCallBack. On any other parsed status it toasts the message and opens LoginActivity itself,
     * so the caller's callback runs only after a successful logout.
     */
    public static void logoutUser(Context mContext, String mUserId, final ICallBackInterface iCallBackInterface) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();


        Map<String, String> params = new HashMap<String, String>();

        // When the stored user type equals the branch_employee string resource, ignoring case, the
        // stored branch employee ID replaces mUserId. For example, a branch employee session
        // ignores the ID the caller passed.
        if (ApplicationController.getSessionManager(mContext).getKeyUserType().equalsIgnoreCase(mContext.getString(R.string.branch_employee))) {
            params.put("UserID", ApplicationController.getSessionManager(mContext).getKeyBranchEmployeeId());
        } else {
            params.put("UserID", mUserId);
        }
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        // PersonType is the stored user type itself, the same value used above to choose the ID.
        params.put("PersonType", ApplicationController.getSessionManager(mContext).getKeyUserType());
        params.put("api_key", "YOUR_API_KEY");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "http://www.service-host.example/api/users/Logout", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // There is no status-code redirect here. Every reply goes through
                            // CustomerParser, and the parsed Status alone decides the branch.
                            LoginMaster loginModel = new CustomerParser().parserLogout(response);

                            // The comparison ignores case, so "success" and "SUCCESS" both count
                            // as a successful logout.
                            if (loginModel.getStatus().equalsIgnoreCase("Success")) {
                                Toast.makeText(mContext,
                                        loginModel.getMessage(), Toast.LENGTH_LONG)
                                        .show();
                                iCallBackInterface.iCallBack();
                            } else {
                                Toast.makeText(mContext,
                                        loginModel.getMessage(), Toast.LENGTH_LONG)
                                        .show();
                                //Redirect to login page
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                // With FLAG_ACTIVITY_CLEAR_TOP, if a LoginActivity already exists
                                // in the task, the activities above it are cleared instead of a
                                // new login screen being stacked on top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Starting an activity from a context that is not an Activity
                                // needs FLAG_ACTIVITY_NEW_TASK, which is not set here, so mContext
                                // is expected to be an Activity.
                                mContext.startActivity(intent);

                            }

                            progressDialog.dismiss();


                        } catch (Exception e) {
                            // The catch takes Exception, so a null status from the parser or a
                            // failure while starting the activity also lands here and still closes
                            // the dialog.
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }


    /**
     * Loads one page of business notifications for mUserId, asking for 10 items starting at
     * mOffset. A non-empty list with the success code goes to iCallBackNotification. A non-empty
     * list with another code only toasts the first item's message. An empty list calls iCallBack,
     * whatever the code.
     */
    public static void callServiceForBusinessNotification(final Context mContext, String mUserId, int mOffset, final ICallBackNotificationListener iCallBackNotificationListener) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("PersonType", "bUser");
        params.put("UserID", mUserId);
        params.put("Limit", "10");
        // The int is turned into text by concatenation, so an offset of 20 is sent as "20".
        params.put("Offset", mOffset + "");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");
        // The outer try guards only the building and queuing of the request. Anything thrown later
        // happens inside the listener and is handled there.
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/customers/BusinessNotificationsList", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Only 500/Fail is checked here. A 700/Pending reply falls through
                                // to the parser like any other reply.
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {


                                    // The list is parsed before the status code is read, so it is
                                    // built for error replies too. In that case its first element
                                    // supplies the message shown below.
                                    ArrayList<NotificationModel> mNotificationBusinessList = new BusinessParser().parserBusinessNotificationList(response);
                                    if (mNotificationBusinessList.size() > 0) {
                                        //Success
                                        if (response.getInt("StatusCode") == ParsingConstants.SUCCESS_CODE) {
                                            // Inside the outer non-empty branch this test is true,
                                            // so with the success code the list goes to
                                            // iCallBackNotification.
                                            if (mNotificationBusinessList.size() > 0) {
                                                iCallBackNotificationListener.iCallBackNotification(mNotificationBusinessList);
                                            } else {
                                                iCallBackNotificationListener.iCallBack();
                                            }

                                        } else {
                                            // A non-success code with at least one item only shows
                                            // a long toast of the first item's message. Neither
                                            // callback fires.
                                            Toast.makeText(mContext, mNotificationBusinessList.get(0).getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    else {
                                        // An empty parsed list calls iCallBack, whatever the
                                        // status code.
                                        iCallBackNotificationListener.iCallBack();
                                    }
                                }


                                progressDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the text mDes as a notification from business mId in category mCategory, marked with
     * device type Android. On a Success status it toasts a confirmation and passes the fragment
     * and its activity to Utils.backArrowOnClickEvent. Otherwise it toasts the server message.
     */
    public static void callServiceForSendNotification(final Context mContext, String mCategory, String mId, String mDes, final BusinessAddNewNotificationFragment businessAddNewNotificationFragment) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("BusinessCategory", mCategory);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("BusinessUserID", mId);
        params.put("Description", mDes);
        params.put("api_key", "YOUR_API_KEY");
        params.put("DeviceType", "Android");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "http://www.service-host.example/api/businesses/SendBusinessNotificationToCustomer", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                Activity activity = (Activity) mContext;
                                Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                            } else {


                                // The fully qualified name refers to the same NotificationModel
                                // type that is imported at the top of the file.
                                com.solvavia.teltatra.businessclasses.models.NotificationModel mNotificationModel = new BusinessParser().parserNewNotification(response);
                                // The parsed status decides the outcome, not the raw StatusCode,
                                // so a non-200 reply whose body says Success still counts as sent.
                                if (mNotificationModel.getStatus().equalsIgnoreCase("Success")) {
                                    Toast.makeText(mContext, "Notification has been send", Toast.LENGTH_LONG).show();
                                    // getActivity() is read only when the reply arrives, and a
                                    // fragment that is no longer attached returns null, so the
                                    // fragment must still be attached at that point.
                                    Utils.backArrowOnClickEvent(businessAddNewNotificationFragment.getActivity(), businessAddNewNotificationFragment);
                                } else {
                                    Toast.makeText(mContext, mNotificationModel.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Placed outside the try, so the dialog closes even when parsing or the
                        // navigation step throws.
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });

        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * Creates a branch for user mId from the fields of listDetailsModel. callServiceForEditBranch
     * posts the same field set to the same save endpoint. This call differs in sending ID "0",
     * PersonType taken from the model, and mFlag passed through unchanged. Every parsed reply is
     * shown in a popup, and iCallBack runs only on Success.
     */
    public static void addBranchService(Context mContext, BranchListModel listDetailsModel, String mId, String mFlag, final ICallBackInterface iCallBackInterface) {
        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserID", mId);
        // Fixed at "0" here, in the slot where the edit call sends getBranchID().
        params.put("ID", "0");
        params.put("Email", listDetailsModel.getEmail());
        params.put("Password", listDetailsModel.getPassword());
        params.put("Address", listDetailsModel.getAddress());
        params.put("PhoneNumber", listDetailsModel.getPhoneNumber());
        params.put("Latitude", listDetailsModel.getLatitude());
        params.put("Longitude", listDetailsModel.getLongitude());
        params.put("AreaName", listDetailsModel.getAreaName());
        params.put("BranchName", listDetailsModel.getBranchName());
        // The model's getmPin() value travels under the key Cbpin.
        params.put("Cbpin", listDetailsModel.getmPin());
        params.put("PersonType", listDetailsModel.getPersonType());
        // mFlag is sent exactly as the caller gives it, so the caller must already use the same
        // form as the edit call, which builds "1" or "0" from a boolean.
        params.put("IsMainBranch", mFlag);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://www.service-host.example/api/branches/SaveBranchForABusiness", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                Activity activity = (Activity) mContext;
                                Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                            } else if (response.getString("StatusCode").equalsIgnoreCase("700") && response.getString("Status").equalsIgnoreCase("Pending")) {
                                Activity activity = (Activity) mContext;
                                Utils.redirectToLoginPage(mContext, response.getString("Message"), activity);
                            } else {


                                // This local variable hides the listDetailsModel parameter inside
                                // the listener. From here on the name refers to the parsed server
                                // reply, not to the branch that was submitted.
                                BranchListModel listDetailsModel = new BusinessParser().parserAddNewBranch(response);
                                // The popup appears on failure as well as on success, titled with
                                // the parsed status and showing the parsed message.
                                new PopUp(mContext).showAlertDialog(mContext, listDetailsModel.getStatus(), listDetailsModel.getMessage(), false);
                                if (listDetailsModel.getStatus().equalsIgnoreCase("Success")) {
                                    iCallBackInterface.iCallBack();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });

        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * Fetches all branches of business mId in one request, with no limit or offset fields. Any
     * non-null parsed list goes to iCallBackBranchList, even an empty one. A 500/Fail reply
     * redirects to login instead.
     */
    public static void callServiceForBranchListOfABusiness(final Context mContext, String mId, final ICallBackBranchListListener iCallBackBranchListListener) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("UserID", mId);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/branches/branchListOfABusiness", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {


                                    // Parsing happens only after the session check has passed, so
                                    // expired-session replies never reach the parser.
                                    ArrayList<BranchListModel> mBranchList = new BusinessParser().parserBranchList(response);
                                    // The enclosing else has already ruled out this 500/Fail case,
                                    // so execution continues to the null check below.
                                    if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                        Activity activity = (Activity) mContext;
                                        Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                    } else if (mBranchList != null) {
                                        //Success
                                        iCallBackBranchListListener.iCallBackBranchList(mBranchList);
                                        // Dialog.dismiss() has no effect once the dialog is no
                                        // longer showing, so the later dismiss calls in this
                                        // listener change nothing.
                                        progressDialog.dismiss();
                                    }
                                }
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            progressDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates an existing branch with the same fields as addBranchService. The differences are the
     * branch's own ID, a fixed branchEmployee PersonType and mFlag turned into "1" or "0". Only a
     * 200 reply whose parsed status is Success shows a popup and calls iCallBack. StatusCode 100
     * shows the server Message in an untitled popup, and other codes change nothing but the
     * dialog.
     */
    public static void callServiceForEditBranch(final Context mContext, BranchListModel listDetailsModel, String mId, boolean mFlag, final ICallBackInterface iCallBackInterface) {
        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new PopUp(mContext);
        new Validations();
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserID", mId);
        // The existing branch ID goes in the slot where addBranchService sends "0". Both calls
        // post to the same save endpoint.
        params.put("ID", listDetailsModel.getBranchID());
        params.put("Email", listDetailsModel.getEmail());
        params.put("Password", listDetailsModel.getPassword());
        params.put("Address", listDetailsModel.getAddress());
        params.put("PhoneNumber", listDetailsModel.getPhoneNumber());
        params.put("Latitude", listDetailsModel.getLatitude());
        params.put("Longitude", listDetailsModel.getLongitude());
        params.put("AreaName", listDetailsModel.getAreaName());
        params.put("BranchName", listDetailsModel.getBranchName());
        params.put("Cbpin", listDetailsModel.getmPin());
        params.put("PersonType", "branchEmployee");
        // true becomes "1" and false becomes "0", the form addBranchService expects its caller to
        // supply as a string.
        params.put("IsMainBranch", mFlag ? "1" : "0");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://www.service-host.example/api/branches/SaveBranchForABusiness", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                Activity activity = (Activity) mContext;
                                Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                            } else if (response.getString("StatusCode").equalsIgnoreCase("700") && response.getString("Status").equalsIgnoreCase("Pending")) {
                                Activity activity = (Activity) mContext;
                                Utils.redirectToLoginPage(mContext, response.getString("Message"), activity);
                            } else if (response.getString("StatusCode").equalsIgnoreCase("200")) {

                                // As in addBranchService, this local variable hides the parameter
                                // of the same name.
                                BranchListModel listDetailsModel = new BusinessParser().parserUpdateBranch(response);
                                // A 200 reply whose parsed status is not Success shows no popup
                                // and skips the callback, so the caller sees no change.
                                if (listDetailsModel.getStatus().equalsIgnoreCase("Success")) {
                                    new PopUp(mContext).showAlertDialog(mContext, listDetailsModel.getStatus(), listDetailsModel.getMessage(), false);
                                    iCallBackInterface.iCallBack();
                                }
                            } else if (response.getString("StatusCode").equalsIgnoreCase("100")) {
                                // A null title is passed, so the popup shows only the server
                                // message. How a null title is drawn is decided inside PopUp.
                                new PopUp(mContext).showAlertDialog(mContext, null, response.getString("Message"), false);

                            }


                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });

        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * Deletes one branch. The branch ID and the owning user ID both come from mBranchListModel
     * rather than from the session. The message of every parsed reply is toasted, and iCallBack
     * runs only when the parsed status is Success.
     */
    public static void callServiceForBranchDeletion(BranchListModel mBranchListModel, final Context mContext, final ICallBackInterface iCallBackInterface) {
        String tag_json_obj = "json_obj_req";

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        String id = mBranchListModel.getBranchID();
        params.put("ID", id);
        // The owner ID comes from the model, so a model built for another user is sent as it
        // stands. Nothing here compares it with the session.
        params.put("UserID", mBranchListModel.getUserID());
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/branches/DeleteBranchForABusiness", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {


                                    BranchListModel listDetailsModel = new BusinessParser().parserDeleteBranch(response);
                                    // The toast comes before the status test, so the user sees the
                                    // server's message on failure as well as on success.
                                    Toast.makeText(mContext, listDetailsModel.getMessage(), Toast.LENGTH_LONG).show();
                                    if (listDetailsModel.getStatus().equalsIgnoreCase("Success")) {
                                        iCallBackInterface.iCallBack();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            progressDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the punch-card loyalty settings of business mId from mCheckInModel: the active flag,
     * the description, the number of punches needed and the loyalty ID. The message of every
     * parsed reply is toasted, and iCallBack runs only on Success.
     */
    public static void callServiceForLoyalty(final Context mContext, String mId, CheckInModel mCheckInModel, final ICallBackInterface iCallBackInterface) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("BusinessUserID", mId);
        // The boolean becomes "1" when active and "0" otherwise.
        params.put("IsActive", mCheckInModel.isActive() ? "1" : "0");
        params.put("LoyalityDescription", mCheckInModel.getLoyalityDescription());
        // The loyalty type is always PUNCHCARD here, whatever the model holds.
        params.put("LoyalityType", "PUNCHCARD");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        // The punch count is turned into text by concatenation, so a requirement of 10 punches is
        // sent as "10".
        params.put("PunchRequiredForFreeBee", mCheckInModel.getPunchRequiredForFreeBee() + "");
        // The model's loyalty ID is sent as it is. This method does not separate a new loyalty
        // record from an existing one, because both go to the same endpoint.
        params.put("loyaltyID", mCheckInModel.getLoyaltyID());
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/businesses/AddLoyalty", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {

                                    // parserUpdateLoyalty is static and returns a LoginMaster, the
                                    // same status and message holder that the account calls use.
                                    LoginMaster loginModel = BusinessParser.parserUpdateLoyalty(response);
                                    Toast.makeText(mContext,
                                            loginModel.getMessage(), Toast.LENGTH_LONG)
                                            .show();
                                    if (loginModel.getStatus().equalsIgnoreCase("Success")) {
                                        iCallBackInterface.iCallBack();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            progressDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the loyalty records of business mId. A non-empty parsed list goes to
     * iCallBackLoyalty and an empty one to iLoyaltyCallBack, so exactly one of the two runs on
     * each parsed reply that is not a redirect.
     */
    public static void callServiceForLoadLoyaltyDetails(String mId, final Context mContext, boolean mIsNull, final ICallBackLoyaltyListener iCallBackLoyaltyListener) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("BusinessUserID", mId);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/businesses/SelectLoyalty", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {

                                    // Parsing and both callbacks sit inside the try. A parser
                                    // exception therefore skips the listener, and only the dismiss
                                    // in the catch runs.
                                    ArrayList<CheckInModel> checkInModels = new BusinessParser().businessLoyaltyParser(response);
                                    if (checkInModels.size() > 0) {
                                        iCallBackLoyaltyListener.iCallBackLoyalty(checkInModels);
                                    } else {
                                        iCallBackLoyaltyListener.iLoyaltyCallBack();
                                    }
                                }

                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a coupon for business mId from mCouponModel. It posts the same keys as
     * callServiceForCouponEdit to the same save endpoint, with ID "0" here where the edit call
     * sends the coupon's own ID. The message of every parsed reply is toasted, and iCallBack runs
     * only on Success.
     */
    public static void callServiceForSaveCouponDetailsForABusiness(final Context mContext, MyCouponsListModel mCouponModel, String mId, final ICallBackInterface iCallBackInterface) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // All coupon fields are passed through as the model's strings. No dates, counts or flags
        // are checked or converted here.
        params.put("BranchSpecific", mCouponModel.getBranchSpecific());
        // The model's branch ID value is sent under the plural key Branches, in whatever form the
        // model holds it.
        params.put("Branches", mCouponModel.getBranchID());
        params.put("CategoryID", mCouponModel.getCategoryID());
        params.put("DealImage1", mCouponModel.getDealImage());
        params.put("DealPerCustomer", mCouponModel.getCouponsPerCustomer());
        params.put("Description", mCouponModel.getCouponsDescription());
        params.put("EndDate", mCouponModel.getEndDate());
        // Fixed at "0" here, in the slot where the edit call puts getCouponID().
        params.put("ID", "0");
        params.put("StartDate", mCouponModel.getStartDate());
        params.put("IsActive", mCouponModel.getIsActive());
        params.put("RedemptionEndDate", mCouponModel.getRedemptionEndDate());
        // The total number of deals comes from getTotalActiveCoupan().
        params.put("TotalNoOfDeal", mCouponModel.getTotalActiveCoupan());
        params.put("TypeOfCoupon", mCouponModel.getTypeOfCoupon());
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("UserID", mId);
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/deals/SaveCouponDetailsForABusiness", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {


                                    // The status and message from parserAddNewCoupon drive both
                                    // the toast and the callback below.
                                    CouponModel model = new BusinessParser().parserAddNewCoupon(response);
                                    Toast.makeText(mContext,
                                            model.getMessage(), Toast.LENGTH_LONG)
                                            .show();
                                    if (model.getStatus().equalsIgnoreCase("Success")) {
                                        iCallBackInterface.iCallBack();
                                    }
                                }

                            } catch (Exception e) {
                            }

                            // Placed outside the try, so it also runs when the empty catch above
                            // has swallowed an exception.
                            progressDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a new review, with ID "0", a rating and text, for the deal in mNewReviewModel. It is
     * sent as user mId with PersonType customer. The callback type is the customer module's
     * ICallBackInterface, not the business one imported above, and it runs only on a parsed
     * Success. The message is toasted in both cases.
     */
    public static void callServiceForSaveDealReview(final Context mContext, CustomerReviewsModel mNewReviewModel, final com.solvavia.teltatra.customermodule.interfaces.ICallBackInterface ICallBackInterfaceReview, String mId) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("ID", "0");
        params.put("DealMasterID", mNewReviewModel.getDealMasterID());
        params.put("UserID", mId);
        // Rating is sent as the model's string, so any range limit on it has to be applied before
        // this call.
        params.put("Rating", mNewReviewModel.getRating());
        params.put("Review", mNewReviewModel.getReview());
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("PersonType", "customer");
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/deals/SaveDealReview", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {

                                    // The reply is parsed into a CustomerReviewsModel, whose
                                    // status picks between the two toast paths below.
                                    CustomerReviewsModel model = new BusinessParser().parserAddNewReview(response);
                                    if (model.getStatus().equalsIgnoreCase("Success")) {
                                        //refreshingUI
                                        Toast.makeText(mContext,
                                                model.getMessage(), Toast.LENGTH_LONG)
                                                .show();
                                        ICallBackInterfaceReview.iCallBack();
                                    } else {
                                        Toast.makeText(mContext,
                                                model.getMessage(), Toast.LENGTH_LONG)
                                                .show();
                                    }
                                }

                                progressDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one page of 10 coupons of business mId, sorted by DealMasterID in descending order.
     * The fragment serves as both listeners: a non-empty page goes to its coupon callback and an
     * empty one to its plain iCallBack.
     */
    public static void callServiceForBusinessCouponsList(final Context mContext, int mOffset, final String mId, final BusinessMyCouponsFragment businessMyCouponFragment) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // These two assignments compile only because BusinessMyCouponsFragment implements both
        // interfaces. The callbacks reach the fragment in whatever state it is in when the reply
        // arrives.
        final ICallBackCouponListener mICallBackCouponListener = businessMyCouponFragment;
        final ICallBackInterface mICallBackInterface = businessMyCouponFragment;

        Map<String, String> params = new HashMap<String, String>();
        params.put("Limit", "10");
        // The page start is sent as text, so an offset of 10 with the fixed limit of 10 is sent as
        // "10".
        params.put("Offset", mOffset + "");
        // A descending order on DealMasterID puts the highest deal ID first, so paging moves from
        // the highest IDs toward lower ones.
        params.put("OrderBy", "DESC");
        params.put("PersonType", "bUser");
        params.put("SortBy", "DealMasterID");
        params.put("UserID", mId);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/deals/MyCouponsListOfABusiness", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {


                                    ArrayList<MyCouponsListModel> myCouponsList = new BusinessParser().parserMyCouponList(response);
                                    // An empty page, including one parsed from an error reply,
                                    // goes to iCallBack. The fragment gets no separate error
                                    // signal.
                                    if (myCouponsList.size() > 0) {
                                        mICallBackCouponListener.iCallBackToBusinessCoupon(myCouponsList);
                                    } else {
                                        mICallBackInterface.iCallBack();
                                    }
                                }
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Deletes coupon mCouponID for the logged-in business. The owner ID comes from the session,
     * not from the caller. The server message is toasted in both outcomes, and iCallBack runs only
     * on Success.
     */
    public static void callServiceForDeleteCoupon(final Context mContext, String mCouponID, final ICallBackInterface iCallBackInterface) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // The session's key ID is read when the request is built, so a session change while the
        // request is pending does not change the owner that is sent.
        String sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        params.put("ID", mCouponID);
        params.put("UserID", sessionId);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/deals/DeleteCouponDetailsForABusiness", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {


                                    // The reply is parsed with parserDeleteCoupon, and its status
                                    // and message are copied into locals for the branches below.
                                    CouponModel couponModel = new BusinessParser().parserDeleteCoupon(response);
                                    String save_Status = couponModel.getStatus();
                                    String save_message = couponModel.getMessage();
                                    if (save_Status.equalsIgnoreCase("Success")) {
                                        Toast.makeText(mContext, save_message, Toast.LENGTH_LONG).show();
                                        iCallBackInterface.iCallBack();
                                    } else {
                                        Toast.makeText(mContext, save_message, Toast.LENGTH_LONG).show();
                                    }
                                }
                                progressDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates an existing coupon with the same payload and endpoint as
     * callServiceForSaveCouponDetailsForABusiness. Here ID is the coupon's own ID and the reply is
     * read with parserEditCoupon. Success toasts and calls iCallBack, while other statuses only
     * toast.
     */
    public static void callServiceForCouponEdit(final Context mContext, MyCouponsListModel mCouponModel, String mId, final ICallBackInterface iCallBackInterface) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("BranchSpecific", mCouponModel.getBranchSpecific());
        params.put("Branches", mCouponModel.getBranchID());
        params.put("CategoryID", mCouponModel.getCategoryID());
        params.put("DealImage1", mCouponModel.getDealImage());
        params.put("DealPerCustomer", mCouponModel.getCouponsPerCustomer());
        params.put("Description", mCouponModel.getCouponsDescription());
        params.put("EndDate", mCouponModel.getEndDate());
        // The coupon's own ID takes the slot where the create call sends "0".
        params.put("ID", mCouponModel.getCouponID());
        params.put("StartDate", mCouponModel.getStartDate());
        params.put("IsActive", mCouponModel.getIsActive());
        params.put("RedemptionEndDate", mCouponModel.getRedemptionEndDate());
        params.put("TotalNoOfDeal", mCouponModel.getTotalActiveCoupan());
        params.put("TypeOfCoupon", mCouponModel.getTypeOfCoupon());
        params.put("UserID", mId);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/deals/SaveCouponDetailsForABusiness", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mContext;
                                    Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {


                                    // Parsed with parserEditCoupon rather than the add-coupon
                                    // parser, although the endpoint is the same one the create
                                    // call uses.
                                    CouponModel couponModel = new BusinessParser().parserEditCoupon(response);
                                    String save_Status = couponModel.getStatus();
                                    String save_message = couponModel.getMessage();
                                    if (save_Status.equalsIgnoreCase("Success")) {
                                        Toast.makeText(mContext, save_message, Toast.LENGTH_LONG).show();
                                        iCallBackInterface.iCallBack();
                                    } else {
                                        Toast.makeText(mContext, save_message, Toast.LENGTH_LONG).show();
                                    }
                                }

                                progressDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs a filtered, paged search of the business list. Category IDs, favourite flag, position,
     * sort field, free-text query and a map flag go out with the offset and limit, all as text.
     * AllSelected is always "1", DealId "0", OrderBy ASC and PersonType bUser. A non-empty parsed
     * list goes to the customer-module listener's iCallBackBusinessList and an empty one to its
     * iCallBack.
     */
    public static void callServiceForCouponsList(String id, final Context mActivityContext, String CurrentSelectedCategoriesIds,
                                                 String CurrentFavorite, double CurrentLatitude,
                                                 double CurrentLongitude, String CurrentSortBy,
                                                 int offset, int limit, String CurrentQuery,
                                                 int isShowOnMap, final ICallBackBusinessListListener iCallBackBusinessListListener) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mActivityContext);
        progressDialog.setMessage(mActivityContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("AllSelected", "1");
        // The selected category IDs are passed on as a single string, in whatever format the
        // caller built.
        params.put("BusinessCategory", CurrentSelectedCategoriesIds);
        params.put("DealId", "0");
        params.put("FavoriteStatus", CurrentFavorite);
        // Doubles are concatenated with Java's default formatting, so 12.0 becomes "12.0" and
        // 0.0001 becomes "1.0E-4", which means very small coordinates go out in exponent form.
        params.put("Latitude", CurrentLatitude + "");
        params.put("Limit", limit + "");
        params.put("Longitude", CurrentLongitude + "");
        // offset and limit go out as plain numbers in text, so offset 20 with limit 10 is sent as
        // "20" and "10".
        params.put("Offset", offset + "");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mActivityContext));
        params.put("SearchFor", CurrentQuery);
        // The int flag is sent as text, so 1 becomes "1".
        params.put("IsShowOnMap", isShowOnMap + "");
        params.put("OrderBy", "ASC");
        params.put("PersonType", "bUser");
        params.put("SortBy", CurrentSortBy);
        params.put("UserID", id);
        params.put("api_key", "YOUR_API_KEY");
        try {

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/businesses/BusinessList", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mActivityContext;
                                    Utils.redirectToLoginPage(mActivityContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {

                                    // The list is parsed with parserBusinessList, and its size
                                    // alone chooses between the two callbacks.
                                    ArrayList<BusinessListModel> model = new BusinessParser().parserBusinessList(response);
                                    if (model.size() > 0) {
                                        iCallBackBusinessListListener.iCallBackBusinessList(model);
                                    } else {
                                        iCallBackBusinessListListener.iCallBack();
                                    }
                                }
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mActivityContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends count copies of a deal as a gift from user id to the address in email. It also sends
     * the first name taken from listDetails and the media value E-Mail. The reply is read with the
     * buy-coupon parser. On Success it goes to iCallBackToGiftCoupon, and otherwise the server
     * message is toasted.
     */
    public static void callServiceForGiftCouponToFriend(final Context mActivityContext, String id, com.solvavia.teltatra.businessclasses.models.BusinessListModel listDetails, String count, String email, final ICallBackCouponListener iCallBackCouponListener) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mActivityContext);
        progressDialog.setMessage(mActivityContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("DealMasterID", listDetails.getDealMasterID());
        params.put("UserID", id);
        params.put("FirstName", listDetails.getFirstName());
        // count is passed through as given, so "2" is sent as "2". It is not parsed or checked
        // here.
        params.put("GiftQuantity", count);
        // Unlike callServiceForShareCoupon, this call does not trim the address.
        params.put("InvitationMailID", email);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mActivityContext));
        params.put("PersonType", "customer");
        params.put("DealReferLinkSendMedia", "E-Mail");
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/deals/GiftCouponToFriend", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mActivityContext;
                                    Utils.redirectToLoginPage(mActivityContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {


                                    // parserBuyCoupon is shared with the buy call, so the listener
                                    // receives the same model type from both.
                                    CouponModel model = new BusinessParser().parserBuyCoupon(response);
                                    if (model.getStatus().equalsIgnoreCase("Success")) {
                                        iCallBackCouponListener.iCallBackToGiftCoupon(model);
                                    } else {
                                        Toast.makeText(mActivityContext,
                                                model.getMessage(), Toast.LENGTH_LONG)
                                                .show();
                                    }
                                }
                                progressDialog.dismiss();

                            } catch (Exception e) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mActivityContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the favourite state of deal mDealMasterID for user id to status, which the listener
     * compares with "1" and "0". The person type comes from the session. Every parsed reply goes
     * to iCallBackToGiftCoupon whatever its status, so the listener must read the model's status
     * itself.
     */
    public static void callServiceForFavoriteIcon(final Context mActivityContext, final ICallBackCouponListener iCallBackCouponListener, String id, final String status, String mDealMasterID) {
        String tag_json_obj = "json_obj_req";
        // The stored user type is read when the request is built and sent as PersonType, so
        // business and customer sessions can both use this call.
        String mUserType = ApplicationController.getSessionManager(mActivityContext).getKeyUserType();
        final ProgressDialog progressDialog = new ProgressDialog(mActivityContext);
        progressDialog.setMessage(mActivityContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("FavoriteStatus", status);
        params.put("DealMasterID", mDealMasterID);
        params.put("UserID", id);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mActivityContext));
        params.put("PersonType", mUserType);
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/deals/FavoriteADeal", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mActivityContext;
                                    Utils.redirectToLoginPage(mActivityContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {


                                    CouponModel model = new BusinessParser().parserAddNewCoupon(response);
                                    // All three branches make the same call, so the status and
                                    // flag tests only choose between identical outcomes.
                                    if (model.getStatus().equalsIgnoreCase("Success") && status.equalsIgnoreCase("1")) {
                                        iCallBackCouponListener.iCallBackToGiftCoupon(model);

                                    } else if (model.getStatus().equalsIgnoreCase("Success") && status.equalsIgnoreCase("0")) {
                                        iCallBackCouponListener.iCallBackToGiftCoupon(model);
                                    } else {
                                        iCallBackCouponListener.iCallBackToGiftCoupon(model);
                                    }
                                }

                            } catch (Exception e) {
                            }

                            progressDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mActivityContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server for a deal's share URL. The deal and branch IDs are added as path segments,
     * so deal 12 and branch 3 make the path end in /12/3. Only a parsed Success reaches
     * iCallBackToGiftCoupon. Any other result toasts the webservice_failed resource.
     */
    public static void callServiceForCouponShare(final Context mActivityContext, com.solvavia.teltatra.businessclasses.models.BusinessListModel listDetails, final ICallBackCouponListener iCallBackCouponListener) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mActivityContext);
        progressDialog.setMessage(mActivityContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("", "");

        try {
            // The IDs are joined into the path without encoding, so they are expected to be plain
            // numbers or other path-safe text.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/lists/get_deal_url/" + listDetails.getDealMasterID() + "/" + listDetails.getBranchID(), new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Unlike most listeners here, this one has no 500/Fail redirect.
                                // Every reply goes straight to shareProcessResponseParser.
                                CouponModel model = new BusinessParser().shareProcessResponseParser(response);
                                if (model.getStatus().equalsIgnoreCase("Success")) {
                                    iCallBackCouponListener.iCallBackToGiftCoupon(model);
                                } else {
                                    Toast.makeText(mActivityContext, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                                }
                                progressDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mActivityContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches pricing data for one unit of the deal in listDetails for user id, with the customer
     * person type taken from a string resource. A Success WalletModel goes to
     * iCallBackWalletModel. Any other status is dropped with no message, and only the dialog
     * closes.
     */
    public static void callServiceForGetDealPriceConvertedDate(final Context mActivityContext, String id, com.solvavia.teltatra.businessclasses.models.BusinessListModel listDetails, final ICallBackWalletListener iCallBackWalletListener) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mActivityContext);
        progressDialog.setMessage(mActivityContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("UserID", id);
        params.put("DealMasterID", listDetails.getDealMasterID());
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mActivityContext));
        params.put("PersonType", mActivityContext.getString(R.string.customer));
        // The quantity is fixed at "1" here, while callServiceForBuyCoupon sends the caller's
        // count under the same key.
        params.put("BuyQuantity", "1");
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/customers/GetDealPriceConveratedRate", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mActivityContext;
                                    Utils.redirectToLoginPage(mActivityContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {


                                    // The reply is parsed into the customer module's WalletModel
                                    // even though the parser is BusinessParser.
                                    WalletModel walletModel = new BusinessParser().parserWalletData(response);
                                    if (walletModel.getStatus().equalsIgnoreCase("Success"))
                                        iCallBackWalletListener.iCallBackWalletModel(walletModel);
                                }

                                progressDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mActivityContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Buys count units of the deal in listDetails for user id, with the person type stored on
     * listDetails. A Success reply goes to iCallBackToGiftCoupon. Any other status closes the
     * dialog with no message. An exception while reading the reply toasts webservice_failed.
     */
    public static void callServiceForBuyCoupon(final Context mActivityContext, com.solvavia.teltatra.businessclasses.models.BusinessListModel listDetails, String id, String count, final ICallBackCouponListener iCallBackCouponListener) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mActivityContext);
        progressDialog.setMessage(mActivityContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();


        Map<String, String> params = new HashMap<String, String>();
        params.put("DealMasterID", listDetails.getDealMasterID());
        params.put("UserID", id);
        params.put("BuyQuantity", count);
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mActivityContext));
        // PersonType comes from the deal model rather than the session, so the caller must fill it
        // on listDetails before calling.
        params.put("PersonType", listDetails.getPersonType());
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/deals/BuyCoupon", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mActivityContext;
                                    Utils.redirectToLoginPage(mActivityContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {


                                    CouponModel model = new BusinessParser().parserBuyCoupon(response);
                                    if (model.getStatus().equalsIgnoreCase("Success")) {
                                        iCallBackCouponListener.iCallBackToGiftCoupon(model);
                                    }
                                }


                                progressDialog.dismiss();

                            } catch (Exception e) {
                                // This catch takes Exception, so parser and callback failures also
                                // show the failure toast and close the dialog.
                                e.printStackTrace();
                                Toast.makeText(mActivityContext, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mActivityContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shares a deal by email. It sends the trimmed address, the deal and branch IDs, user id and
     * the name stored in the session. A Success from shareProcessForBonusTemplateResponseParser
     * goes to iCallBackToGiftCoupon, and otherwise the webservice_failed resource is toasted.
     */
    public static void callServiceForShareCoupon(final Context mActivityContext, String id, String email, com.solvavia.teltatra.businessclasses.models.BusinessListModel listDetails, final ICallBackCouponListener iCallBackCouponListener) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mActivityContext);
        progressDialog.setMessage(mActivityContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("UserID", id);
        // trim() removes leading and trailing whitespace. email must be non-null, because trim()
        // is called on it before the request is built.
        params.put("ShareEmail", email.trim());
        params.put("DealID", listDetails.getDealMasterID());
        params.put("BranchID", listDetails.getBranchID());
        // The sender name is read from the session, not passed by the caller.
        params.put("UserName", ApplicationController.getSessionManager(mActivityContext).getKeyName());
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mActivityContext));
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/deals/ShareCoupons", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mActivityContext;
                                    Utils.redirectToLoginPage(mActivityContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {


                                    CouponModel model = new BusinessParser().shareProcessForBonusTemplateResponseParser(response);
                                    if (model.getStatus().equalsIgnoreCase("Success")) {
                                        iCallBackCouponListener.iCallBackToGiftCoupon(model);
                                    } else {
                                        Toast.makeText(mActivityContext, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                                    }
                                }

                                progressDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mActivityContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the user's punch-card state for a deal at a branch, sending the current latitude and
     * longitude from gps. The list is parsed first, and then the raw Status field decides: Success
     * passes it to the check-in listener, and anything else toasts webservice_failed.
     */
    public static void callServiceForSelectUserPunchCardDetails(final Context mActivityContext, com.solvavia.teltatra.businessclasses.models.BusinessListModel listDetails, GPSTracker gps, String id, final ICallBackCheckInLoyaltyBusinessListModelsListener mICallBackCheckInLoyaltyBusinessListModelsListener) {
        final ProgressDialog progressDialog = new ProgressDialog(mActivityContext);
        progressDialog.setMessage(mActivityContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("UserID", id);
        params.put("DealId", listDetails.getDealMasterID());
        params.put("BranchID", listDetails.getBranchID());
        // The coordinates are read from gps once, when the request is built, so 48.5 is sent as
        // "48.5" and later location changes do not affect this request.
        params.put("Latitude", gps.getLatitude() + "");
        params.put("Longitude", gps.getLongitude() + "");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mActivityContext));
        params.put("PersonType", "customer");
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/customers/selectUserPunchCardDetails", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mActivityContext;
                                    Utils.redirectToLoginPage(mActivityContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {


                                    // The list is parsed before the status is read, so it is built
                                    // even for replies that are not Success.
                                    ArrayList<CheckInLoyaltyBusinessListModel> mBusinessModels = new BusinessParser().parserLoyaltyBusinessDetails(response);
                                    // The decision reads Status directly from the JSON, not from
                                    // the parsed models.
                                    if (response.getString("Status").equalsIgnoreCase("Success")) {
                                        mICallBackCheckInLoyaltyBusinessListModelsListener.iCallBackCheckInLoyaltyBusinessListModels(mBusinessModels);
                                    } else {
                                        Toast.makeText(mActivityContext, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                                    }
                                }
                                progressDialog.dismiss();
                            } catch (JSONException e) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mActivityContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            // The tag is written inline here instead of through a local variable, and it is the
            // same text the other methods use.
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
        } catch (Exception e) {

        }

    }

    /**
     * Requests up to 20 deals of one branch, sorted by Distance in ascending order from offset 0,
     * filtered by query and sent with the caller's selected value as PersonType. On Success the
     * parsed list goes to iCallBackBusinessListModels. The listener type is written with its full
     * name because the simple name imported at the top refers to the customer-module interface.
     */
    public static void callServiceForBranchDeals(final Context mActivityContext, String branchId, GPSTracker gps, String selected, String id, String query, final com.solvavia.teltatra.businessclasses.interfaces.ICallBackBusinessListListener mICallBackBusinessListListener) {
        final ProgressDialog progressDialog = new ProgressDialog(mActivityContext);
        progressDialog.setMessage(mActivityContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("BusinessCategory", "0");
        params.put("DealId", "0");
        params.put("BranchID", branchId);
        // Position comes from gps when the request is built, and is formatted with Java's default
        // double text like the other coordinates in this class.
        params.put("Latitude", gps.getLatitude() + "");
        // The limit and offset are fixed, so this call always asks for the first 20 rows and has
        // no paging.
        params.put("Limit", "20");
        params.put("Longitude", gps.getLongitude() + "");
        params.put("Offset", "0");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mActivityContext));
        params.put("SearchFor", query);
        params.put("OrderBy", "ASC");
        params.put("PersonType", selected);
        params.put("SortBy", "Distance");
        params.put("UserID", id);
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.service-host.example/api/deals/BranchDeals", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                    Activity activity = (Activity) mActivityContext;
                                    Utils.redirectToLoginPage(mActivityContext, R.string.session_logout_message_after_forcefull_login, activity);
                                } else {


                                    // Parsed with parserBusinessCouponsList into BusinessListModel
                                    // items before the status is read.
                                    ArrayList<BusinessListModel> mListDetailsModels = new BusinessParser().parserBusinessCouponsList(response);
                                    // As in the punch-card call, the raw Status field decides the
                                    // outcome, and the list is parsed even when the status is not
                                    // Success.
                                    if (response.getString("Status").equalsIgnoreCase("Success")) {
                                        mICallBackBusinessListListener.iCallBackBusinessListModels(mListDetailsModels);
                                    } else {
                                        Toast.makeText(mActivityContext, R.string.webservice_failed, Toast.LENGTH_LONG).show();
                                    }
                                }

                                progressDialog.dismiss();
                            } catch (JSONException e) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mActivityContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
        } catch (Exception e) {

        }

    }


}
