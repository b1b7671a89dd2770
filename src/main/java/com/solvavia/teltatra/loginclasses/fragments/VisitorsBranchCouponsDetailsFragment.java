/*
 * Shows one deal of a branch to a user who is not logged in, using a single BusinessListModel
 * passed to the constructor or restored from saved state. onCreateView inflates the layout only
 * once and reuses it. Each time, it runs registerIds, init and registerEvents in that order,
 * because the last two read the view fields that registerIds fills. init copies model values into
 * the views. registerEvents wires the clicks: top icons ask the user to log in, the phone number
 * asks for the call permission and then dials, and the pin and review area open other fragments.
 * Every navigation picks its container by whether the launching intent mentions RegisterActivity.
 */
package com.solvavia.teltatra.loginclasses.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businessclasses.fragments.QuestionMarkFragment;
import com.solvavia.teltatra.businessclasses.fragments.ShowMapViewForBranchFragment;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.customermodule.fragments.CustomerReviewFragment;
import com.squareup.picasso.Picasso;

public class VisitorsBranchCouponsDetailsFragment extends Fragment {
    private ImageView mFavoriteIcon;
    private ImageView mGiftIcon;
    private ImageView mCartIcon;
    private ImageView mBarCodeIcon;
    private ImageView mShareIcon;
    private ImageView mBackArrow;
    private TextView mDealNameTitle;
    private ImageView mDealImage;
    private ImageView mBusinessImage;
    private TextView mFirstName;
    private TextView mPhoneNumber;
    private TextView mBranchAreaName;
    private ImageView mStar1;
    private ImageView mStar2;
    private ImageView mStar3;
    private ImageView mStar4;
    private ImageView mStar5;
    private TextView mDistance;
    private ImageView mDistancePinImage;
    private TextView mCouponDiscription;
    private TextView mTypeOfCoupon;
    private TextView mCouponIssued;
    private TextView mCouponBought;
    private TextView mReedemBefore;
    private TextView mCouponsPerCustomer;
    private TextView mCanBeBoughtTill;
    private TextView mDaysRemaining;
    private TextView mCouponsToReedem;
    private TextView mCouponsToReedemTextMessage;
    private RelativeLayout mCustomerReviewLayout;
    private TextView mBranchDescription;
    /**
     * Source of every value shown and of the IDs passed on to other fragments. It is saved under
     * "branchListDetailsModel" and read back in onCreate when a fresh instance has none.
     */
    private BusinessListModel branchListDetailsModel;
    /**
     * Root view kept across onCreateView calls, so returning from the back stack reuses the same
     * view tree instead of inflating it again.
     */
    private View v;
    /**
     * Context used for toasts, dialogs, strings and Picasso. It comes from the constructor, or
     * from the activity in onCreate when the no-argument constructor was used.
     */
    private Context mContext;
    /**
     * Set to "visitor" by both constructors and only read in customerReviewLayoutOnClickEvent,
     * where it is compared against "bUser".
     */
    private final String userStatus;

    /**
     * Used by the list fragment's item click, which passes the tapped deal as
     * itemClickBranchListModel.
     */
    public VisitorsBranchCouponsDetailsFragment(Context mContext, BusinessListModel itemClickBranchListModel) {
        this.mContext = mContext;
        branchListDetailsModel = itemClickBranchListModel;
        userStatus = "visitor";
    }

    /** The system rebuilds the screen with this one; onCreate then takes the context and the saved deal. */
    public VisitorsBranchCouponsDetailsFragment() {
        userStatus = "visitor";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the system recreates the fragment through the no-argument constructor, no context
        // was passed in, so the hosting activity stands in for it.
        if (mContext == null) mContext = getActivity();
        // Restores only when the field is still empty, so a model given to the constructor is
        // never overwritten by saved state.
        if (savedInstanceState != null && branchListDetailsModel == null) {
            branchListDetailsModel = (BusinessListModel) savedInstanceState.getSerializable("branchListDetailsModel");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored by serialization under the same key onCreate reads, so BusinessListModel must be
        // serializable for the cast there to work.
        outState.putSerializable("branchListDetailsModel", branchListDetailsModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse path: the kept view may still be attached to the container of an earlier
        // transaction.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                // A view that already has a parent cannot be added to another one, so it is
                // detached before being returned to the new container.
                parent.removeView(v);
            }
        } else {
            try {
                v = inflater.inflate(R.layout.vistors_branch_details_fragment_layout, container, false);
            } catch (InflateException e) {
                e.printStackTrace();
            }
        }
        // Order matters: init and registerEvents dereference the fields bound here, and all three
        // run again on every call, even when v was reused.
        registerIds();
        init();
        registerEvents();
        return v;
    }

