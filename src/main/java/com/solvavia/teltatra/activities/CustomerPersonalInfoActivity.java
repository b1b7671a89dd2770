/*
 * Hosts the customer area: a bar of five image buttons swaps screens into the single container
 * customer_replce_fragment, always by replacing the current fragment and pushing a back-stack
 * entry. When a Firebase app exists, onCreate opens the coupons tab, sends the device's messaging
 * token to the server and wires the buttons. Push intents arriving through onNewIntent start a
 * CustomerServices request, and two boolean flags record which request is pending so that
 * iCallBack and iCallBackBusinessList know which screen to show; otherwise those callbacks fall
 * back to the coupons tab. onBackPressed finds the visible fragment by tag and then asks to quit,
 * rebuilds a parent screen or pops the back stack. Image picking runs onUpload, then the crop
 * library's pick, then crop, and ends in handleCrop.
 */
package com.solvavia.teltatra.activities;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.GPSTracker;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.soundcloud.android.crop.Crop;
import com.solvavia.teltatra.businessclasses.fragments.BusinessBranchCouponsDetailsFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessBranchCouponsFragment;
import com.solvavia.teltatra.businessclasses.fragments.ShowMapViewForBranchFragment;
import com.solvavia.teltatra.businessclasses.interfaces.ImageUpload;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.fragments.CustomerCheckInBusinessDetailsFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerCheckInFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerCouponsFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerInviteFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerNotificationsFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerPersonalInfoFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerReviewFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerWalletActiveCouponFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerWalletActiveCouponsDetailsFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerWalletCouponsHistoryDetailsFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerWalletCouponsHistoryFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerWalletFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerWalletLoadWalletFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerWalletMoneyFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerWalletReferralDetailsFragment;
import com.solvavia.teltatra.customermodule.fragments.WithdrawalHistoryDialogFragment;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackBusinessListListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackInterface;
import com.solvavia.teltatra.customermodule.services.CustomerServices;
import com.solvavia.teltatra.services.NotificationUtils;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the image-upload handler for the account screen and as the callback target for the
 * notification and branch-deal service calls it starts itself.
 */
public class CustomerPersonalInfoActivity extends AppCompatActivity implements ImageUpload, ICallBackInterface,ICallBackBusinessListListener {

