/*
 * Fetches businesses and branch deals for a visitor who has not registered: each request sends
 * PersonType "visitor", UserID "0" and the device ID. Each method shows a non-cancelable progress
 * dialog, posts through the shared Volley queue and passes the SkipRegistrationParser result to a
 * caller-supplied callback. All three treat StatusCode "500" together with Status "Fail" as a
 * forced logout and call Utils.redirectToLoginPage. That cast requires mContext to be an Activity.
 * callServiceForBranchDeals and callWebServiceForDeals send the same fields to the same endpoint
 * and differ only in their parser and callback type.
 */
package com.solvavia.teltatra.loginclasses.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.GPSTracker;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackBusinessListListener;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.loginclasses.parser.SkipRegistrationParser;
import com.solvavia.teltatra.skipinterfaces.iCallBackBusinessListModelListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SkipRegistrationServices
{
    /**
     * Arguments map straight onto request fields: Limit and Offset page the results, query becomes
     * SearchFor, and sortBy chooses the sort field while OrderBy stays ascending. The callback
     * receives the parsed list only when it is non-empty.
     */
    public static void callServiceForBusinessList(final Context mContext,String bCategoryId,String favStatus,double latitude,int limit,double longitude,
                                                  int offfset,String query,int isShowOnMap,String sortBy, final ICallBackBusinessListListener iCallBackBusinessListListener)
    {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        // AllSelected "1" and DealId "0" are fixed for every call of this method.
        params.put("AllSelected", "1");
        params.put("BusinessCategory",bCategoryId);
        params.put("DealId", "0");
        params.put("FavoriteStatus", favStatus);
        // Numbers become their decimal text. For example, limit 20 and offset 40 are sent as "20"
        // and "40".
        params.put("Latitude",latitude+"");
        params.put("Limit", limit+"");
        params.put("Longitude", longitude+"");
        params.put("Offset", offfset+"");
        params.put("OrderBy","ASC");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("SearchFor", query);
        params.put("IsShowOnMap",isShowOnMap+"");
        params.put("PersonType", "visitor");
        params.put("SortBy",sortBy);
        params.put("UserID", "0");
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.rewardsdemo.example/api/businesses/BusinessList", new JSONObject(params), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try
                    {
                        // JSONObject.getString also converts a numeric StatusCode to text, so a
                        // server value of 500 matches "500" here as well.
                        if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail"))
                        {
                            // If mContext is not an Activity, this cast throws ClassCastException.
                            // The catch below handles it, dismissing the dialog and showing the
                            // retry toast.
                            Activity activity=(Activity)mContext;
                            Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login,activity);
                        }
                        else
                        {
                            SkipRegistrationParser parser = new SkipRegistrationParser();
                            ArrayList<BusinessListModel> businessListModels = parser.parserBusinessList(response);
                            // On an empty list the callback is never invoked, so the caller gets
                            // no signal besides the dialog closing.
                            if (businessListModels.size() > 0) {
                                iCallBackBusinessListListener.iCallBackBusinessListModels(businessListModels);
                            }
                        }
                        progressDialog.dismiss();
                    }
                   catch(Exception ex){
                       progressDialog.dismiss();
                       Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                   }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
            // The retry policy has to be set before queuing to apply to this request.
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        }
        catch(Exception ex){}

    }

    /**
     * Requests the first 20 deals of one branch, sorted by distance from the tracker's position.
     * The whole reply is parsed into a single BusinessListModel for the callback.
     */
    public static void callServiceForBranchDeals(final Context mContext, String branchID, GPSTracker gpsTracker, final iCallBackBusinessListModelListener iCallBackBusinessListModelListener)
    {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("BusinessCategory", "0");
        params.put("DealId","0");
        params.put("BranchID", branchID);
        // Coordinates are read from the caller's tracker at the moment of the call.
        params.put("Latitude", gpsTracker.getLatitude()+"");
        params.put("Limit", "20");
        params.put("Longitude", gpsTracker.getLongitude()+"");
        params.put("Offset", "0");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("SearchFor","");
        params.put("PersonType", "visitor");
        params.put("OrderBy", "ASC");
        params.put("SortBy","Distance");
        params.put("UserID","0");
        params.put("api_key","YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.rewardsdemo.example/api/deals/BranchDeals", new JSONObject(params), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try
                    {
                        if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail"))
                        {
                            Activity activity=(Activity)mContext;
                            Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login,activity);
                        }
                        else
                        {
                            SkipRegistrationParser parser = new SkipRegistrationParser();
                            BusinessListModel businessListModel = parser.parserBusinessCouponsListFromMap(response);
                                // Unlike the business list, the callback runs with whatever the
                                // parser returns, with no size check.
                                iCallBackBusinessListModelListener.iCallBackBusinessModel(businessListModel);
                        }
                        progressDialog.dismiss();
                    }
                    catch (Exception ex){
                        progressDialog.dismiss();
                        Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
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
        catch(Exception ex){}

    }


    /**
     * Sends the same branch-deals request as callServiceForBranchDeals. Here the reply is parsed
     * as a list of BusinessListModel and passed to a list callback.
     */
    public static void callWebServiceForDeals(final Context mContext, GPSTracker gpsTracker, String branchID, final ICallBackBusinessListListener iCallBackBusinessListListener)
    {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
       JSONObject jsonObject=new JSONObject();
        params.put("BusinessCategory", "0");
        params.put("DealId", "0");
        params.put("BranchID", branchID);
        params.put("Latitude", gpsTracker.getLatitude()+"");
        params.put("Limit", "20");
        params.put("Longitude", gpsTracker.getLongitude()+"");
        params.put("Offset", "0");
        params.put("SearchFor", "");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(mContext));
        params.put("OrderBy", "ASC");
        params.put("PersonType", "visitor");
        params.put("SortBy", "Distance");
        params.put("UserID","0");
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://www.rewardsdemo.example/api/deals/BranchDeals", new JSONObject(params), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try
                    {
                        if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail"))
                        {
                            Activity activity=(Activity)mContext;
                            Utils.redirectToLoginPage(mContext, R.string.session_logout_message_after_forcefull_login,activity);
                        }
                        else
                        {
                            SkipRegistrationParser parser = new SkipRegistrationParser();
                            // parserBusinessCouponsList reads the same reply shape as the
                            // single-model parser above, but yields a list.
                            ArrayList<BusinessListModel> businessListModels = parser.parserBusinessCouponsList(response);
                                // The callback is invoked even when the list is empty, so the
                                // caller must handle size zero.
                                iCallBackBusinessListListener.iCallBackBusinessListModels(businessListModels);
                        }
                        progressDialog.dismiss();
                    }
                    catch (Exception ex){
                        progressDialog.dismiss();
                        Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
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
        catch(Exception ex){}

    }
}