    /// <summary>
    /// Register events for Visitors Branch Coupons Details fragment.
    /// </summary>
    private void registerEvents() {
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backArrowOnClickEvents();
            }
        });
        mCustomerReviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reviews are fetched online, so the connection is checked before leaving; with no
                // connection, only an alert is shown.
                new ConnectionManager(mContext);
                boolean isInternetExist = ConnectionManager.checkInternetConnection(mContext);
                if (isInternetExist) {
                    // Review counts are held as text, so both "0" and the text "null" count as
                    // having no reviews and show a toast instead of opening the review screen.
                    if (branchListDetailsModel.getTotalReview().equalsIgnoreCase("0") || branchListDetailsModel.getTotalReview().equalsIgnoreCase("null")) {
                        Toast.makeText(mContext, R.string.no_reviews_found_for_this_deal, Toast.LENGTH_LONG).show();
                    } else {
                        customerReviewLayoutOnClickEvent();
                    }
                } else {
                    PopUp popUp = new PopUp(mContext);
                    popUp.showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
                }
            }
        });
        mPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the number never dials directly; dialing happens only in
                // onRequestPermissionsResult once CALL_PHONE is granted.
                EnableRuntimePermission();
            }
        });
        mShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToastToPromptForLogin();
            }
        });
        mDistancePinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distanceMapPinOnClickListener();
            }
        });
        mFavoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToastToPromptForLogin();
            }
        });

        mGiftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToastToPromptForLogin();
            }
        });

        mCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToastToPromptForLogin();
            }
        });

        mBarCodeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToastToPromptForLogin();
            }
        });
    }

    public void EnableRuntimePermission(){

        // Request code 1 is the value onRequestPermissionsResult switches on. Because the
        // fragment's own requestPermissions is used, the result comes back to this fragment and
        // not just to the activity.
        requestPermissions(
                new String[]{Manifest.permission.CALL_PHONE},1);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array means the request was interrupted, so it is treated
                // like a refusal. Only the first entry is checked because exactly one permission
                // was asked for.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "Permission Granted, Now you can CALL.", Toast.LENGTH_LONG).show();
                    // Each tap requests again; once the permission is already held, the system
                    // answers granted right away, so this toast appears before every call.
                    phoneNumberOnClickEvent();
                }

                else
                {
                    Toast.makeText(mContext, "Permission Canceled, Now you cannot CALL.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    /// <summary>
/// Based on Registration and Login class switch map fragment
/// </summary>
    private void distanceMapPinOnClickListener() {
        // The string form of the launching intent includes its component class name. Finding
        // RegisterActivity there selects R.id.frame; any other host uses
        // R.id.login_replce_fragment.
        String comminglePositionForMapFragment = getActivity().getIntent().toString();
        if (comminglePositionForMapFragment.contains("RegisterActivity")) {
            ShowMapViewForBranchFragment showMapViewForBranchFragment = new ShowMapViewForBranchFragment(mContext
                    , branchListDetailsModel.getLatitude()
                    , branchListDetailsModel.getLongitude()
                    , branchListDetailsModel.getBranchDescription()
                    , branchListDetailsModel.getFirstName()
                    ,branchListDetailsModel.getAddress());
            // Replaced with a back-stack entry, so the back button returns to this details screen.
            // The map gets the coordinates, branch description, first name and address.
            getActivity().getSupportFragmentManager().beginTransaction().
                    replace(R.id.frame, showMapViewForBranchFragment).addToBackStack("one").
                    commit();
        } else {
            ShowMapViewForBranchFragment showMapViewForBranchFragment = new ShowMapViewForBranchFragment(mContext
                    , branchListDetailsModel.getLatitude()
                    , branchListDetailsModel.getLongitude()
                    , branchListDetailsModel.getBranchDescription()
                    , branchListDetailsModel.getFirstName()
                    ,branchListDetailsModel.getAddress());
            getActivity().getSupportFragmentManager().beginTransaction().
                    replace(R.id.login_replce_fragment, showMapViewForBranchFragment).addToBackStack("one").
                    commit();
        }
    }

    /// <summary>
    /// when user is not logged in and click any top icon show toast to prompt for the login.
    /// </summary>
    private void showToastToPromptForLogin() {
        Toast.makeText(mContext, R.string.please_login_to_continue, Toast.LENGTH_LONG).show();
    }

    /// <summary>
    /// Goes back to the branch coupons list.
    /// </summary>
    public void backArrowOnClickEvents() {
        // Same host test as the map pin: the intent text decides between R.id.frame and
        // R.id.login_replce_fragment.
        String comminglePositionForRegisFragment = getActivity().getIntent().toString();
        if (comminglePositionForRegisFragment.contains("RegisterActivity")) {
            // The current deal is handed over as the branch model; the list fragment only reads
            // its branch ID to load that branch's coupons again.
            VisitorsBranchCouponsFragment visitorsBranchCouponsFragment = new VisitorsBranchCouponsFragment(mContext,branchListDetailsModel);
            // The list is added on top of this fragment, not put in its place, and is recorded on
            // the back stack. The system back button therefore removes the list and shows this
            // details screen again.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frame, visitorsBranchCouponsFragment
                    , "VisitorsBranchCouponsFragmentRegisterActivity").addToBackStack("one").commit();
        } else {
            VisitorsBranchCouponsFragment visitorsBranchCouponsFragment = new VisitorsBranchCouponsFragment(mContext,branchListDetailsModel);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.login_replce_fragment, visitorsBranchCouponsFragment
                    , "VisitorsBranchCouponsFragmentLoginActivity").addToBackStack("one").commit();
        }
    }