    private static final String TAG = CustomerPersonalInfoActivity.class.getSimpleName();
    /**
     * Set only by the account button, and kept so that onBackPressed can tell whether the account
     * screen is showing and should ask to quit.
     */
    private CustomerPersonalInfoFragment customerPersonalInfoFragment;
    private CustomerInviteFragment customerInviteFragment;
    private ImageView mCustomerAccountImageView;
    private ImageView mCustomerCheckInImageView;
    private ImageView mCustomerInviteImageView;
    private ImageView mCustomerWalletImageView;
    private ImageView mCustomerCouponsImageView;
    private Context mContext;
    private ImageView image;
    private CustomerCheckInFragment customerCheckInFragment;
    /**
     * Set true by loadBranchCouponList and cleared again in iCallBackBusinessList.
     * openNotificationDetailsScreen sets it false, so the two flags are never both true after
     * either request starts.
     */
    private boolean mBranchCouponsListProcess= false;
    private CustomerWalletFragment customerWalletFragment;
    /**
     * Set true by openNotificationDetailsScreen and cleared in iCallBack after the notifications
     * screen is shown. loadBranchCouponList resets it so that a later iCallBack opens the coupons
     * tab instead.
     */
    private boolean mCustomerNotificationProcess= false;
    CustomerCouponsFragment customerCouponsFragment;
    /**
     * Created in onCreate only when a Firebase app is present, registered for two actions in
     * onResume and unregistered in onPause.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            try {
                // A missing "flag" extra makes getString return null, and the NullPointerException
                // is caught below, so such intents do nothing. "deal" treats "id" as a business
                // id, and "notification" opens the notification list.
                if (intent.getExtras().getString("flag").equalsIgnoreCase("deal")) {
                    openCouponDetailsScreen(intent.getExtras().getString("id"));
                } else if (intent.getExtras().getString("flag").equalsIgnoreCase("notification")) {
                    openNotificationDetailsScreen(intent.getExtras().getString("id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only when a connection is available; otherwise it shows the no-connection popup and
     * leaves the current screen in place. The request's result comes back through iCallBack, which
     * reads the flags set here.
     */
    private void openNotificationDetailsScreen(String id) {
        ConnectionManager connectionManager = new ConnectionManager(mContext);
        if (connectionManager.checkInternetConnection(mContext)) {

            // Both flags are set before the service call, so the callback sees the right state
            // even if it fires right away.
            mCustomerNotificationProcess= true;
            mBranchCouponsListProcess= false;
            CustomerServices.callServiceForUserNotificationListActivity(this,CustomerPersonalInfoActivity.this);
        } else {
            PopUp popUp= new PopUp(mContext);
            popUp.showAlertDialog(mContext,mContext.getString(R.string.no_intenet_connection),mContext.getString(R.string.you_dont_have_internet_connection),false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every creation opens its first screen below, so the screens of an earlier instance are
        // not restored: they are replaced at once, and most can only be built from what their
        // caller hands them.
        super.onCreate(null);
        // The five buttons are looked up before the Firebase check, so they exist even when the
        // rest of the setup is skipped.
        setContentView(R.layout.customer_personal_info_layout);
        mContext = this;
        mCustomerAccountImageView = findViewById(R.id.cust_AccountButtonImageView);
        mCustomerCheckInImageView = findViewById(R.id.cust_checkinButtonImageView);
        mCustomerInviteImageView = findViewById(R.id.cust_inviteButtonImageView);
        mCustomerWalletImageView = findViewById(R.id.cust_walletButtonImageView);
        mCustomerCouponsImageView = findViewById(R.id.cust_couponsButtonImageView);
        // All later setup depends on this check: with no Firebase app, the layout is shown but no
        // button gets a listener, no first tab is opened and the receiver stays null.
        if (!FirebaseApp.getApps(this).isEmpty()) {
            if (getIntent().getExtras()!=null) {
                // An extra "AnotherActivity" equal to "True" restarts the activity with only a
                // "value" extra. The new instance therefore does not match again and does not
                // loop, but this instance keeps running the rest of onCreate after finish().
                for (String key : getIntent().getExtras().keySet()) {
                    String value = getIntent().getExtras().getString(key);

                    if (key.equals("AnotherActivity") && value.equals("True")) {
                        Intent intent = new Intent(CustomerPersonalInfoActivity.this, CustomerPersonalInfoActivity.class);
                        intent.putExtra("value", value);
                        startActivity(intent);
                        finish();

                    }

                }
            }
            // "registrationComplete" subscribes to the "global" topic and sends the token again,
            // so a token issued after onCreate still reaches the server. "pushNotification" only
            // shows the message extra in a toast.
            mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // checking for type intent filter
                    if (intent.getAction().equals("registrationComplete")) {
                        FirebaseMessaging.getInstance().subscribeToTopic("global");

                        displayFirebaseRegId();

                    } else if (intent.getAction().equals("pushNotification")) {
                        // new push notification is received

                        String message = intent.getStringExtra("message");

                        Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                    }

                }
            };
            // finish() does not return from onCreate, so even when Play services are missing, the
            // coupons tab and the button listeners below are still set up before the activity
            // closes.
            if (Utils.checkPlayServices(CustomerPersonalInfoActivity.this, this)) {
                displayFirebaseRegId();
            } else {
                Toast.makeText(mContext, "Google Play services missing or not updated", Toast.LENGTH_LONG).show();
                finish();
            }
            // Opens the first screen. Because it uses addToBackStack, the back stack already holds
            // one entry when the user first sees the activity.
            openCouponsTab();
            mCustomerAccountImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A new fragment is built on each tap and kept in the field that
                        // onBackPressed tests. setOnImageLoad hands it this activity as the
                        // ImageUpload, so its picture requests arrive at onUpload.
                        customerPersonalInfoFragment = new CustomerPersonalInfoFragment(mContext);
                        customerPersonalInfoFragment.setOnImageLoad(CustomerPersonalInfoActivity.this);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        // The tag must match the lookups in onBackPressed. Each tap pushes another
                        // back-stack entry, so repeated tab switches make the stack grow.
                        ft.replace(R.id.customer_replce_fragment, customerPersonalInfoFragment, "customerPersonalInfoFragmentTag").addToBackStack(null).commit();
                        // All icons are whitened first and then this one is set yellow, so only
                        // one tab ever shows highlighted.
                        removingOtherYellowImage();
                        mCustomerAccountImageView.setImageResource(R.mipmap.account_yellow);

                        // Sets all five buttons enabled again, so no tab is left disabled after a
                        // switch.
                        preventDoubleClickOnButton();
                        // Account, invite, check-in and wallet all make this same call. The
                        // coupons button, which goes through openCouponsTab, does not.
                        ApplicationController.getSessionManager(mContext).setActiveTab(true,false,false);

                    }catch (Exception e)
                    {

                    }


                }
            });

            mCustomerInviteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Whatever fragment currently has the id wallet_map, or null if none does,
                        // is passed to Utils.removeMapFragment before the container is replaced.
                        Utils.removeMapFragment(CustomerPersonalInfoActivity.this, (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.wallet_map));
                        // Stored in the field so that onBackPressed's first branch can see that
                        // the invite screen is visible and ask to quit.
                        customerInviteFragment = new CustomerInviteFragment(mContext);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.customer_replce_fragment, customerInviteFragment, "customerInviteFragmentTag").addToBackStack(null).commit();
                        removingOtherYellowImage();
                        mCustomerInviteImageView.setImageResource(R.mipmap.invite_yellow);

                        preventDoubleClickOnButton();
                        ApplicationController.getSessionManager(mContext).setActiveTab(true,false,false);
                    }catch (Exception e)
                    {

                    }


                }
            });

            mCustomerCheckInImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Passes the fragment under checkIn_maps to removeMapFragment, then builds
                        // a check-in screen in a local variable. The field of the same name is not
                        // assigned here.
                        Utils.removeMapFragment(CustomerPersonalInfoActivity.this, (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.checkIn_maps));
                        CustomerCheckInFragment customerCheckInFragment = new CustomerCheckInFragment(mContext);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        // The tag "customerCheckInFragmentTag" is how onBackPressed finds this
                        // screen and asks to quit.
                        ft.replace(R.id.customer_replce_fragment, customerCheckInFragment, "customerCheckInFragmentTag").addToBackStack(null).commit();
                        removingOtherYellowImage();
                        mCustomerCheckInImageView.setImageResource(R.mipmap.checkin_yellow);

                        preventDoubleClickOnButton();
                        ApplicationController.getSessionManager(mContext).setActiveTab(true,false,false);
                    } catch(Exception e){

                    }

                }
            });

            mCustomerCouponsImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCouponsTab();
                }
            });

            mCustomerWalletImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Passes the wallet map fragment, or null, to removeMapFragment before the
                        // wallet screen replaces the container.
                        Utils.removeMapFragment(CustomerPersonalInfoActivity.this, (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.wallet_map));
                        CustomerWalletFragment customerWalletFragment = new CustomerWalletFragment(mContext);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        // The tag "customerWalletFragmentTag" puts this screen into
                        // onBackPressed's wallet group, where back asks to quit.
                        ft.replace(R.id.customer_replce_fragment, customerWalletFragment, "customerWalletFragmentTag").addToBackStack(null).commit();
                        removingOtherYellowImage();
                        mCustomerWalletImageView.setImageResource(R.mipmap.wallet_yellow);

                        preventDoubleClickOnButton();
                        ApplicationController.getSessionManager(mContext).setActiveTab(true,false,false);
                    }catch (Exception e){}
                }
            });
        }

    }

    // Subscribes to the news topic and sends the current FCM token to the server
    private void displayFirebaseRegId() {
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        // Every call, including each "registrationComplete" broadcast, sends the token again, so
        // the server may receive the same token more than once.
        String token = FirebaseInstanceId.getInstance().getToken();
        System.out.println("Token : " + token);
        sendRegistrationToServer(token);
    }

    /**
     * Posts the session user id, the device id and the token as a JSON body. The reply decides the
     * outcome: StatusCode "500" with Status "Fail" opens LoginActivity, "200" does nothing, and
     * missing keys raise JSONException, which is printed. A network failure shows a toast.
     */
    private void sendRegistrationToServer(final String token) {
        String tag_json_obj = "json_obj_req";

        Map<String, String> params = new HashMap<>();
        // the POST parameters:
        params.put("UserID", ApplicationController.getSessionManager(getApplicationContext()).getKeyID());
        params.put("api_key", "YOUR_API_KEY");
        params.put("DeviceUniqueID", CommonMethods.getDeviceUniqueID(getApplicationContext()));
        params.put("GCMRegID", token);


        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                Request.Method.POST, "https://www.api-server.example/api/users/UserGCMRegistrationID", new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Both fields must match to open the login screen. For example,
                            // StatusCode "500" with Status "Error" fails here and also fails the
                            // "200" test, so it is ignored.
                            if (response.getString("StatusCode").equalsIgnoreCase("500") && response.getString("Status").equalsIgnoreCase("Fail")) {
                                // FLAG_ACTIVITY_NEW_TASK is added because the intent is started
                                // from the application context, not from this activity.
                                startActivity(new Intent(getApplicationContext(),
                                        LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else if (response.getString("StatusCode").equalsIgnoreCase("200")) {

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(
                        getApplicationContext(),
                        "\n"+ "Error in resend link."
                        ,
                        Toast.LENGTH_SHORT).show();
            }
        });
        // Adding request to request queue
        ApplicationController.getInstance().setRetryPolicies(jsonObjReq);
        // The retry policy is set before the request is queued, since the queue may dispatch it at
        // once.
        ApplicationController.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);
    }
    /**
     * The push "id" is passed on as a business id. Without a connection it shows the same popup as
     * the notification path and sends no request.
     */
    private void openCouponDetailsScreen(String id) {
        ConnectionManager connectionManager = new ConnectionManager(mContext);
        if (connectionManager.checkInternetConnection(mContext)) {
            loadBranchCouponList(id);
        } else {
            PopUp popUp= new PopUp(mContext);
            popUp.showAlertDialog(mContext,mContext.getString(R.string.no_intenet_connection),mContext.getString(R.string.you_dont_have_internet_connection),false);
        }
    }



    /**
     * Sets the flags before the call so that iCallBackBusinessList opens the branch details and
     * not the coupons tab. A GPSTracker is built for each request and passed to the service with
     * this activity as the listener.
     */
    private void loadBranchCouponList(String businessId) {
        mBranchCouponsListProcess = true;
        mCustomerNotificationProcess= false;
        GPSTracker gpsTracker = new GPSTracker(mContext);
        CustomerServices.callServiceForBranchDeals(mContext,businessId,gpsTracker, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // Unregistering in onPause stops broadcasts while the activity is in the background, and
        // it pairs with the registration that the next onResume makes again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Opens the coupons tab. Any map fragment under R.id.businessCouponsMap
     * is passed to Utils.removeMapFragment first. Exceptions are swallowed, so a failure leaves
     * the current screen in place.
     */
    private void openCouponsTab() {
        try {
        Utils.removeMapFragment(CustomerPersonalInfoActivity.this, (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.businessCouponsMap));

        // The "customer" argument and the tag "customerCouponsFragment" are what onBackPressed and
        // the branch-list back path use to recognise and rebuild this screen.
        CustomerCouponsFragment customerCouponsFragment = new CustomerCouponsFragment(mContext,"customer");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.customer_replce_fragment, customerCouponsFragment, "customerCouponsFragment").addToBackStack(null).commit();

        removingOtherYellowImage();
        mCustomerCouponsImageView.setImageResource(R.mipmap.coupons_yellow);
        preventDoubleClickOnButton();
        }catch (Exception e){

        }
    }

    /**
     * Resets all five icons to white. Every caller then sets exactly one icon yellow.
     */
    private void removingOtherYellowImage() {
        mCustomerAccountImageView.setImageResource(R.mipmap.account_white);
        mCustomerInviteImageView.setImageResource(R.mipmap.invite_white);
        mCustomerCheckInImageView.setImageResource(R.mipmap.checkin_white);
        mCustomerCouponsImageView.setImageResource(R.mipmap.coupons_white);
        mCustomerWalletImageView.setImageResource(R.mipmap.wallet_white);
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every entry. It takes the framework
     * FragmentManager, not the support one the rest of this activity uses.
     */
    private void clearFragmentBackstack(FragmentManager fm) {
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onUpload(ImageView image, boolean aspectRatio_Flag) {
        // The view is kept so that handleCrop knows where to show the result after the picker and
        // the crop screen, each a separate activity, return.
        this.image = image;
        Crop.pickImage(CustomerPersonalInfoActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Cancelled or failed results are dropped here, except crop results, which handleCrop checks.
        if (resultCode == Activity.RESULT_OK || requestCode == Crop.REQUEST_CROP) {
            switch (requestCode) {
                case Crop.REQUEST_PICK:
                    // The picked image's Uri goes into the crop step. A cancelled pick never gets
                    // here, because of the RESULT_OK test above.
                    beginCrop(result.getData());
                    break;
                case Crop.REQUEST_CROP:
                    handleCrop(resultCode, result);
                    break;
            }
        }
    }


    private void beginCrop(Uri source) {
        // Every crop writes to the same file "cropped" in the cache directory, so each new crop
        // replaces the last one. asSquare fixes the crop to a 1:1 ratio.
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, outputUri).asSquare().start(CustomerPersonalInfoActivity.this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // The drawable is cleared first because the output Uri is the same every time, and
            // ImageView.setImageURI skips reloading when it is given the Uri it already has.
            // Without this step, a second crop would keep showing the first image.
            image.setImageDrawable(null);
            image.setImageURI(Crop.getOutput(result));
        } else if (resultCode == 404) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only enables the buttons; nothing in this activity disables them, so every button stays
     * tappable.
     */
    private void preventDoubleClickOnButton() {
        mCustomerAccountImageView.setEnabled(true);
        mCustomerWalletImageView.setEnabled(true);
        mCustomerInviteImageView.setEnabled(true);
        mCustomerCheckInImageView.setEnabled(true);
        mCustomerCouponsImageView.setEnabled(true);
    }

    @Override
    public void onBackPressed() {

        //------------------------------(customer module)-------------------------------------------
        Fragment customerWalletActiveCouponsDetailsFragment = getSupportFragmentManager().findFragmentByTag("customerWalletActiveCouponsDetailsFragmentTag");
        Fragment customerWalletCouponsHistoryDetailsFragment = getSupportFragmentManager().findFragmentByTag("customerWalletCouponsHistoryDetailsFragmentTag");
        Fragment showMapViewForBranchFragment1 = getSupportFragmentManager().findFragmentByTag("ShowMapViewForBranchFragmentTag1");
        Fragment customerReviewFragment = getSupportFragmentManager().findFragmentByTag("CustomerReviewFragment");
        Fragment businessBranchCouponFragment = getSupportFragmentManager().findFragmentByTag("businessBranchCouponFragmentTag");
        Fragment businessBranchCouponsDetailsFragment = getSupportFragmentManager().findFragmentByTag("businessBranchCouponsDetailsFragmentTag");
        Fragment IN_APP_FRAGMENT = getSupportFragmentManager().findFragmentByTag("IN_APP_FRAGMENT");
        Fragment customerWalletCouponsHistoryDetailsFragment1 = getSupportFragmentManager().findFragmentByTag("customerWalletCouponsHistoryDetailsFragmentTag");
        Fragment customerWalletReferralDetailsFragment = getSupportFragmentManager().findFragmentByTag("customerWalletReferralDetailsFragmentTag");
        Fragment checkInBusinessDetailsFragment1 = getSupportFragmentManager().findFragmentByTag("customerCheckInBusinessDetailsFragmentTag1");
        Fragment checkInBusinessDetailsFragment2 = getSupportFragmentManager().findFragmentByTag("customerCheckInBusinessDetailsFragmentTag2");
        Fragment customerCouponsFragment = getSupportFragmentManager().findFragmentByTag("customerCouponsFragment");
        Fragment customerWalletFragment = getSupportFragmentManager().findFragmentByTag("customerWalletFragmentTag");
        Fragment customerWalletMoneyFragment = getSupportFragmentManager().findFragmentByTag("customerWalletMoneyFragmentTag");
        Fragment customerWalletCouponsHistoryFragment = getSupportFragmentManager().findFragmentByTag("customerWalletCouponsHistoryFragmentTag");
        Fragment customerCheckInFragment = getSupportFragmentManager().findFragmentByTag("customerCheckInFragmentTag");
        Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
        Fragment showMapViewForBranchFragment = getSupportFragmentManager().findFragmentByTag("ShowMapViewForBranchFragmentTag");
        Fragment customerWalletActiveCouponFragment = getSupportFragmentManager().findFragmentByTag("customerWalletActiveCouponFragmentTag");
        Fragment customerNotificationFragment = getSupportFragmentManager().findFragmentByTag("customerNotificationFragmentTag");
        Fragment showMapViewForBranchFragment2 = getSupportFragmentManager().findFragmentByTag("showMapViewForBranchFragmentTag2");
        Fragment showLoyaltyMapFragment = getSupportFragmentManager().findFragmentByTag("showLoyaltyMap");


        // ++++++++++++++++++++++(Customer Module)++++++++++++++++++++++++++++++
        if (customerPersonalInfoFragment != null && customerPersonalInfoFragment.isVisible()
                || (customerInviteFragment != null && customerInviteFragment.isVisible())
                ||( this.customerCheckInFragment!= null && this.customerCheckInFragment.isVisible())
                ) {
            confirmExitDialog(this);
        }
        else if (businessBranchCouponsDetailsFragment != null && businessBranchCouponsDetailsFragment instanceof BusinessBranchCouponsDetailsFragment && businessBranchCouponsDetailsFragment.isVisible()) {
            // A visible branch-deal detail screen hands its list screen, which may be null, to
            // Utils.backArrowOnClickEvent.
            Utils.backArrowOnClickEvent(this,businessBranchCouponFragment);
        }
        else if (businessBranchCouponFragment != null && businessBranchCouponFragment instanceof BusinessBranchCouponsFragment && businessBranchCouponFragment.isVisible()) {
            // Back from the branch list builds a new coupons tab and pushes it. The stack grows
            // instead of shrinking, and the tab icons are left as they are.
            customerCouponsFragment = new CustomerCouponsFragment(mContext, "customer");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.customer_replce_fragment, customerCouponsFragment, "customerCouponsFragment").addToBackStack(null).commit();
        }
        else if ((customerWalletFragment != null && customerWalletFragment instanceof CustomerWalletFragment && customerWalletFragment.isVisible())
                ||  (customerWalletMoneyFragment != null && customerWalletMoneyFragment instanceof CustomerWalletMoneyFragment && customerWalletMoneyFragment.isVisible())
                ||(customerWalletCouponsHistoryFragment != null && customerWalletCouponsHistoryFragment instanceof CustomerWalletCouponsHistoryFragment && customerWalletCouponsHistoryFragment.isVisible()) || (customerWalletActiveCouponFragment != null && customerWalletActiveCouponFragment instanceof CustomerWalletActiveCouponFragment && customerWalletActiveCouponFragment.isVisible())) {
            // The wallet and its three sub-tabs all count as root screens, so back asks to quit.
            confirmExitDialog(this);
        }else if ((IN_APP_FRAGMENT != null && IN_APP_FRAGMENT instanceof CustomerWalletLoadWalletFragment && IN_APP_FRAGMENT.isVisible())
                || (customerWalletCouponsHistoryDetailsFragment1 != null && customerWalletCouponsHistoryDetailsFragment1 instanceof CustomerWalletCouponsHistoryDetailsFragment && customerWalletCouponsHistoryDetailsFragment1.isVisible())
                ||( customerWalletReferralDetailsFragment != null && customerWalletReferralDetailsFragment instanceof CustomerWalletReferralDetailsFragment && customerWalletReferralDetailsFragment.isVisible())) {

            // Back from the load-wallet, coupon-history details or referral details screens
            // rebuilds the wallet tab. For example, with referral details showing, a new
            // CustomerWalletFragment replaces it under "customerWalletFragmentTag".
            customerWalletFragment = new CustomerWalletFragment(mContext);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.customer_replce_fragment, customerWalletFragment, "customerWalletFragmentTag").addToBackStack(null).commit();

        }
        else if (customerCheckInFragment != null && customerCheckInFragment instanceof CustomerCheckInFragment && customerCheckInFragment.isVisible()) {
            confirmExitDialog(this);
        } else if (checkInBusinessDetailsFragment1 != null && checkInBusinessDetailsFragment1 instanceof CustomerCheckInBusinessDetailsFragment && checkInBusinessDetailsFragment1.isVisible()) {
            // The first check-in business-detail variant returns to a newly built check-in tab.
            // The second variant is handled further down.
            customerCheckInFragment = new CustomerCheckInFragment(mContext);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.customer_replce_fragment, customerCheckInFragment, "customerCheckInFragmentTag").addToBackStack(null).commit();
        }
        else if (dialogFragment != null && dialogFragment instanceof WithdrawalHistoryDialogFragment && dialogFragment.isVisible()) {
            // The dialog's host activity is this one, so a visible withdrawal-history dialog
            // closes the whole activity without asking.
            dialogFragment.getActivity().finish();
        }
        else if (customerReviewFragment != null && customerReviewFragment instanceof CustomerReviewFragment && customerReviewFragment.isVisible()) {
            // The review screen is the only matched screen that just pops one back-stack entry.
            getSupportFragmentManager().popBackStack();
        }
        else if ((showMapViewForBranchFragment != null && showMapViewForBranchFragment instanceof ShowMapViewForBranchFragment && showMapViewForBranchFragment.isVisible())
                ||( showMapViewForBranchFragment2 != null && showMapViewForBranchFragment2 instanceof ShowMapViewForBranchFragment && showMapViewForBranchFragment2.isVisible())) {
            // Both map views opened from coupon screens lead back to a new coupons tab. The map
            // tagged "ShowMapViewForBranchFragmentTag1" goes to the wallet instead.
            customerCouponsFragment = new CustomerCouponsFragment(mContext, "customer");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.customer_replce_fragment, customerCouponsFragment, "customerCouponsFragment").addToBackStack(null).commit();
        }
        else if (customerCouponsFragment != null && customerCouponsFragment instanceof CustomerCouponsFragment && customerCouponsFragment.isVisible()) {
            // The coupons tab comes after the map and branch checks, so those screens are handled
            // first when more than one matches.
            confirmExitDialog(this);
        } else if ((customerWalletActiveCouponsDetailsFragment != null && customerWalletActiveCouponsDetailsFragment instanceof CustomerWalletActiveCouponsDetailsFragment && customerWalletActiveCouponsDetailsFragment.isVisible())
                ||(showMapViewForBranchFragment1 != null && showMapViewForBranchFragment1 instanceof ShowMapViewForBranchFragment && showMapViewForBranchFragment1.isVisible())) {
            // The active-coupon details screen and the wallet-side map both return to a newly
            // built wallet tab.
            customerWalletFragment = new CustomerWalletFragment(mContext);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.customer_replce_fragment, customerWalletFragment, "customerWalletFragmentTag").addToBackStack(null).commit();
        }
        else if (customerNotificationFragment != null && customerNotificationFragment instanceof CustomerNotificationsFragment && customerNotificationFragment.isVisible()) {
            // The notifications list opened from a push is treated as a root screen, so back asks
            // to quit.
            confirmExitDialog(this);
        }
        else if (checkInBusinessDetailsFragment2 != null && checkInBusinessDetailsFragment2 instanceof CustomerCheckInBusinessDetailsFragment && checkInBusinessDetailsFragment2.isVisible()) {
            // The second check-in detail variant passes itself, not a parent, to
            // Utils.backArrowOnClickEvent.
            Utils.backArrowOnClickEvent(this,checkInBusinessDetailsFragment2);
        }
        else if (showLoyaltyMapFragment != null && showLoyaltyMapFragment instanceof ShowMapViewForBranchFragment && showLoyaltyMapFragment.isVisible()) {
            // The loyalty map returns to a new check-in tab.
            customerCheckInFragment = new CustomerCheckInFragment(mContext);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.customer_replce_fragment, customerCheckInFragment, "customerCheckInFragmentTag").addToBackStack(null).commit();
        }
        else {
            // Any other screen pops one entry. With an empty back stack this does nothing, so back
            // never closes the activity without the dialog.
            getSupportFragmentManager().popBackStack();
        }

    }
    /**
     * The dialog cannot be dismissed by back or by touching outside, so the user must choose. "Ok"
     * calls finishAffinity, which closes this activity and those below it in the task that share
     * its affinity. "No" only dismisses the dialog. Callers ignore the returned dialog.
     */
    private AlertDialog confirmExitDialog(Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity).setTitle(R.string.confirm_exit).setCancelable(false).setPositiveButton("Ok, Quit.!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finishAffinity();
                dialog.dismiss();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return alertDialog.show();
    }

    @Override
    public void iCallBack() {
        // True only when this result comes from a notification request. The account icon is
        // highlighted because no notifications tab exists.
        if (mCustomerNotificationProcess){
            removingOtherYellowImage();
            mCustomerAccountImageView.setImageResource(R.mipmap.account_yellow);

            CustomerNotificationsFragment customerNotificationsFragment = new CustomerNotificationsFragment(mContext);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // This tag is the one onBackPressed treats as a root screen.
            ft.replace(R.id.customer_replce_fragment, customerNotificationsFragment, "customerNotificationFragmentTag").addToBackStack(null).commit();
            // Cleared so that the next iCallBack, from any other request, opens the coupons tab
            // instead.
            mCustomerNotificationProcess=false;
        }else {
            // With no notification request pending, any callback lands on the coupons tab.
            openCouponsTab();
        }

    }
    @Override
    public void iCallBackBusinessList(ArrayList<BusinessListModel> list) {
        // Only a pending branch-deal request opens the details screen. Any other list result falls
        // back to the coupons tab.
        if (mBranchCouponsListProcess){
            // Only the first business is shown. For example, a list of three opens details for
            // list.get(0). An empty list shows nothing new, but the flag is still cleared.
            if (list.size()>0 ) {
                    removingOtherYellowImage();
                    mCustomerCouponsImageView.setImageResource(R.mipmap.coupons_yellow);
                    // The tag matches onBackPressed, whose back action hands the branch list
                    // screen to Utils.backArrowOnClickEvent.
                    BusinessBranchCouponsDetailsFragment businessDetailsFragment = new BusinessBranchCouponsDetailsFragment(mContext, list.get(0));
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.customer_replce_fragment, businessDetailsFragment, "businessBranchCouponsDetailsFragmentTag").addToBackStack(null).commit();
            }
            mBranchCouponsListProcess=false;
        }else {
            openCouponsTab();
        }
    }
    /**
     * Has an empty body, so single-business results do nothing in this activity.
     */
    @Override
    public void iCallBackBusinessListModel(BusinessListModel list) {

    }
}
