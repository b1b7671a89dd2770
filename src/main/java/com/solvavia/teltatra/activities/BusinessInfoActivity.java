/*
 * Hosts the business account screens: rows of image buttons swap one fragment at a time into the
 * container R.id.business_replace_fragment and mark the chosen button yellow after resetting every
 * icon to white. The hosted fragments call back through the implemented interfaces to open
 * follow-up screens, to hide or show the top menu, or to start picking an image. A picked image is
 * cropped, then set into the ImageView that the fragment handed over. Back presses are routed by
 * finding which tagged fragment is visible, then either stepping back within a flow or asking
 * whether to quit. The user type stored in the session disables several buttons for branch
 * employees.
 */
package com.solvavia.teltatra.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.Utils;
import com.soundcloud.android.crop.Crop;
import com.solvavia.teltatra.businessclasses.fragments.BusinessAddMyCouponsFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessAddNewBranchFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessAddNewNotificationFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessBranchCouponsDetailsFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessBranchCouponsFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessBranchFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessCouponFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessEditBranchFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessEditMyCouponsFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessInfoFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessLoyaltyFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessMyCouponsDetailsFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessMyCouponsFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessNotificationFragment;
import com.solvavia.teltatra.businessclasses.fragments.ShowMapViewForBranchFragment;
import com.solvavia.teltatra.businessclasses.interfaces.FragmentAction;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackAddBranch;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackInterface;
import com.solvavia.teltatra.businessclasses.interfaces.ImageUpload;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.fragments.CustomerReviewFragment;
import com.google.android.gms.maps.SupportMapFragment;

import java.io.File;

public class BusinessInfoActivity extends AppCompatActivity implements ICallBackInterface, ImageUpload, FragmentAction,ICallBackAddBranch {

    /**
     * Target of the next crop result: onUpload stores it before the picker starts, and handleCrop
     * reads it, so it must be set before a crop result arrives.
     */
    private ImageView Image;
    /**
     * Stored by onUpload together with Image and read later by beginCrop to choose the crop shape.
     */
    private boolean aspectRatioFlag = false;
    private ImageView busiAccountInfoButton, busiBranchButton, busiLoyaltyButton;
    private ImageView busiAccountButtonImageView;
    /**
     * The statistics button gets no click listener here; only its icon and enabled state are
     * changed.
     */
    private ImageView busiStatasticsButtonImageView;
    private ImageView busiNotificationsButtonImageView;
    private ImageView busiMyCouponsButtonImageView;
    private ImageView busiCouponsButtonImageView;
    private Context mContext;
    /**
     * Hidden for the notification and coupon screens and by onEventStart; shown again by
     * onEventDestroy and by the account screens.
     */
    private LinearLayout businessTopMenuLayout;
    /**
     * The last loyalty, notification and my-coupons screens created, replaced on each tap of their
     * button; onBackPressed tests these fields because those screens are added without tags.
     */
    BusinessLoyaltyFragment businessLoyaltyFragment;
    BusinessNotificationFragment businessNotificationFragment;
    BusinessMyCouponsFragment businessMyCouponsFragment;
    BusinessCouponFragment businessCouponFragment;
    BusinessInfoFragment businessInfoFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every creation opens its first screen below, so the screens of an earlier instance are
        // not restored: they are replaced at once, and most can only be built from what their
        // caller hands them.
        super.onCreate(null);
        setContentView(R.layout.business_main_activity_layout);
        mContext = this;

        // Read once; it decides below which buttons are disabled.
        String personType = ApplicationController.getSessionManager(mContext).getKeyUserType();

        busiAccountInfoButton = (ImageView) findViewById(R.id.busi_PersonalInfoButton);
        busiBranchButton = (ImageView) findViewById(R.id.busi_AddBrancheButton);
        busiLoyaltyButton = (ImageView) findViewById(R.id.busi_LoyaltiButton);
        busiAccountButtonImageView = (ImageView) findViewById(R.id.busi_AccountButtonImageView);
        busiStatasticsButtonImageView = (ImageView) findViewById(R.id.busi_StatasticsButtonImageView);
        busiNotificationsButtonImageView = (ImageView) findViewById(R.id.busi_notificationsButtonImageView);
        busiMyCouponsButtonImageView = (ImageView) findViewById(R.id.busi_MyCouponsButtonImageView);
        busiCouponsButtonImageView = (ImageView) findViewById(R.id.busi_CouponsButtonImageView);