// #region On Click Events

    /// <summary>
    /// Phone number onclick events.
    /// </summary>
    private void phoneNumberOnClickEvent() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // Builds a tel: URI from the stored phone number. ACTION_CALL dials without asking the
        // user, which is why CALL_PHONE must be granted before this runs.
        String dail = "tel:"+branchListDetailsModel.getPhoneNumber();
        callIntent.setData(Uri.parse(dail));
        // Called only from the granted branch of onRequestPermissionsResult.
        startActivity(callIntent);
    }

    /// <summary>
    /// Customer review layout click events and move to Customer Review Fragment.
    /// </summary>
    private void customerReviewLayoutOnClickEvent() {
        String comminglePosition = getActivity().getIntent().toString();
        // The toast shows only when the count is "0" and userStatus equals "bUser". In every other
        // case, the review fragment opens for the deal's master ID.
        if (branchListDetailsModel.getTotalReview().equalsIgnoreCase("0") && userStatus.equalsIgnoreCase("bUser")) {
            Toast.makeText(mContext, R.string.no_reviews_found_for_this_deal, Toast.LENGTH_LONG).show();
        } else {
            if (comminglePosition.contains("RegisterActivity")) {
                // The role string passed to the review screen is "visitor" in both branches; only
                // the container differs.
                CustomerReviewFragment customerReviewFragment = new CustomerReviewFragment(mContext, "visitor", branchListDetailsModel.getDealMasterID());
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, customerReviewFragment, "CustomerReviewFragment").addToBackStack("one").commit();
            } else {
                CustomerReviewFragment customerReviewFragment = new CustomerReviewFragment(mContext, "visitor", branchListDetailsModel.getDealMasterID());
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.login_replce_fragment, customerReviewFragment, "CustomerReviewFragment").addToBackStack("one").commit();
            }
        }
    }

