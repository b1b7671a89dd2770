/*
 * Shows the splash layout, then after 3000 ms checks connectivity: online, it asks SplashService
 * for the category list and requests fine location permission at the same time, and offline, it
 * closes. The permission result picks the next screen and does not wait for the category reply.
 * When the user grants it, the session's login state and user type decide the screen. When the
 * user refuses, a dialog that cannot be cancelled asks again from its OK button, until permission
 * is granted. iCallBackSplash receives the categories and replaces the rows stored through
 * DatabaseHandler.
 */
package com.solvavia.teltatra.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.businessclasses.models.CategoryModel;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.businesslogic.DatabaseHandler;
import com.solvavia.teltatra.businesslogic.ICallBackSpashListener;
import com.solvavia.teltatra.services.SplashService;

import java.util.ArrayList;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class SplashActivity extends AppCompatActivity implements ICallBackSpashListener {

    private Context mContext;
    /**
     * Posts to the main thread; onDestroy clears its queue so leaving during the delay stops the
     * checks from running on a destroyed activity.
     */
    private final Handler handler = new Handler();
    /**
     * Must equal the requestCode tested in onRequestPermissionsResult, or the result is ignored.
     */
    public static final int RequestPermissionCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;

        // The splash layout shows for 3000 ms before any check or request starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception from these calls is caught and dropped, and then nothing more is
                // scheduled.
                try {
                    if (ConnectionManager.checkInternetConnection(mContext)) {
                        callWebServiceForCategoryList();
                        EnableRuntimePermission();
                    } else {
                        finish();
                    }
                } catch (Exception e) {

                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void EnableRuntimePermission(){
        ActivityCompat.requestPermissions(SplashActivity.this, new String[]{ACCESS_FINE_LOCATION  }, RequestPermissionCode);
    }

    @Override

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case RequestPermissionCode:
                // An empty result array, which is what a cancelled request gives, counts as a
                // refusal and shows the dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    if (ApplicationController.getSessionManager(mContext).isUserLoggedIn()) {
                        // The type is compared without regard to case: "bUser" or "branchEmployee"
                        // opens BusinessInfoActivity, and any other value opens the customer
                        // screen. For example, "BUSER" leads to BusinessInfoActivity.
                        if (!ApplicationController.getSessionManager(mContext).getKeyUserType()
                                .equalsIgnoreCase("bUser") && !ApplicationController.getSessionManager(mContext).getKeyUserType()
                                .equalsIgnoreCase("branchEmployee")) {
                            Intent mainIntent = new Intent(SplashActivity.this, CustomerPersonalInfoActivity.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mainIntent);
                            SplashActivity.this.finish();
                        } else {
                            Intent mainIntent = new Intent(SplashActivity.this, BusinessInfoActivity.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mainIntent);
                            SplashActivity.this.finish();
                        }
                    } else {
                        Intent mainIntent = new Intent(SplashActivity.this, LoginActivity.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mainIntent);
                        SplashActivity.this.finish();
                    }

                } else {
                    confirmDialog("Permission Denied, You cannot access location data. Please allow location permission");
                }
                break;
        }
    }

    /**
     * setCancelable(false) leaves OK as the only way out, and OK requests the permission again.
     */
    private AlertDialog confirmDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        EnableRuntimePermission();
                    }
                });
        return alertDialog.show();
    }

    private void callWebServiceForCategoryList() {
        SplashService.callServiceForCategory(mContext, this);
    }

    @Override
    public void iCallBackSplash(ArrayList<CategoryModel> categoryLists) {
        // Existing rows are deleted before the new ones are added, so the table holds only the
        // latest list; an empty list leaves it empty.
        if (DatabaseHandler.getInstance(getApplicationContext()).getAllContacts().size() > 0)
            DatabaseHandler.getInstance(getApplicationContext()).deleteAllContact();
        for (CategoryModel categoryModel : categoryLists) {
            DatabaseHandler.getInstance(getApplicationContext()).addContact(categoryModel);
        }
    }
}
