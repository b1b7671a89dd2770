/*
 * Static helpers that each send one JSON POST through the shared Volley queue: logging in,
 * requesting a new password, logging out other sessions, and resending a verification mail. Each
 * method shows a non-cancelable progress dialog, builds a string map that becomes the JSON body,
 * queues the request and returns at once. The success and error listeners run later and must
 * dismiss that dialog themselves. callLoginService is the main path. It parses the reply with
 * LoginParser and then either stores a session for the user's person type and opens the matching
 * screen, or turns a failure status into a toast or a dialog from AlertDialogClass.
 */
package com.solvavia.teltatra.loginclasses.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.GPSTracker;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.Utility.ParsingConstants;
import com.solvavia.teltatra.activities.BusinessInfoActivity;
import com.solvavia.teltatra.activities.CustomerPersonalInfoActivity;
import com.solvavia.teltatra.activities.LoginActivity;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.loginclasses.dialogs.AlertDialogClass;
import com.solvavia.teltatra.loginclasses.model.LoginMaster;
import com.solvavia.teltatra.loginclasses.parser.LoginParser;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService
{
    /**
     * Sends the entered credentials together with device identifiers and the current GPS position,
     * then handles the reply asynchronously. On success for a customer, branch employee or
     * business user, loginActivity is finished and replaced by the next screen; every other
     * outcome leaves the user on the login screen.
     */
    public static void callLoginService(final String emailid, final String password, final Context context,final LoginActivity loginActivity) {
        String tag_json_obj = "json_obj_req";
        GPSTracker gpsTracker;
        // The tracker is only read for coordinates below; each double is concatenated with "" and
        // sent as its decimal text.
        gpsTracker = new GPSTracker(context);
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        // The dialog cannot be dismissed by the user, so every listener path has to dismiss it or
        // it stays on screen.
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("EmailID", emailid);
        params.put("Password", password);
        params.put("DeviceToken", CommonMethods.getDeviceUniqueID(context));
        // The same device ID value goes into both DeviceToken and DeviceUniqueID.
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(context));
        params.put("DeviceType", "Android");
        params.put("Longitude", gpsTracker.getLongitude() + "");
        params.put("Latitude", gpsTracker.getLatitude() + "");
        params.put("api_key", "YOUR_API_KEY");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.rewardsdemo.example/api/users/userLogin", new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                LoginParser loginParser = new LoginParser();
                // The parsed LoginMaster supplies the status code, status text and person type
                // that select the branch below.
                LoginMaster loginMaster = loginParser.loginParser(response);
                boolean loginProcess = true;
                boolean logoutPreviousSessionProcess = false;
                // Passed as true to every session-creation call below.
                boolean rememberMe=true;
                Intent intent = new Intent();
                if (loginProcess) {
                    // On the success code the person type, compared case-insensitively, picks the
                    // session kind and the next activity. A type that matches none of the four
                    // checks only gets the progress dialog dismissed at the end.
                    if (loginMaster.getStatusCode() == ParsingConstants.SUCCESS_CODE)
                    {
                        // The customer label comes from a string resource, so the match follows
                        // that resource's text rather than a literal.
                        if (loginMaster.getPersonType().equalsIgnoreCase(context.getString(R.string.customer))) {
                                ApplicationController.getSessionManager(context).createCustomerUserLoginSession(loginMaster.getReferalUserFirstName(), loginMaster.getFirstName(), loginMaster.getNickName(), loginMaster.getEmailId(), loginMaster.getPassword(), loginMaster.getUserID() + "", loginMaster.getCouponReedeemptionCode(), loginMaster.getBusinessLogoImagePath(), loginMaster.getDealAdditionalNotificationFlag(), loginMaster.isFavoriteNotificationFlag(), loginMaster.getDob(), loginMaster.isActive(), loginMaster.getPersonType(), loginMaster.getCountryId() + "", loginMaster.getCountryName(), loginMaster.getCreatedDate(), loginMaster.isImageVerified() + "", loginMaster.isLoginFirstTime(),rememberMe, loginMaster.getTimeZoneName(), loginMaster.getCurrencyCode());
                                intent = new Intent(loginActivity, CustomerPersonalInfoActivity.class);
                                // finish() is called before startActivity, so the login screen
                                // leaves the back stack and Back from the next screen does not
                                // return to it.
                                loginActivity.finish();
                                loginActivity.startActivity(intent);
                        } else if (loginMaster.getPersonType().equalsIgnoreCase(context.getString(R.string.branch_employee)))
                        {
                                // A branch employee session also stores the business user ID and
                                // lands on BusinessInfoActivity, the same screen as a business
                                // user.
                                ApplicationController.getSessionManager(context).createBranchEmployeeUserLoginSession(loginMaster.getReferalUserFirstName(), loginMaster.getEmailId(), loginMaster.getPassword(), loginMaster.getBusinessUserId(), loginMaster.getUserID(), loginMaster.getBusinessLogoImagePath(), loginMaster.getFirstName(), loginMaster.getUrl(), loginMaster.getAboutUS(), loginMaster.isActive(), loginMaster.getPersonType(), loginMaster.getIsPunchCardLoyalty(), loginMaster.getBusinessCategory(), loginMaster.getCountryId(), loginMaster.getCountryName(), loginMaster.getMaxCoupon(), loginMaster.isImageVerified() + "", loginMaster.isLoginFirstTime(),rememberMe);
                                intent = new Intent(loginActivity, BusinessInfoActivity.class);
                                loginActivity.finish();
                                loginActivity.startActivity(intent);

                        } else if (loginMaster.getPersonType().equalsIgnoreCase("bUser"))
                        {
                                // Unlike the branches above, "bUser" is matched as a literal. This
                                // session stores the coupon and active-coupon counts instead of a
                                // business user ID.
                                ApplicationController.getSessionManager(context).createBusinessUserLoginSession(loginMaster.getReferalUserFirstName(), loginMaster.getEmailId(), loginMaster.getPassword(), loginMaster.getUserID(), loginMaster.getBusinessLogoImagePath(), loginMaster.getFirstName(), loginMaster.getUrl(), loginMaster.getAboutUS(), loginMaster.getCouponCount(), loginMaster.getIsActiveCouponCount(), loginMaster.isActive(), loginMaster.getPersonType(), loginMaster.getIsPunchCardLoyalty(), loginMaster.getBusinessCategory(), loginMaster.getCountryId(), loginMaster.getCountryName(), loginMaster.getMaxCoupon(), loginMaster.isImageVerified() + "", loginMaster.isLoginFirstTime(),rememberMe);
                                intent = new Intent(loginActivity, BusinessInfoActivity.class);
                                loginActivity.finish();
                                loginActivity.startActivity(intent);

                        } else if (loginMaster.getPersonType().equalsIgnoreCase("bonusAdmin"))
                        {
                                // "bonusAdmin" creates no session. It only shows a dialog with an
                                // OK button, so the user stays on the login screen.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage(R.string.login_bonus_message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();

                                    }
                                }).show();

                        }


                    }
                    else if (loginMaster.getStatusCode() == 400) {
                            // Status code 400 is checked before the status text, so a 400 always
                            // shows the server message in a toast, whatever Status says.
                            progressDialog.dismiss();
                            Toast.makeText(context,loginMaster.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    else if (loginMaster.getStatus().equalsIgnoreCase("Fail")&& loginMaster.getMessage().contains("already"))
                    {
                        // This branch needs Status "Fail" and a message containing "already"
                        // (case-sensitive). For example, "User already logged in" opens this
                        // dialog with the same e-mail and password, while "Invalid password" falls
                        // to the toast branch below.
                        AlertDialogClass.confirmOtherSessionLogoutAlertDialog(context,emailid,password).show();
                        progressDialog.dismiss();

                    }

                    else if (loginMaster.getStatus().equalsIgnoreCase("Fail")&&!loginMaster.getMessage().contains("already"))
                    {
                            Toast.makeText(context,loginMaster.getMessage(), Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                    }


                      else if (loginMaster.getStatus().equalsIgnoreCase("Pending"))
                      {
                          // A pending account is parsed again with a dedicated parser, and that
                          // model is handed to the verification-mail dialog.
                          LoginMaster pendingStatusLoginModel = LoginParser.loginStatusPendingResultParser(response);
                          AlertDialogClass.confirmSendVerificationMail(context, pendingStatusLoginModel);
                          progressDialog.dismiss();
                      }

                    else if (loginMaster.getStatus().equalsIgnoreCase("Mailsend"))
                    {
                          // For "Mailsend" only the message is needed, read through its own
                          // parser.
                          LoginMaster pendingStatusLoginModel = LoginParser.loginStatusMailSendParser(response);
                          Toast.makeText(context,pendingStatusLoginModel.getMessage(), Toast.LENGTH_LONG).show();
                          progressDialog.dismiss();

                    }


                }

                else if (logoutPreviousSessionProcess)
                {
                    LoginMaster loginModel = LoginParser.parserUpdateLoyalty(response);
                    Toast.makeText(context,loginModel.getMessage(), Toast.LENGTH_LONG).show();

                } else
                {
                    Toast.makeText(context, "Web Service Failed", Toast.LENGTH_LONG).show();

                }
                // This covers paths that do not dismiss earlier, such as the success branches.
                // Dismissing a dialog that is no longer showing has no effect.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as a timeout, no connection or an HTTP error status,
                // ends here with a generic toast.
                Toast.makeText(context, "\nPlease try again", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
        // The retry policy has to be set before queuing to apply to this request.
        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);

        // Every request in these files passes the same tag string.
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * Posts only the e-mail address and reports the outcome in a toast. No screen changes either
     * way.
     */
    public static void callForgetPasswordService(String emailID, final Context mContext) {
        String tag_json_obj = "json_obj_req";
        final  ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("EmailID", emailID);
        params.put("api_key", "YOUR_API_KEY");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.rewardsdemo.example/api/users/UserForgotPassword", new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getInt throws JSONException if StatusCode is missing or not numeric. That
                    // case is caught and only logged, and the dialog is still dismissed after the
                    // try block.
                    if (response.getInt("StatusCode") == ParsingConstants.SUCCESS_CODE)
                    {
                        Toast.makeText(mContext, "New password successfully sent to your email address.", Toast.LENGTH_SHORT).show();

                    } else
                    {
                        // Any non-success code gets this same message, whatever the server's
                        // reason.
                        Toast.makeText(mContext, "Enter correct email address.",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "Login error.\nPlease try again", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }



    /**
     * The declared NoSuchAlgorithmException comes from the Utils.getMD5 call that hashes the
     * password before the body is built.
     */
    public static void logoutPreviousSession(final Context context,String email,String pass) throws NoSuchAlgorithmException {
        String tag_json_obj = "json_obj_req";
        final  ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("EmailID",email);
        // The password is sent as the result of Utils.getMD5 rather than the text passed in.
        params.put("Password",Utils.getMD5(pass));
        params.put("api_key", "YOUR_API_KEY");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.rewardsdemo.example/api/users/logoutPreviousSession", new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try
                {
                    // Only the success code gets a visible result. Any other code just falls
                    // through to the dismiss at the end.
                    if (response.getInt("StatusCode") == ParsingConstants.SUCCESS_CODE)
                    {
                        String message = "An email has been sent to your inbox. Please click on the link in the email to deactivate all active sessions.";
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(message);
                        builder.setPositiveButton("OK", null );
                        AlertDialog dialog = builder.show();
                        // The built-in message view exists only after show(), so it is looked up
                        // here to center the text.
                        TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
                        messageText.setGravity(Gravity.CENTER);
                        progressDialog.dismiss();
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Logout error.\nPlease try again", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }


    /**
     * Rebuilds the verification request from the LoginMaster parsed out of a pending-status login
     * reply. The user ID is sent as its string form.
     */
    public static void reSendVerificationMail(final Context context, LoginMaster loginMaster)
    {
        String tag_json_obj = "json_obj_req";
        final  ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();

        params.put("ID",loginMaster.getUserID()+"");
        params.put("FirstName",loginMaster.getFirstName());
        params.put("EmailID",loginMaster.getEmailId());
        params.put("PersonType",loginMaster.getPersonType());
        params.put("api_key", "YOUR_API_KEY");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.rewardsdemo.example/api/users/UserResendActivationLink", new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try
                {
                    // Only success gets feedback. Other codes and JSON errors end silently apart
                    // from closing the dialog.
                    if (response.getInt("StatusCode") == ParsingConstants.SUCCESS_CODE)
                    {
                       Toast.makeText(context, "A verification mail has been sent to your email address.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "\nPlease try again", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