// #endregion On Click Events

    /// <summary>
    /// Initializer all the values to the UI elements.
    /// </summary>
    private void init() {
        // A positive bonus pot location ID swaps the map pin for the yellow bonus-spot icon;
        // otherwise the layout's default pin stays.
        if (branchListDetailsModel.getBonusPotLocationID() > 0) {
            mDistancePinImage.setImageResource(R.mipmap.bonus_spot_icon_yellow);
        }
        mFavoriteIcon.setVisibility(View.VISIBLE);
        // The model stores missing text as the string "null". In that case, the title falls back
        // to the business first name; otherwise it shows the branch description.
        mDealNameTitle.setText(branchListDetailsModel.getBranchDescription().equalsIgnoreCase("null") ? branchListDetailsModel.getFirstName() : branchListDetailsModel.getBranchDescription());
        // Images are loaded from their URLs only when the verified flag equals 1. Any other value
        // shows the local placeholder picture.
        if (branchListDetailsModel.getIsDealImageVerified() == 1) {
            Picasso.with(mContext).load(branchListDetailsModel.getDealImage1()).into(mDealImage);
        }
        else {
            mDealImage.setImageResource(R.mipmap.empty_picture_deal);
        }
        if (branchListDetailsModel.getIsBusinessImageVerified() == 1) {
            Picasso.with(mContext).load(branchListDetailsModel.getBusinessLogoImagePath()).into(mBusinessImage);
        }
        else{
            mBusinessImage.setImageResource(R.mipmap.empty_picture_logo);
        }
        mFirstName.setText(branchListDetailsModel.getFirstName());
        // The address view is looked up here, not in registerIds, so it is bound fresh on each
        // init call.
        TextView mBranchAdress = (TextView)v.findViewById(R.id.visitors_branch_address);
        mBranchAdress.setText(branchListDetailsModel.getAddress());
        CommonMethods commonMethods = new CommonMethods(mContext);
        // CommonMethods decides from the maximum rating which of the five star views appear
        // filled.
        commonMethods.starsRating(branchListDetailsModel.getMaxrating(), mStar1, mStar2, mStar3, mStar4, mStar5);

        mBranchAreaName.setText(branchListDetailsModel.getBranchDescription());
        mPhoneNumber.setText(branchListDetailsModel.getPhoneNumber());
        // The distance is formatted by Utils with the pattern "0.00", then the kilometre suffix
        // from resources is added.
        mDistance.setText(Utils.numberRoundingOff("0.00", branchListDetailsModel.getDistance()) + mContext.getString(R.string.k_m));

        final String aboutUs = branchListDetailsModel.getAboutUs();
        mCouponDiscription.setText(aboutUs);
        // Texts longer than 60 characters show only their first 55, followed by the read-more
        // text. For example, a 70-character text shows characters 0 to 54 plus the link, while a
        // 60-character text is shown whole.
        if (aboutUs.length() > 60) {
            String abbout_us = aboutUs.substring(0, 55);
            // Html.fromHtml renders any markup in the read-more string. The 55-character prefix is
            // trimmed so no trailing space sits before the link.
            mCouponDiscription.setText(Html.fromHtml(abbout_us.trim() + CommonMethods.getReadMore(mContext).trim()));
            mCouponDiscription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionMarkFragment questionMarkFragment = new QuestionMarkFragment(mContext, aboutUs, branchListDetailsModel.getFirstName());
                    // The full, untruncated text opens in a QuestionMarkFragment dialog, shown
                    // with the first name and tagged "Bonus".
                    questionMarkFragment.show(getActivity().getSupportFragmentManager(), "Bonus");
                }
            });
        } else {
            // Short text needs no dialog. Clearing the listener also removes one set by an earlier
            // init on the reused view.
            mCouponDiscription.setOnClickListener(null);
        }

        mTypeOfCoupon.setText(branchListDetailsModel.getTypeOfCoupon());
        final String description = branchListDetailsModel.getDescription();
        mBranchDescription.setText(description);
        // Same 60/55 truncation rule as the about text, but the prefix is not trimmed here, so
        // trailing spaces stay before the read-more text.
        if (description.length() > 60) {
            String discription_us = description.substring(0, 55);
            mBranchDescription.setText(Html.fromHtml(discription_us + CommonMethods.getReadMore(mContext).trim()));
            mBranchDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This dialog gets the full description together with the coupon type, instead
                    // of the first name.
                    QuestionMarkFragment questionMarkFragment = new QuestionMarkFragment(mContext, description, branchListDetailsModel.getTypeOfCoupon());
                    questionMarkFragment.show(getActivity().getSupportFragmentManager(), "Bonus");
                }
            });
        } else {
            // Cleared for the same reason as the about text: the view may carry a listener from an
            // earlier pass.
            mBranchDescription.setOnClickListener(null);
        }

        mCouponIssued.setText(branchListDetailsModel.getTotalNoOfDeal() + mContext.getString(R.string.issued));
        // When the available count is the text "null", the total number issued is shown as
        // available instead.
        if (!branchListDetailsModel.getAvalDealInNumber().equalsIgnoreCase("null")) {
            mCouponBought.setText(branchListDetailsModel.getAvalDealInNumber() + mContext.getString(R.string.available));
        } else {
            mCouponBought.setText(branchListDetailsModel.getTotalNoOfDeal() + mContext.getString(R.string.available));
        }
        // The redeem-before line ends with the promotion end date formatted by Utils. The purchase
        // line below uses the deal end date instead.
        mReedemBefore.setText(mContext.getString(R.string.reedem_before) + Utils.builderDateStringForVerticalSeparator(branchListDetailsModel.getPromotionEndDate()));
        mCouponsPerCustomer.setText("" + branchListDetailsModel.getDealPerCustomer());
        // The per-customer limit must parse as an integer; it picks the singular or plural
        // resource. For example, "3" gives the "coupons can be bought until" text and "1" gives
        // the singular one, both followed by the end date.
        mCanBeBoughtTill.setText(Integer.parseInt(branchListDetailsModel.getDealPerCustomer()) > 1 ? branchListDetailsModel.getDealPerCustomer() + mContext.getString(R.string.coupons_can_be_bought_untill) + Utils.builderDateStringForVerticalSeparator(branchListDetailsModel.getEndDate())
                : branchListDetailsModel.getDealPerCustomer() + mContext.getString(R.string.coupon_can_be_bought_untill) + Utils.builderDateStringForVerticalSeparator(branchListDetailsModel.getEndDate()));
        // Days left come from Utils.getDateDifference on the deal end date, followed by the
        // "remaining" resource text.
        mDaysRemaining.setText(Utils.getDateDifference(branchListDetailsModel.getEndDate()) + mContext.getString(R.string.remaining));
        // A visitor holds no bought coupons, so the count and its message are fixed to zero and
        // the no-coupons text.
        mCouponsToReedem.setText("0");
        mCouponsToReedemTextMessage.setText(mContext.getString(R.string.no_coupons_remaining_to_reedem));
    }

    /// <summary>
    /// Generated the ids of the UI elements business details Fragment.
    /// </summary>
    private void registerIds() {
        // Every lookup is done against the kept root v, so the fields point at the same views
        // whether v was just inflated or reused.
        this.mFavoriteIcon = (ImageView) v.findViewById(R.id.favoriteIcon);
        this.mGiftIcon = (ImageView) v.findViewById(R.id.giftIcon);
        this.mCartIcon = (ImageView) v.findViewById(R.id.cartIcon);
        this.mBarCodeIcon = (ImageView) v.findViewById(R.id.barCode);
        this.mShareIcon = (ImageView) v.findViewById(R.id.shareIcon);
        this.mBackArrow = (ImageView) v.findViewById(R.id.branchDetails_Back_ButtonId);
        this.mDealNameTitle = (TextView) v.findViewById(R.id.couponDetails_BranchNameTopTitle);
        // A TextView only runs marquee scrolling while it is selected, so this lets a long title
        // scroll if the layout asks for marquee.
        this.mDealNameTitle.setSelected(true);
        this.mDealImage = (ImageView) v.findViewById(R.id.branchDetails_dealImage);
        this.mBusinessImage = (ImageView) v.findViewById(R.id.branchDetails_bUserIconImage);
        this.mFirstName = (TextView) v.findViewById(R.id.branchDetails__branch_address);
        this.mPhoneNumber = (TextView) v.findViewById(R.id.branchDetails_phone_number);
        this.mBranchAreaName = (TextView) v.findViewById(R.id.branchDetails_AreaName);
        this.mStar1 = (ImageView) v.findViewById(R.id.branchDetails_star1);
        this.mStar2 = (ImageView) v.findViewById(R.id.branchDetails_star2);
        this.mStar3 = (ImageView) v.findViewById(R.id.branchDetails_star3);
        this.mStar4 = (ImageView) v.findViewById(R.id.branchDetails_star4);
        this.mStar5 = (ImageView) v.findViewById(R.id.branchDetails_star5);
        this.mDistance = (TextView) v.findViewById(R.id.branchDetails_distance);
        this.mDistancePinImage = (ImageView) v.findViewById(R.id.branchDetails_branchLocation);
        this.mCouponDiscription = (TextView) v.findViewById(R.id.branchDetails_couponDescription);
        this.mTypeOfCoupon = (TextView) v.findViewById(R.id.branchDetails_typeOfCoupon);
        this.mCouponIssued = (TextView) v.findViewById(R.id.branchDetails_couponIssued);
        this.mCouponBought = (TextView) v.findViewById(R.id.branchDetails_couponBought);
        this.mReedemBefore = (TextView) v.findViewById(R.id.branchDetails_reedemBefore);
        this.mCouponsPerCustomer = (TextView) v.findViewById(R.id.branchDetails_cuoponsCanBeBought);
        this.mCanBeBoughtTill = (TextView) v.findViewById(R.id.branchDetails_cuoponsCanBeBoughtUntillDate);
        this.mDaysRemaining = (TextView) v.findViewById(R.id.branchDetails_daysRemaining);
        this.mCouponsToReedem = (TextView) v.findViewById(R.id.branchDetails_nocuoponsvailableto);
        this.mCouponsToReedemTextMessage = (TextView) v.findViewById(R.id.branchDetails_nocuoponsvailabletoreedem);
        this.mCustomerReviewLayout = (RelativeLayout) v.findViewById(R.id.branchDetails_customerReviewLayout);
        this.mBranchDescription = (TextView) v.findViewById(R.id.branchDetails__branch_description);
    }
}
