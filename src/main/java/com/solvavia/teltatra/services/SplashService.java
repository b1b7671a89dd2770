/*
 * Fetches the category list from a remote endpoint through Volley POST requests whose JSON body
 * carries an api_key. Both methods apply ApplicationController's retry policies, then add the
 * request to its queue under the tag "json_obj_req", so results arrive later through response
 * listeners. getBusinessCategoryList parses into a shared static field and returns that field.
 * callServiceForCategory shows a blocking progress dialog and passes the parsed list to an
 * ICallBackSpashListener.
 */
package com.solvavia.teltatra.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solvavia.teltatra.businessclasses.models.CategoryModel;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.businesslogic.ICallBackSpashListener;
import com.solvavia.teltatra.parser.SplashParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SplashService {
    private static final String TAG = SplashService.class.getSimpleName();
    /**
     * Assigned only in getBusinessCategoryList's response handler, so it stays null until a first
     * response has been parsed.
     */
    private static List<CategoryModel> businessCategoryModels;

    /**
     * Queues the request and returns straight away with the field's current value; the list parsed
     * from this call's response is stored only when Volley later runs onResponse.
     */
    public static List<CategoryModel> getBusinessCategoryList(Activity splashActivity) {
        String tag_json_obj = "json_obj_req";

        Map<String, String> params = new HashMap();
        params.put("api_key", "YOUR_API_KEY");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.shop.example/api/lists/getAllCategories", new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Replaces the shared list on each response, so the next call returns the
                        // most recently parsed result.
                        businessCategoryModels = new SplashParser().parseBusinessCategoryList(response);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                VolleyLog.d("TAG", "Error: " + error.getMessage());
            }
        });
        // Retry policies are set on the request before it is queued.
        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
        // Adding request to request queue
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);
        return businessCategoryModels;
    }

    /**
     * Needs a Context that can host a dialog, because a ProgressDialog is built and shown on it
     * before the request is sent.
     */
    public static void callServiceForCategory(final Context mContext, final ICallBackSpashListener iCallBackSpashListener) {
        String tag_json_obj = "json_obj_req";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.loading));
        // Non-cancelable, so the user cannot close it; each completion path below has to dismiss
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> params = new HashMap();
        params.put(" ", " ");
        params.put("api_key", "YOUR_API_KEY");
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    "https://api.shop.example/api/lists/getAllCategories", new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Parsing runs before Status is read; if either throws, for
                                // example a JSONException when the Status key is absent, the catch
                                // dismisses the dialog and shows the retry toast.
                                ArrayList<CategoryModel> categoryLists = new SplashParser().parserCategoryList(response);
                                // Compared ignoring case, so "SUCCESS" or "success" both pass; any
                                // other status skips the callback but still dismisses the dialog.
                                if ((response.getString("Status")).equalsIgnoreCase("Success")) {
                                    iCallBackSpashListener.iCallBackSplash(categoryLists);
                                }

                                progressDialog.dismiss();

                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                                Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();
                            }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The dialog is not cancelable, so it has to be closed here as well
                    progressDialog.dismiss();
                    // Same message as the parse-failure path, so network errors and bad responses
                    // look alike to the user.
                    Toast.makeText(mContext, "\nPlease try again", Toast.LENGTH_SHORT).show();

                }
            });
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception ex) {

        }
    }


}