        // The match ignores case; a branch employee cannot use loyalty, my coupons, statistics or
        // notifications, and the loyalty button is also made unclickable.
        if (personType.equalsIgnoreCase("branchEmployee")) {
            busiLoyaltyButton.setClickable(false);
            busiLoyaltyButton.setEnabled(false);
            busiMyCouponsButtonImageView.setEnabled(false);
            busiStatasticsButtonImageView.setEnabled(false);
            busiNotificationsButtonImageView.setEnabled(false);
        }

        businessTopMenuLayout = (LinearLayout) findViewById(R.id.business_top_account_menu_id);
        // Starts visible because the first screen opened is account info.
        businessTopMenuLayout.setVisibility(View.VISIBLE);

        // Each listener only delegates to a method that swaps the fragment and updates the icons.
        busiAccountInfoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fragmentBusinessPersonalInfoTopButtonButtonOnClick(v);
            }
        });
        busiBranchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fragmentBusinessBranchTopButtonButtonOnClick();

            }
        });
        busiLoyaltyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fragmentBusinessLoyaltyTopButtonButtonOnClick();
            }
        });

        busiAccountButtonImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fragmentBusinessAccountButtonOnClick();
            }
        });
        busiNotificationsButtonImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fragmentBusinessNotificationsButtonOnClick();
            }
        });
        busiMyCouponsButtonImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fragmentBusinessMyCouponsButtonButtonOnClick();
            }
        });
        busiCouponsButtonImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CouponsButtonOnClickEvent();
            }
        });


        // Also highlights the account icons, since all of them were just loaded from the layout.
        defaultPersonalInfoFragment();

    }

    /**
     * Never calls super, so the default back behaviour never runs: each press goes through the
     * chain below, the first match wins, and if no listed screen is visible nothing happens.
     */
    @Override
    public void onBackPressed() {
        // These tags must match the ones passed to replace() here and in the fragments; a renamed
        // tag makes its branch below stop matching.
        Fragment editBranchFragment = getSupportFragmentManager().findFragmentByTag("businessEditBranchFragmentTag");
        Fragment addnewBranchFragment = getSupportFragmentManager().findFragmentByTag("businessAdd_new_branchFragmentTag");
        Fragment addNewNotificationFragment = getSupportFragmentManager().findFragmentByTag("businessAddNewNotificationFragmentTag");
        Fragment myCouponDetailsFragment = getSupportFragmentManager().findFragmentByTag("businessMyCouponDetailsFragmentTag");
        Fragment addMyCouponsFragment = getSupportFragmentManager().findFragmentByTag("businessAddMyCouponsFragmentTag");
        Fragment editMyCouponsFragment = getSupportFragmentManager().findFragmentByTag("businessEditMyCouponsFragmentTag");
        Fragment branchCouponsFragment = getSupportFragmentManager().findFragmentByTag("businessBranchCouponsFragmentTag");
        Fragment branchCouponsDetailsFragment = getSupportFragmentManager().findFragmentByTag("businessBranchCouponsDetailsFragmentTag");
        Fragment businessCouponFragment = getSupportFragmentManager().findFragmentByTag("BusinessCouponsFragment");
        Fragment businessBranchFragment = getSupportFragmentManager().findFragmentByTag("businessBranchFragmentTag");
        Fragment customerReviewFragment = getSupportFragmentManager().findFragmentByTag("CustomerReviewFragment");
        Fragment showMapViewForBranchFragment = getSupportFragmentManager().findFragmentByTag("ShowMapViewForBranchFragmentTag");
        Fragment showMapViewForBranchFragment1 = getSupportFragmentManager().findFragmentByTag("ShowMapViewForBranchFragmentTag1");
        Fragment businessInfoFragment = getSupportFragmentManager().findFragmentByTag("BusinessInfoFragmentTag");

        // && binds tighter than ||, so each clause reads "this screen exists and is visible"; any
        // of the four top-level screens being visible asks to confirm the exit.
        if (businessInfoFragment != null && businessInfoFragment instanceof BusinessInfoFragment
                && businessInfoFragment.isVisible() || businessNotificationFragment != null
                && businessNotificationFragment.isVisible() || businessMyCouponsFragment != null &&
                businessMyCouponsFragment.isVisible() || businessLoyaltyFragment != null && businessLoyaltyFragment.isVisible()) {
            confirmExitDialog(this);
        }
        else if (editBranchFragment != null && editBranchFragment instanceof BusinessEditBranchFragment && editBranchFragment.isVisible()) {
            Utils.backArrowOnClickEvent(this, editBranchFragment);
        }
        else if (addnewBranchFragment != null && addnewBranchFragment instanceof BusinessAddNewBranchFragment && addnewBranchFragment.isVisible()) {
            Utils.backArrowOnClickEvent(this, addnewBranchFragment);
        }
        else if (addNewNotificationFragment != null && addNewNotificationFragment instanceof BusinessAddNewNotificationFragment && addNewNotificationFragment.isVisible()) {
            Utils.backArrowOnClickEvent(this, addNewNotificationFragment);
        }
        else if (myCouponDetailsFragment != null && myCouponDetailsFragment instanceof BusinessMyCouponsDetailsFragment && myCouponDetailsFragment.isVisible()) {
            Utils.backArrowOnClickEvent(this, myCouponDetailsFragment);
        }
        else if (addMyCouponsFragment != null && addMyCouponsFragment instanceof BusinessAddMyCouponsFragment && addMyCouponsFragment.isVisible()) {
            Utils.backArrowOnClickEvent(this, addMyCouponsFragment);
        }
        else if (editMyCouponsFragment != null && editMyCouponsFragment instanceof BusinessEditMyCouponsFragment && editMyCouponsFragment.isVisible()) {
            Utils.backArrowOnClickEvent(this, editMyCouponsFragment);
        }
        else if (branchCouponsDetailsFragment != null && branchCouponsDetailsFragment instanceof BusinessBranchCouponsDetailsFragment && branchCouponsDetailsFragment.isVisible()) {
            Utils.backArrowOnClickEvent(this, branchCouponsFragment);
        }
        else if (branchCouponsFragment != null && branchCouponsFragment instanceof BusinessBranchCouponsFragment && branchCouponsFragment.isVisible() || showMapViewForBranchFragment != null && showMapViewForBranchFragment instanceof ShowMapViewForBranchFragment && showMapViewForBranchFragment.isVisible()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            BusinessCouponFragment businessCouponFragments = new BusinessCouponFragment(mContext, ApplicationController.getSessionManager(mContext).getKeyUserType());
            fragmentManager.beginTransaction().replace(R.id.business_replace_fragment, businessCouponFragments, "BusinessCouponsFragment").addToBackStack(null).commit();
        }
        else if (showMapViewForBranchFragment1 != null && showMapViewForBranchFragment1 instanceof ShowMapViewForBranchFragment && showMapViewForBranchFragment1.isVisible()) {
            Utils.backArrowOnClickEvent(this, showMapViewForBranchFragment1);
        }
        else if (customerReviewFragment != null && customerReviewFragment instanceof CustomerReviewFragment && customerReviewFragment.isVisible()) {
            // The review screen is popped off the back stack directly rather than passed to Utils.
            this.getSupportFragmentManager().popBackStack();
        }
        else if (businessCouponFragment != null && businessCouponFragment instanceof
                BusinessCouponFragment && businessCouponFragment.isVisible() || businessBranchFragment !=
                null && businessBranchFragment instanceof BusinessBranchFragment && businessBranchFragment.isVisible()) {
            confirmExitDialog(this);
        }

    }

    /**
     * Not cancelable, so the dialog can only be closed with one of its buttons; OK calls
     * finishAffinity, which finishes this activity and those below it in the task that share its
     * affinity. Callers ignore the returned dialog.
     */
    private AlertDialog confirmExitDialog(Activity activity) {
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(activity).setTitle(R.string.confirm_exit).setCancelable(false).setPositiveButton("Ok, Quit.!", new DialogInterface.OnClickListener() {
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


    /**
     * Does the same as the account button: reopens account info and shows the top menu.
     */
    private void fragmentBusinessPersonalInfoTopButtonButtonOnClick(View view) {
        defaultPersonalInfoFragment();
        businessTopMenuLayout.setVisibility(View.VISIBLE);
    }

    private void fragmentBusinessBranchTopButtonButtonOnClick() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The coupons map fragment, looked up by id, is removed before the container is replaced;
        // CouponsButtonOnClickEvent does not take this step.
        Utils.removeMapFragment(this, (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.businessCouponsMap));
        BusinessBranchFragment businessBranchFragment = new BusinessBranchFragment(mContext, this);
        // Registers this activity as the branch screen's listener, so the screen can call back
        // into it.
        businessBranchFragment.setFragmentListener(this);
        fragmentManager.beginTransaction().replace(R.id.business_replace_fragment, businessBranchFragment, "businessBranchFragmentTag").addToBackStack(null).commit();
        // The reset must come before the yellow icons are set, or it would overwrite them.
        removingOtherYellowImage();
        busiBranchButton.setImageResource(R.mipmap.branches_yellow);
        // The branch and loyalty screens also highlight the account button.
        busiAccountButtonImageView.setImageResource(R.mipmap.account_yellow);
    }

    private void fragmentBusinessLoyaltyTopButtonButtonOnClick() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Utils.removeMapFragment(this, (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.businessCouponsMap));
        businessLoyaltyFragment = new BusinessLoyaltyFragment(mContext);
        // Added without a tag, so onBackPressed finds this screen through its field.
        fragmentManager.beginTransaction().replace(R.id.business_replace_fragment, businessLoyaltyFragment).addToBackStack(null).commit();
        removingOtherYellowImage();
        busiLoyaltyButton.setImageResource(R.mipmap.checkin_yellow);
        busiAccountButtonImageView.setImageResource(R.mipmap.account_yellow);

    }

    private void fragmentBusinessAccountButtonOnClick() {
        defaultPersonalInfoFragment();
        businessTopMenuLayout.setVisibility(View.VISIBLE);
    }

    private void fragmentBusinessNotificationsButtonOnClick() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Utils.removeMapFragment(this, (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.businessCouponsMap));
        businessNotificationFragment = new BusinessNotificationFragment(mContext);
        fragmentManager.beginTransaction().replace(R.id.business_replace_fragment, businessNotificationFragment).addToBackStack(null).commit();
        removingOtherYellowImage();
        busiNotificationsButtonImageView.setImageResource(R.mipmap.notification_yellow);
        // The menu layout is looked up again before hiding it; the notification, my-coupons and
        // coupons screens all hide the top menu.
        businessTopMenuLayout = (LinearLayout) findViewById(R.id.business_top_account_menu_id);
        businessTopMenuLayout.setVisibility(View.GONE);
    }

    private void fragmentBusinessMyCouponsButtonButtonOnClick() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Utils.removeMapFragment(this, (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.businessCouponsMap));
        businessMyCouponsFragment = new BusinessMyCouponsFragment(mContext);
        fragmentManager.beginTransaction().replace(R.id.business_replace_fragment, businessMyCouponsFragment).addToBackStack(null).commit();
        removingOtherYellowImage();
        busiMyCouponsButtonImageView.setImageResource(R.mipmap.mycoupons_yellow);
        businessTopMenuLayout = (LinearLayout) findViewById(R.id.business_top_account_menu_id);
        businessTopMenuLayout.setVisibility(View.GONE);
    }

    private void CouponsButtonOnClickEvent() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Passes the session's user type to the coupons screen, the same way onBackPressed builds
        // it.
        BusinessCouponFragment businessCouponFragments = new BusinessCouponFragment(mContext, ApplicationController.getSessionManager(mContext).getKeyUserType());
        fragmentManager.beginTransaction().replace(R.id.business_replace_fragment, businessCouponFragments, "BusinessCouponsFragment").addToBackStack(null).commit();
        removingOtherYellowImage();
        busiCouponsButtonImageView.setImageResource(R.mipmap.coupons_yellow);
        businessTopMenuLayout = (LinearLayout) findViewById(R.id.business_top_account_menu_id);
        businessTopMenuLayout.setVisibility(View.GONE);
    }

    /**
     * Every call adds a new account-info screen to the back stack, the first one in onCreate
     * included.
     */
    private void defaultPersonalInfoFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Utils.removeMapFragment(this, (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.businessCouponsMap));
        // This local shadows the field of the same name, which stays unset; onBackPressed finds
        // this screen through its tag instead.
        BusinessInfoFragment businessInfoFragment = new BusinessInfoFragment(mContext, this);
        // Lets the info screen start image picking through onUpload.
        businessInfoFragment.setOnImageLoad(this);
        fragmentManager.beginTransaction().replace(R.id.business_replace_fragment, businessInfoFragment, "BusinessInfoFragmentTag").addToBackStack(null).commit();
        removingOtherYellowImage();
        busiAccountButtonImageView.setImageResource(R.mipmap.account_yellow);
        busiAccountInfoButton.setImageResource(R.mipmap.accountinfo_yellow);

    }

    /**
     * Resets all eight buttons to white; callers then set the yellow icons of the screen they
     * open.
     */
    private void removingOtherYellowImage() {
        busiAccountInfoButton.setImageResource(R.mipmap.accountinfo_white);
        busiBranchButton.setImageResource(R.mipmap.branches_white);
        busiLoyaltyButton.setImageResource(R.mipmap.checkin_white);
        busiAccountButtonImageView.setImageResource(R.mipmap.account_white);
        busiStatasticsButtonImageView.setImageResource(R.mipmap.statistics_white);
        busiNotificationsButtonImageView.setImageResource(R.mipmap.notification_white);
        busiCouponsButtonImageView.setImageResource(R.mipmap.coupons_white);
        busiMyCouponsButtonImageView.setImageResource(R.mipmap.mycoupons_white);
    }

    /**
     * Opens the add-notification screen under the tag onBackPressed looks for, without changing
     * icons or the top menu.
     */
    @Override
    public void iCallBack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        BusinessAddNewNotificationFragment businessAddNewNotificationFragment = new BusinessAddNewNotificationFragment(mContext);
        fragmentManager.beginTransaction().replace(R.id.business_replace_fragment, businessAddNewNotificationFragment, "businessAddNewNotificationFragmentTag").addToBackStack(null).commit();
    }

    /**
     * Paired with onEventDestroy: one hides the top menu and the other shows it again.
     */
    @Override
    public void onEventStart() {
        businessTopMenuLayout.setVisibility(View.GONE);//hiding the TopMenu
    }

    @Override
    public void onEventDestroy() {
        businessTopMenuLayout.setVisibility(View.VISIBLE);//displaying the TopMenu

    }

    /**
     * Crop.pickImage starts a picker whose result returns to onActivityResult under
     * Crop.REQUEST_PICK, which then calls beginCrop.
     */
    @Override
    public void onUpload(ImageView image, boolean aspectRatio_Flag) {
        Image = image;
        aspectRatioFlag = aspectRatio_Flag;
        Crop.pickImage(this);
    }

    private void beginCrop(Uri source) {
        // The same cache file is the target of every crop, so each crop overwrites the last.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));

        if (aspectRatioFlag) {//If true we will crop to a 3:2 aspect
            Crop.of(source, destination).withAspect(3, 2).start(this);
        } else {//Else we will crop to square
            Crop.of(source, destination).asSquare().start(this);
        }
    }

    /**
     * Clearing the drawable first makes the view load again, because the output URI points to the
     * same file on every crop.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            Image.setImageDrawable(null);
            Image.setImageURI(Crop.getOutput(result));
        } else if (resultCode == 404) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Crop results are handled whatever their code; other results only when successful.
        if (resultCode == RESULT_OK || requestCode == Crop.REQUEST_CROP) {
            switch (requestCode) {
                case Crop.REQUEST_PICK:
                    beginCrop(data.getData());
                    break;
                case Crop.REQUEST_CROP:
                    handleCrop(resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void iCallBackAddBranchDetails() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        BusinessBranchFragment businessBranchFragment = new BusinessBranchFragment(mContext,this);
        businessBranchFragment.setFragmentListener(this);
        fragmentManager.beginTransaction().replace(R.id.business_replace_fragment,businessBranchFragment,"businessBranchFragmentTag").addToBackStack(null).commit();
    }
}
