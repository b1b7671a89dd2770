/*
 * Runs a payment through a hosted gateway page inside a WebView, then reports the result to the
 * app's server. On create, RenderView fetches an RSA public key from the URL given in the intent.
 * It encrypts the amount and currency with that key into encVal, and on completion posts the order
 * fields plus encVal to the gateway's transaction page. When the gateway's response-handler page
 * finishes loading, injected JavaScript passes the page HTML to processHTML, which reads the
 * status word. On success the table rows are parsed into a map and sent to the server by
 * verifyPaymentOnServer, which reads the payment extras from mainIntent.
 */
package com.solvavia.teltatra.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.models.MoneyModel;
import com.solvavia.teltatra.payment.RSAUtility;
import com.solvavia.teltatra.payment.ServiceHandler;
import com.solvavia.teltatra.payment.ServiceUtility;
import com.solvavia.teltatra.payment.WalletParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it covers only the key fetch, not
     * the page load.
     */
    private ProgressDialog dialog;
    /**
     * Kept so that the background task, the form builder and the server call can all read the
     * payment extras.
     */
    Intent mainIntent;
    /**
     * encVal holds the RSA-encrypted amount and currency. It stays null when the key fetch fails,
     * and the enc_val field is then left out of the posted form.
     */
    String html, encVal;
    /**
     * Raised just before the credit request is queued and cleared after the first handled reply,
     * so onResponse acts only while a request is pending.
     */
    private boolean mUserLoadCredit = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        mainIntent = getIntent();

        // The WebView is set up only in RenderView's onPostExecute, after the key request has
        // returned.
        new RenderView().execute();

    }


    public void showToast(String msg) {
        Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();
    }


    /*Verify payment on Server side*/
    public void verifyPaymentOnServer(HashMap<String, String> responseParams) {
        // Tag used to cancel the request
        String tag_json_obj = "json_obj_req";
        // The body mixes intent extras with tracking_id and bank_ref_no from the parsed gateway
        // page; those keys come from the first cell of the page's table rows in getOutputHashmap.
        Map<String, String> params = new HashMap<String, String>();
        params.put("CurrencyAbrrevation", mainIntent.getStringExtra("currency"));
        params.put("TransactionType", "ccavenue");
        params.put("Amount", mainIntent.getStringExtra("amount"));
        params.put("OrderID", mainIntent.getStringExtra("order_id"));
        params.put("TrackingID", responseParams.get("tracking_id"));
        params.put("TransactionID", responseParams.get("bank_ref_no"));
        params.put("UserID", mainIntent.getStringExtra("SessionId"));
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(WebViewActivity.this));
        params.put("api_key", "YOUR_API_KEY");
        params.put("PaymentId", "");
        // Must be set before queueing, or the success listener below ignores the reply.
        mUserLoadCredit = true;
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(com.android.volley.Request.Method.POST, "https://www.payments-host.example/api/customers/UserLoadCredit", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Shows the server's message, closes the activity, then clears the
                            // flag, so any later reply is ignored.
                            if (mUserLoadCredit) {
                                MoneyModel moneyModel = new WalletParser().parseUseLoadCredit(response);
                                Toast.makeText(getApplicationContext(), moneyModel.getMessage(), Toast.LENGTH_LONG).show();
                                finish();
                                mUserLoadCredit = false;
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure only a toast is shown and the activity stays open.
                    Toast.makeText(getApplicationContext(), "\nPlease try again", Toast.LENGTH_SHORT).show();
                }
            });
            // The retry policy is applied before the request is queued under the tag.
            ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
            ApplicationController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the gateway's result page into a map: for each tr element, the first child node of its
     * first cell becomes the key and that of its second cell the value. For example,
     * <tr><td>order_id</td><td>42</td></tr> puts order_id -> 42. A missing or empty cell throws
     * inside the try and leaves that side as "". Rows lacking a key therefore share the "" key,
     * and later ones overwrite earlier ones.
     */
    private HashMap<String, String> getOutputHashmap(String htmlText) {
        Document doc = Jsoup.parse(htmlText);
        HashMap<String, String> result = new HashMap<>();
        Elements elements = doc.getElementsByTag("tr");
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                String key = "", value = "";
                for (int j = 0; j <= 1; j++) {
                    try {
                        if (j == 0) {
                            key = doc.getElementsByTag("tr").get(i).child(j).childNode(0).toString();
                        } else {
                            value = doc.getElementsByTag("tr").get(i).child(j).childNode(0).toString();
                        }
                    } catch (Exception e) {
                        // missing cell: the key or value stays empty
                    }
                }
                result.put(key, value);
            }
        } else {
            Log.e("Nothing", "No data");
        }
        // Shows the parsed order_id as a quick check before the map is returned.
        Toast.makeText(this, result.get("order_id"), Toast.LENGTH_LONG).show();
        return result;
    }

    /**
     * Fetches the gateway key off the main thread, then builds and posts the payment form on the
     * main thread.
     */
    private class RenderView extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits until the key request returns.
            dialog = new ProgressDialog(WebViewActivity.this);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
            urlParameters.add(new BasicNameValuePair("access_code", mainIntent.getStringExtra("access_code")));
            // Read through getExtras().get and concatenated, so a non-String extra such as a
            // number is also accepted; an absent one becomes the text "null".
            urlParameters.add(new BasicNameValuePair("order_id", "" + mainIntent.getExtras().get("order_id")));
            // The response body from the rsa_key_url extra is used directly as the RSA public key.
            String vResponse = sh.makeServiceCall(mainIntent.getStringExtra("rsa_key_url") + "", 2, urlParameters);
            System.out.println(vResponse);
            // The key is used only when the response is non-empty and contains no ERROR text;
            // otherwise encVal stays null.
            if (!ServiceUtility.chkNull(vResponse).equals("") && ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR") == -1) {
                StringBuffer vEncValBuffer = new StringBuffer("");
                vEncValBuffer.append(ServiceUtility.addToPostParams("amount", "" + mainIntent.getExtras().get("amount")));

                vEncValBuffer.append(ServiceUtility.addToPostParams("currency", mainIntent.getStringExtra("currency")));
                // Drops the last character appended by addToPostParams and encrypts the remaining
                // amount and currency pairs with the fetched key.
                encVal = RSAUtility.encrypt(vEncValBuffer.substring(0, vEncValBuffer.length() - 1), vResponse);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            final WebView webview = (WebView) findViewById(R.id.webview);
            // JavaScript must be on for the injected processHTML call below to run.
            webview.getSettings().setJavaScriptEnabled(true);
            // Exposed to the page as HTMLOUT; processHTML receives the full HTML of the gateway's
            // response page.
            class MyJavaScriptInterface {
                @JavascriptInterface
                public void processHTML(String html) {
                    // process the html source code to get final status of transaction
                    String status = null;
                    // Checks run in order, so a page containing both Failure and Success is
                    // treated as declined. On success the activity is not finished here; it
                    // finishes when the server replies.
                    if (html.indexOf("Failure") != -1) {
                        status = "Transaction Declined!";
                        Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (html.indexOf("Success") != -1) {
                        status = "Transaction Successful!";
                        HashMap<String, String> s = getOutputHashmap(html);

                        verifyPaymentOnServer(s);
                    } else if (html.indexOf("Aborted") != -1) {
                        status = "Transaction Cancelled!";
                        Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        status = "Status Not Known!";
                    }
                    // Runs in every branch, after the branch's own toast for declined and
                    // cancelled results.
                    Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT).show();
                }
            }
            /* An instance of this class will be registered as a JavaScript interface */
            webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(webview, url);
                    // Only the response-handler page carries the final status, so the HTML is
                    // pulled back only after that page loads; other pages in the flow are ignored.
                    if (url.indexOf("/ccavResponseHandler.php") != -1) {
                        // Wraps the page's inner HTML in head tags and hands it to processHTML
                        // through the HTMLOUT bridge.
                        webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Toast.makeText(getApplicationContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
                }
            });

            // Form body for the gateway's transaction request; enc_val is URL-encoded before being
            // appended.
            StringBuffer params = new StringBuffer();
            params.append(ServiceUtility.addToPostParams("access_code", mainIntent.getStringExtra("access_code")));
            params.append(ServiceUtility.addToPostParams("merchant_id", mainIntent.getStringExtra("merchant_id")));
            params.append(ServiceUtility.addToPostParams("order_id", "" + mainIntent.getExtras().get("order_id")));
            params.append(ServiceUtility.addToPostParams("redirect_url", mainIntent.getStringExtra("redirect_url")));
            params.append(ServiceUtility.addToPostParams("cancel_url", mainIntent.getStringExtra("cancel_url")));
            if (encVal != null) {
                params.append(ServiceUtility.addToPostParams("enc_val", URLEncoder.encode(encVal)));
            }
            // Drops the trailing character left by the last addToPostParams call.
            String vPostParams = params.substring(0, params.length() - 1);
            try {
                String keyCountryName = ApplicationController.getSessionManager(WebViewActivity.this).getKeyCountryName();
                // A stored country of India, matched ignoring case, posts to one gateway host and
                // every other country to the other. An exception, such as a null country name,
                // shows a toast and leaves the WebView without a page.
                if (keyCountryName.equalsIgnoreCase("India")) {
                    webview.postUrl("https://secure.ccavenue.com/transaction/initTrans", EncodingUtils.getBytes(vPostParams, "UTF-8"));
                } else {
                    webview.postUrl("https://secure.ccavenue.ae/transaction/initTrans", EncodingUtils.getBytes(vPostParams, "UTF-8"));
                }
            } catch (Exception e) {
                showToast("Exception occurred while opening WebView.");
            }
        }
    }

}
