/*
 * Shows the details of one coupon deal at a branch, taken entirely from the BusinessListModel
 * given to the constructor, and lets a customer buy, gift, redeem, share or favorite it, call the
 * branch, open its map, reviews or punch-card loyalty screen. onCreateView reads the session id
 * and user type, then binds views, fills them and attaches click handlers in that order. Network
 * actions go through BusinessServices with this fragment as the callback, and the boolean process
 * flags record which request is pending so the shared gift-coupon callback can tell favorite,
 * template-share and app-share replies apart. Three counters for active, per-customer buyable and
 * in-stock coupons are seeded from the model and updated when the buy, gift or redeem dialogs
 * report back.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.GPSTracker;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.Utility.Validations;
import com.solvavia.teltatra.businessclasses.interfaces.IBuyRedeemCouponDialogListener;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackCouponListener;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businessclasses.models.CouponModel;
import com.solvavia.teltatra.businessclasses.models.MyCouponsListModel;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.fragments.CouponRedemptionCustomerDialogFragmentI;
import com.solvavia.teltatra.customermodule.fragments.CustomerCheckInBusinessDetailsFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerReviewFragment;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackCheckInLoyaltyBusinessListModelsListener;
import com.solvavia.teltatra.customermodule.models.CheckInLoyaltyBusinessListModel;
import com.google.android.gms.maps.SupportMapFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Implements three listener interfaces so the same instance can be handed to BusinessServices
 * calls and to the coupon dialogs, and receive all of their results.
 */
public class BusinessBranchCouponsDetailsFragment extends Fragment implements ICallBackCheckInLoyaltyBusinessListModelsListener, IBuyRedeemCouponDialogListener, ICallBackCouponListener {
    /**
     * Source of every displayed value and of the parameters for each service call and child
     * screen; assigned once in the constructor.
     */
    private final BusinessListModel branchListDetailsModel;
    private final Context mContext;
    /**
     * Read from the session in onCreateView and passed to the favorite, share-by-email and
     * punch-card requests.
     */
    private String sessionId;
    private TextView mDealNameTitle;
    private ImageView mGiftIcon;
    private ImageView mShareIcon;
    private ImageView mCartIcon;
    private ImageView mBarCode;
    private ImageView mDealImage;
    private ImageView mBusinessImage;
    private TextView mPhoneNumber;
    private ImageView mFavoriteIcon;
    private ImageView mLoyaltyIcon;
    private TextView mBranchAreaName;
    private ImageView mBackArrow;
    private TextView mFirstName;
    private ImageView mStar1;
    private ImageView mStar2;
    private ImageView mStar3;
    private ImageView mStar4;
    private ImageView mStar5;
    private TextView mDistance;
    private TextView mCouponDescription;
    private TextView mTypeOfCoupon;
    private TextView mCouponIssued;
    private TextView mCouponBought;
    private TextView mRedeemBefore;
    private TextView mCouponsPerCustomer;
    private TextView mCanBeBoughtTill;
    private TextView mCouponsToRedeem;
    private TextView mCouponsToRedeemTextMessage;
    private RelativeLayout mCustomerReviewLayout;
    private TextView mDaysRemainingForCouponsToRedeem;
    private RelativeLayout mCoupons_to_redeem_RL;
    private TextView mDaysRemaining;
    private ImageView mLocationIconImageView;

    private TextView mBranchDetailsBranchDescription;
    /**
     * Set just before the favorite request and cleared in iCallBackToGiftCoupon; while true, that
     * callback treats its reply as the favorite result.
     */
    private boolean mFavoriteProcess = false;
    /**
     * Holds "0" or "1". It is flipped before the favorite request is sent, so the request carries
     * the desired new state, and flipped back in the callback when the reply is not "Success".
     */
    private String favoriteStatus = "0";
    /**
     * User type from the session, compared case-insensitively with "customer", "bUser" and
     * "branchEmployee" to gate actions and to pick which fragment container to replace.
     */
    private String userStatus;
    /**
     * Count of the user's active coupons, seeded from getNoOfActiveCoupan and refreshed from each
     * dialog result; passed to the gift and redeem dialogs.
     */
    private int mMaxCouponToRedeem = 0;
    /**
     * Set before the punch-card request and cleared once iCallBackCheckInLoyaltyBusinessListModels
     * handles the reply.
     */
    private boolean mLoyaltyIconProcess = false;
    /**
     * Marks a pending share-message request whose reply is handed to the system share flow.
     */
    private boolean mShareIConProcess=false;
    /**
     * How many more coupons this customer may buy, seeded from getRemainingCoupanToBuy and
     * replaced by the value returned after a purchase; passed to the buy dialog.
     */
    private int mMaxCouponToBuy = 0;
    /**
     * Created only when the share icon is tapped; both share replies dismiss it.
     */
    Dialog sharingOptionsDialog;
    /**
     * Marks a pending share-by-email request; its reply shows a success toast and closes the
     * sharing dialog.
     */
    private boolean mShareIConForTemplateProcess = false;
    /**
     * Coupons left in stock for all customers, parsed in init; the cart icon refuses to open the
     * buy dialog while it is 0 or less, and each purchase subtracts the bought count.
     */
    private int mNumberOfCouponAvailableToBuy = 0;

    /**
     * Stores the context used for resources, toasts and services, and the model describing the
     * deal to display.
     */
    public BusinessBranchCouponsDetailsFragment(Context context, BusinessListModel itemClickBranchListModel) {
        this.mContext = context;
        this.branchListDetailsModel = itemClickBranchListModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.business_branch_details_fragment_layout, container, false);
        // userStatus must be read before init runs, because init branches on it for the favorite
        // and loyalty icons.
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        userStatus = ApplicationController.getSessionManager(mContext).getKeyUserType();
        // Views are looked up first because init and registerEvents both dereference the view
        // fields.
        registerIds(v);
        init(v);
        registerEvents();
        return v;
    }

    /**
     * Wires every tappable view. Buy, gift, redeem, share and favorite act only for a "customer"
     * user, so business users see the same screen without those actions.
     */
    private void registerEvents() {
        mLoyaltyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the user type from the session again rather than using userStatus, and
                // proceeds only for customers on deals flagged for punch-card loyalty.
                if (ApplicationController.getSessionManager(mContext).getKeyUserType().equalsIgnoreCase("customer")) {
                    if (branchListDetailsModel.isPunchCardLoyality()) {
                        loyaltyIconClickEvent();
                    }
                }
            }
        });

        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backArrowOnClickEvents();
            }
        });
        mLocationIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMapViewForBranchFragment showMapViewForBranchFragment = new ShowMapViewForBranchFragment(mContext, branchListDetailsModel.getLatitude(), branchListDetailsModel.getLongitude(), branchListDetailsModel.getBranchDescription(), branchListDetailsModel.getFirstName(), branchListDetailsModel.getAddress());
                int id;
                // Any user type other than "customer" gets the business container.
                if (!userStatus.equalsIgnoreCase("customer")) {
                    id = R.id.business_replace_fragment;
                } else {
                    id = R.id.customer_replce_fragment;
                }
                // Added to the back stack so pressing back returns to this details screen.
                getActivity().getSupportFragmentManager().beginTransaction().replace(id, showMapViewForBranchFragment, "ShowMapViewForBranchFragmentTag1").addToBackStack(null).commit();

            }
        });

        mCustomerReviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before opening reviews; without it an alert is shown and
                // no navigation happens.
                ConnectionManager connectionManager = new ConnectionManager(mContext);
                boolean isNetworkAvailable = connectionManager.checkInternetConnection(mContext);
                if (isNetworkAvailable) {
                    customerReviewLayoutOnClickEvent();

                } else {

                    PopUp popUp = new PopUp(mContext);
                    popUp.showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);

                }

            }
        });

        mPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is not placed here; it is placed from onRequestPermissionsResult once
                // CALL_PHONE is granted.
                EnableRuntimePermission();

            }
        });

        mBarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userStatus.equalsIgnoreCase("customer")) {

                    barCodeOnClickEvent();
                }
            }
        });
        mCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userStatus.equalsIgnoreCase("customer")) {
                    // Uses the stock count parsed in init. For example, when the available count
                    // is "0" or not a number the value is 0, so the no-more-coupons alert appears
                    // instead of the buy dialog.
                    if (mNumberOfCouponAvailableToBuy > 0) {
                        cartIconOnClickEvent();
                    } else {
                        PopUp popUp = new PopUp(mContext);
                        popUp.showAlertDialog(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.sorry_no_more_coupons_available_to_buy), false);
                    }
                }
            }
        });

        mGiftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userStatus.equalsIgnoreCase("customer")) {
                    giftIconOnClickEvent();
                }
            }
        });

        mShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userStatus.equalsIgnoreCase("customer")) {
                    shareButtonOnClickEvent();
                }

            }
        });

        mFavoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userStatus.equalsIgnoreCase("customer")) {
                    // The flag and the flip happen before the request so that the callback knows a
                    // favorite reply is expected and which state was asked for; for example, "0"
                    // becomes "1" and "1" is sent.
                    mFavoriteProcess = true;
                    favoriteStatus = favoriteStatus.equalsIgnoreCase("0") ? "1" : "0";
                    BusinessServices.callServiceForFavoriteIcon(mContext, BusinessBranchCouponsDetailsFragment.this, sessionId, favoriteStatus, branchListDetailsModel.getDealMasterID());
                }

            }
        });
    }

    /**
     * Builds the sharing dialog. The second option requests a share message from the server, the
     * first toggles an email field, and the send button mails the deal to a validated address.
     */
    private void shareButtonOnClickEvent() {

        sharingOptionsDialog = new Dialog(mContext);
        // Android requires requestFeature to be called before setContentView, so the title is
        // removed first.
        sharingOptionsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        sharingOptionsDialog.setContentView(R.layout.select_sharing_option_pop_up_layout);
        sharingOptionsDialog.show();
        final RelativeLayout firstRelativeLayout = (RelativeLayout) sharingOptionsDialog.findViewById(R.id.sharing_pop_up_first_option_RL);
        RelativeLayout secondRelativeLayout = (RelativeLayout) sharingOptionsDialog.findViewById(R.id.sharing_pop_up_second_option_RL);
        final RelativeLayout emailRelativeLayout = (RelativeLayout) sharingOptionsDialog.findViewById(R.id.sharing_pop_up_edit_text_RL);
        Button sendButton = (Button) sharingOptionsDialog.findViewById(R.id.sharing_pop_up_first_option_button);
        final EditText email = (EditText) sharingOptionsDialog.findViewById(R.id.sharing_pop_up_edit_text);
        secondRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before the request so iCallBackToGiftCoupon routes the
                // reply to the share flow.
                mShareIConProcess=true;
                BusinessServices.callServiceForCouponShare(mContext, branchListDetailsModel, BusinessBranchCouponsDetailsFragment.this);

            }
        });

        firstRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing the email field also hides the soft keyboard that may still be
                // attached to it.
                if (emailRelativeLayout.getVisibility() == View.VISIBLE) {
                    emailRelativeLayout.setVisibility(View.GONE);
                    CommonMethods.hideSoftKeyBoard(mContext, email);
                } else {
                    emailRelativeLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validations validations = new Validations();
                boolean isValidEmail = validations.isValidEmail(email.getText().toString());
                // Only an address accepted by Validations is sent; otherwise a toast is shown and
                // the dialog stays open for correction.
                if (isValidEmail) {
                    CommonMethods.hideSoftKeyBoard(mContext, email);
                    sendMail(email.getText().toString());
                } else {
                    Toast.makeText(mContext, R.string.email_validation_msg, Toast.LENGTH_LONG).show();
                }


            }
        });
    }

    /**
     * Sets the template-share flag and sends the trimmed address with the deal model; the reply
     * closes the sharing dialog and shows a success toast.
     */
    private void sendMail(String eMail) {

        mShareIConForTemplateProcess = true;
        BusinessServices.callServiceForShareCoupon(mContext, sessionId, eMail.trim(), branchListDetailsModel, this);

    }

    /**
     * Sends the deal, a GPSTracker and the session id; the list of matching businesses comes back
     * through iCallBackCheckInLoyaltyBusinessListModels.
     */
    private void loyaltyIconClickEvent() {
        mLoyaltyIconProcess = true;
        GPSTracker gpsTracker = new GPSTracker(mContext);
        BusinessServices.callServiceForSelectUserPunchCardDetails(mContext, branchListDetailsModel, gpsTracker, sessionId, this);
    }


    private void giftIconOnClickEvent() {
        // The dialog receives the active-coupon count and this fragment as listener, so its result
        // arrives in onFinishBuyingCouponsDialog.
        GiftCouponsDialogFragment giftCouponsDialogFragment = new GiftCouponsDialogFragment(mContext, branchListDetailsModel, mMaxCouponToRedeem, this);
        giftCouponsDialogFragment.setCancelable(true);
        giftCouponsDialogFragment.show(getActivity().getSupportFragmentManager(), "Buy Coupon");
    }


    private void cartIconOnClickEvent() {
        // The dialog receives the per-customer remaining buy count, and its result arrives in
        // onFinishBuyingCouponsDialog.
        BuyCouponsDialogFragment buyCouponsDialogFragment = new BuyCouponsDialogFragment(mContext, branchListDetailsModel, mMaxCouponToBuy, this);
        buyCouponsDialogFragment.setCancelable(true);
        buyCouponsDialogFragment.show(getActivity().getSupportFragmentManager(), "Buy Coupon");
    }


    private void barCodeOnClickEvent() {

        // Uses a setter for the listener and is shown non-cancelable, so it closes only through
        // its own controls; it is shown with this fragment's own fragment manager.
        CouponRedemptionCustomerDialogFragmentI couponRedemptionCustomerDialogFragment = new CouponRedemptionCustomerDialogFragmentI(mContext, branchListDetailsModel, mMaxCouponToRedeem);
        couponRedemptionCustomerDialogFragment.setBuyRedeemListener(this);
        couponRedemptionCustomerDialogFragment.setCancelable(false);
        couponRedemptionCustomerDialogFragment.show(getFragmentManager(), "Redeem Coupon");
    }

    /**
     * Replaces this screen with the coupon list for the same branch ID, in the customer or
     * business container depending on the user type. A user type other than customer, bUser or
     * branchEmployee leaves the screen unchanged.
     */
    public void backArrowOnClickEvents() {

        if (ApplicationController.getSessionManager(mContext).getKeyUserType().equalsIgnoreCase("customer")) {
            BusinessBranchCouponsFragment businessBranchCouponsFragment = new BusinessBranchCouponsFragment(mContext, branchListDetailsModel.getBranchID());
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.customer_replce_fragment, businessBranchCouponsFragment, "businessBranchCouponFragmentTag").addToBackStack(null).commit();
        }
        if (ApplicationController.getSessionManager(mContext).getKeyUserType().equalsIgnoreCase("bUser") || ApplicationController.getSessionManager(mContext).getKeyUserType().equalsIgnoreCase("branchEmployee")) {
            BusinessBranchCouponsFragment businessBranchCouponsFragment = new BusinessBranchCouponsFragment(mContext, branchListDetailsModel.getBranchID());
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.business_replace_fragment, businessBranchCouponsFragment, "businessBranchCouponsFragmentTag").addToBackStack(null).commit();
        }

    }

    /**
     * ACTION_CALL dials immediately and needs the CALL_PHONE permission, which is why this is only
     * reached after the permission is granted.
     */
    private void phoneNumberOnClickEvent() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        String phone = "tel:" + branchListDetailsModel.getPhoneNumber();
        callIntent.setData(Uri.parse(phone));
        startActivity(callIntent);
    }

    public void EnableRuntimePermission() {

        // Request code 1 is the value handled in onRequestPermissionsResult.
        requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                // grantResults can be empty when the permission request is interrupted, so its
                // length is checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "Permission Granted, Now you can CALL.", Toast.LENGTH_LONG).show();
                    phoneNumberOnClickEvent();
                } else {
                    Toast.makeText(mContext, "Permission Canceled, Now you cannot CALL.", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reviews open unless the deal has "0" reviews and the user is "bUser". A customer with zero
     * reviews still opens the screen; a bUser with zero reviews gets a toast instead.
     */
    private void customerReviewLayoutOnClickEvent() {
        if (!branchListDetailsModel.getTotalReview().equalsIgnoreCase("0") || !userStatus.equalsIgnoreCase("bUser")) {
            CustomerReviewFragment customerReviewFragment = new CustomerReviewFragment(mContext, userStatus, branchListDetailsModel.getDealMasterID());
            int ID;
            // bUser and branchEmployee use the business container; every other type uses the
            // customer container.
            if (userStatus.equalsIgnoreCase("bUser") || userStatus.equalsIgnoreCase("branchEmployee")) {
                ID = R.id.business_replace_fragment;
            } else {
                ID = R.id.customer_replce_fragment;
            }
            getActivity().getSupportFragmentManager().beginTransaction().replace(ID, customerReviewFragment, "CustomerReviewFragment").addToBackStack(null).commit();
        } else {
            Toast.makeText(mContext, R.string.no_reviews_found_for_this_deal, Toast.LENGTH_LONG).show();
        }
    }

    private void init(View v) {
        if (userStatus.equalsIgnoreCase("customer")) {
            // favoriteStatus starts from the server's value so the first tap toggles from the real
            // state.
            favoriteStatus = branchListDetailsModel.getFavoriteStatus();
            if (branchListDetailsModel.getFavoriteStatus().equalsIgnoreCase("1")) {
                mLocationIconImageView.setImageResource(R.mipmap.favorite_map_pin);
            }
            mFavoriteIcon.setImageResource(branchListDetailsModel.getFavoriteStatus().equalsIgnoreCase("0") ? R.mipmap.gray_favorite_icon : R.mipmap.pink_favorite_icon);
            // The green check-in icon is shown only when the deal has punch-card loyalty and a
            // positive loyalty ID.
            if (branchListDetailsModel.isPunchCardLoyality() && branchListDetailsModel.getLoyaltyID() > 0) {
                mLoyaltyIcon.setImageResource(R.mipmap.checkin_green);
            }
        } else {
            mFavoriteIcon.setVisibility(View.GONE);
        }
        // These counters are set before any view that prints them is filled below.
        mMaxCouponToRedeem = branchListDetailsModel.getNoOfActiveCoupan();
        mMaxCouponToBuy = branchListDetailsModel.getRemainingCoupanToBuy();
        // Runs after the favorite pin is set, so a bonus-pot location's icon replaces the favorite
        // pin.
        if (branchListDetailsModel.getBonusPotLocationID() > 0) {
            mLocationIconImageView.setImageResource(R.mipmap.bonus_spot_icon_yellow);
        }
        // When the branch description is the literal text "null", the title falls back to the
        // first name.
        mDealNameTitle.setText(branchListDetailsModel.getBranchDescription().equalsIgnoreCase("null") ? branchListDetailsModel.getFirstName() : branchListDetailsModel.getBranchDescription());

        // Remote images are loaded with Picasso only when the verified flag equals 1; any other
        // value shows a local placeholder.
        if (branchListDetailsModel.getIsDealImageVerified() == 1) {
            Picasso.with(mContext).load(branchListDetailsModel.getDealImage1()).into(mDealImage);
        } else {
            mDealImage.setImageResource(R.mipmap.empty_picture_deal);
        }

        if (branchListDetailsModel.getIsBusinessImageVerified() == 1) {
            Picasso.with(mContext).load(branchListDetailsModel.getBusinessLogoImagePath()).into(mBusinessImage);
        } else {
            mBusinessImage.setImageResource(R.mipmap.empty_picture_logo);
        }
        mFirstName.setText(branchListDetailsModel.getFirstName());
        TextView branchAddress = (TextView) v.findViewById(R.id.branchDetails_branch_address);
        branchAddress.setText(branchListDetailsModel.getAddress());
        CommonMethods commonMethods = new CommonMethods(mContext);
        commonMethods.starsRating(branchListDetailsModel.getMaxrating(), mStar1, mStar2, mStar3, mStar4, mStar5);
        mBranchAreaName.setText(branchListDetailsModel.getBranchDescription());
        mPhoneNumber.setText(branchListDetailsModel.getPhoneNumber());
        // The distance is formatted by Utils with the pattern "0.00" and followed by the kilometre
        // suffix.
        mDistance.setText(Utils.numberRoundingOff("0.00", branchListDetailsModel.getDistance()) + " " + mContext.getString(R.string.k_m));
        final String aboutUs = branchListDetailsModel.getAboutUs();
        mCouponDescription.setText(aboutUs);
        String moreString;
        // Text longer than 60 characters is cut to its first 55, followed by the read-more markup
        // rendered as HTML, and a tap opens the full text. For example, an 80-character text shows
        // 55 characters plus read-more; text of 60 or fewer is shown whole and the tap listener is
        // removed.
        if (aboutUs.length() > 60) {
            String subString = aboutUs.substring(0, 55);
            moreString = subString.trim() + " " + CommonMethods.getReadMore(mContext).trim();
            mCouponDescription.setText(Html.fromHtml(moreString));
            mCouponDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionMarkFragment questionMarkFragment = new QuestionMarkFragment(mContext, aboutUs, branchListDetailsModel.getFirstName());
                    questionMarkFragment.show(getActivity().getSupportFragmentManager(), "Bonus");
                }
            });
        } else {
            mCouponDescription.setOnClickListener(null);
        }


        mTypeOfCoupon.setText(branchListDetailsModel.getTypeOfCoupon());
        final String description = branchListDetailsModel.getDescription();
        mBranchDetailsBranchDescription.setText(description);
        String string;
        // Same truncation rule as the about-us text, with the coupon type as the title of the
        // full-text pop-up.
        if (description.length() > 60) {
            String subString = description.substring(0, 55);
            string = subString.trim() + CommonMethods.getReadMore(mContext).trim();
            mBranchDetailsBranchDescription.setText(Html.fromHtml(string));
            mBranchDetailsBranchDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionMarkFragment questionMarkFragment = new QuestionMarkFragment(mContext, description, branchListDetailsModel.getTypeOfCoupon());
                    questionMarkFragment.show(getActivity().getSupportFragmentManager(), "Bonus");
                }
            });
        } else {
            mBranchDetailsBranchDescription.setOnClickListener(null);
        }


        mCouponIssued.setText(branchListDetailsModel.getTotalNoOfDeal() + mContext.getString(R.string.issued));
        // Starts from the total issued and uses the available count instead unless that value is
        // the literal text "null".
        String couponCount = branchListDetailsModel.getTotalNoOfDeal();
        if (!branchListDetailsModel.getAvalDealInNumber().equalsIgnoreCase("null")) {
            mCouponBought.setText(branchListDetailsModel.getAvalDealInNumber() + mContext.getString(R.string.available));
            couponCount = branchListDetailsModel.getAvalDealInNumber();
        }
        mCouponBought.setText(couponCount + mContext.getString(R.string.available));
        // Any unparseable count gives 0, which blocks the cart icon from opening the buy dialog.
        try {
            mNumberOfCouponAvailableToBuy = Integer.parseInt(couponCount);
        } catch (Exception e) {
            mNumberOfCouponAvailableToBuy = 0;
        }

        mRedeemBefore.setText(mContext.getString(R.string.reedem_before) + Utils.builderDateStringForVerticalSeparator(branchListDetailsModel.getPromotionEndDate()));
        mCouponsPerCustomer.setText("" + mMaxCouponToBuy);
        // Uses the plural string for counts above 1 and the singular string for 1 or 0; for
        // example, 3 gives "3" plus the plural text and the end date.
        mCanBeBoughtTill.setText(mMaxCouponToBuy > 1 ? mMaxCouponToBuy + mContext.getString(R.string.coupons_can_be_bought_untill) + Utils.builderDateStringForVerticalSeparator(branchListDetailsModel.getEndDate()) : mMaxCouponToBuy + mContext.getString(R.string.coupon_can_be_bought_untill) + Utils.builderDateStringForVerticalSeparator(branchListDetailsModel.getEndDate()));
        mDaysRemaining.setText(Utils.getDateDifference(branchListDetailsModel.getEndDate()) + mContext.getString(R.string.remaining));
        mCouponsToRedeem.setText("" + mMaxCouponToRedeem);

        // A non-zero active count highlights the redeem area in yellow and shows the days left
        // until the promotion end date; zero only shows the no-coupons message.
        if (branchListDetailsModel.getNoOfActiveCoupan() != 0) {
            mCoupons_to_redeem_RL.setBackgroundColor(getResources().getColor(R.color.button_yellow));
            mCouponsToRedeemTextMessage.setText(mMaxCouponToRedeem > 1 ? mMaxCouponToRedeem + mContext.getString(R.string.coupons_remaining_to_reedem) : mMaxCouponToRedeem + mContext.getString(R.string.coupon_remaining_to_reedem));
            mDaysRemainingForCouponsToRedeem.setText(Utils.getDateDifference(branchListDetailsModel.getPromotionEndDate()) + mContext.getString(R.string.remaining));
        } else {
            mCouponsToRedeemTextMessage.setText(mContext.getString(R.string.no_coupons_remaining_to_reedem));
        }
    }

    /**
     * Builds a non-cancelable message dialog whose single "Yes" button dismisses it, and returns
     * the dialog already shown.
     */
    private AlertDialog confirmDialog(String messageIN) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext).setMessage(messageIN).setCancelable(false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        return alertDialog.show();
    }

    private void registerIds(View v) {
        mFavoriteIcon = (ImageView) v.findViewById(R.id.favoriteIcon);
        mLoyaltyIcon = (ImageView) v.findViewById(R.id.branchDetails_loyaltyIcon);
        mBarCode = (ImageView) v.findViewById(R.id.barCode);
        mCartIcon = (ImageView) v.findViewById(R.id.cartIcon);
        mShareIcon = (ImageView) v.findViewById(R.id.shareIcon);
        mGiftIcon = (ImageView) v.findViewById(R.id.giftIcon);
        mBackArrow = (ImageView) v.findViewById(R.id.branchDetails_Back_ButtonId);
        mDealNameTitle = (TextView) v.findViewById(R.id.couponDetails_BranchNameTopTitle);
        // Selecting the title TextView lets a marquee ellipsize scroll, if the layout sets one.
        mDealNameTitle.setSelected(true);
        mDealImage = (ImageView) v.findViewById(R.id.branchDetails_dealImage);
        mBusinessImage = (ImageView) v.findViewById(R.id.branchDetails_bUserIconImage);
        mFirstName = (TextView) v.findViewById(R.id.branchDetails__branch_address);
        mPhoneNumber = (TextView) v.findViewById(R.id.branchDetails_phone_number);
        mBranchAreaName = (TextView) v.findViewById(R.id.branchDetails_AreaName);
        mStar1 = (ImageView) v.findViewById(R.id.branchDetails_star1);
        mStar2 = (ImageView) v.findViewById(R.id.branchDetails_star2);
        mStar3 = (ImageView) v.findViewById(R.id.branchDetails_star3);
        mStar4 = (ImageView) v.findViewById(R.id.branchDetails_star4);
        mStar5 = (ImageView) v.findViewById(R.id.branchDetails_star5);
        mDistance = (TextView) v.findViewById(R.id.branchDetails_distance);
        mCouponDescription = (TextView) v.findViewById(R.id.branchDetails_couponDescription);
        mTypeOfCoupon = (TextView) v.findViewById(R.id.branchDetails_typeOfCoupon);
        mCouponIssued = (TextView) v.findViewById(R.id.branchDetails_couponIssued);
        mCouponBought = (TextView) v.findViewById(R.id.branchDetails_couponBought);
        mRedeemBefore = (TextView) v.findViewById(R.id.branchDetails_reedemBefore);
        mCouponsPerCustomer = (TextView) v.findViewById(R.id.branchDetails_cuoponsCanBeBought);
        mCanBeBoughtTill = (TextView) v.findViewById(R.id.branchDetails_cuoponsCanBeBoughtUntillDate);
        mDaysRemaining = (TextView) v.findViewById(R.id.branchDetails_daysRemaining);
        mCouponsToRedeem = (TextView) v.findViewById(R.id.branchDetails_nocuoponsvailableto);
        mCouponsToRedeemTextMessage = (TextView) v.findViewById(R.id.branchDetails_nocuoponsvailabletoreedem);
        mCustomerReviewLayout = (RelativeLayout) v.findViewById(R.id.branchDetails_customerReviewLayout);
        mCoupons_to_redeem_RL = (RelativeLayout) v.findViewById(R.id.coupons_to_redeem_RL);
        mDaysRemainingForCouponsToRedeem = (TextView) v.findViewById(R.id.branchDetails_daysRemainingToReddemActiveCoupons);
        mLocationIconImageView = (ImageView) v.findViewById(R.id.branchDetails_branchLocation);
        mBranchDetailsBranchDescription = (TextView) v.findViewById(R.id.branchDetails__branch_description);
    }

    /**
     * The map child fragment is removed only when the hosting activity itself is being destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity().isDestroyed()) {
            Utils.removeMapFragment(getActivity(), ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.businessCouponsMap)));
        }
    }

    /**
     * Runs after the buy, gift or redeem dialogs finish. Only type "Buy" does the purchase
     * bookkeeping. That bookkeeping also runs only while the active coupon count is not zero.
     */
    @Override
    public void onFinishBuyingCouponsDialog(CouponModel couponModel, String type) {
        // The active count and its label are refreshed for every dialog type before the type
        // check.
        mCouponsToRedeem.setText("" + couponModel.getNoOfActiveCoupan());
        mMaxCouponToRedeem = couponModel.getNoOfActiveCoupan();

        if (couponModel.getNoOfActiveCoupan() != 0) {
            mCoupons_to_redeem_RL.setBackgroundColor(getResources().getColor(R.color.button_yellow));
            mCouponsToRedeemTextMessage.setText(mMaxCouponToRedeem > 1 ? mMaxCouponToRedeem + mContext.getString(R.string.coupons_remaining_to_reedem) : mMaxCouponToRedeem + mContext.getString(R.string.coupon_remaining_to_reedem));
            if (type.equalsIgnoreCase("Buy")) {
                // The bought quantity comes back as a string and is subtracted from stock; for
                // example, 10 available and 3 bought leaves 7.
                mNumberOfCouponAvailableToBuy -= Integer.parseInt(couponModel.getCouponCount());
                mCouponBought.setText(mNumberOfCouponAvailableToBuy + mContext.getString(R.string.available));
                mMaxCouponToBuy = couponModel.getRemainingCoupanToBuy();
                mCouponsPerCustomer.setText("" + mMaxCouponToBuy);
                mCanBeBoughtTill.setText(mMaxCouponToBuy > 1 ? mMaxCouponToBuy + mContext.getString(R.string.coupons_can_be_bought_untill) + Utils.builderDateStringForVerticalSeparator(branchListDetailsModel.getEndDate()) : mMaxCouponToBuy + mContext.getString(R.string.coupon_can_be_bought_untill) + Utils.builderDateStringForVerticalSeparator(branchListDetailsModel.getEndDate()));

                // The transaction ID is shown only when it is not the literal text "null".
                if (!couponModel.getTransactionID().equalsIgnoreCase("null")) {
                    Toast.makeText(mContext, mContext.getString(R.string.your_transaction_id_is) + couponModel.getTransactionID(), Toast.LENGTH_LONG).show();
                }
            }
            mDaysRemainingForCouponsToRedeem.setText(Utils.getDateDifference(branchListDetailsModel.getPromotionEndDate()) + mContext.getString(R.string.remaining));
        } else {
            // With no active coupons left, the highlight is replaced by the top-bar colour and the
            // no-coupons message.
            mCoupons_to_redeem_RL.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));
            mCouponsToRedeemTextMessage.setText(mContext.getString(R.string.no_coupons_remaining_to_reedem));
        }

    }

    @Override
    public void iCallBackToBusinessCoupon(ArrayList<MyCouponsListModel> myCouponsListModels) {

    }

    @Override
    public void iCallBackToCouponBusinessModel(MyCouponsListModel myCouponsListModel) {

    }

    /**
     * Dispatches on the pending-request flags, checked in priority order: favorite, then share by
     * email, then share via the app. A reply arriving with no flag set is ignored.
     */
    @Override
    public void iCallBackToGiftCoupon(CouponModel couponModel) {
        if (mFavoriteProcess) {
            // On success the icons follow the status that was sent: "1" shows the pink heart and
            // favorite pin, "0" the gray heart and plain distance pin.
            if (couponModel.getStatus().equalsIgnoreCase("Success") && favoriteStatus.equalsIgnoreCase("1")) {
                mFavoriteIcon.setImageResource(R.mipmap.pink_favorite_icon);
                mLocationIconImageView.setImageResource(R.mipmap.favorite_map_pin);
            } else {
                if (couponModel.getStatus().equalsIgnoreCase("Success") && favoriteStatus.equalsIgnoreCase("0")) {
                    mFavoriteIcon.setImageResource(R.mipmap.gray_favorite_icon);
                    mLocationIconImageView.setImageResource(R.mipmap.distance_icon_black_);
                } else {
                    // Any non-success reply undoes the flip made before the request; for example,
                    // "0" tapped became "1", and a failure returns it to "0" with the gray heart.
                    favoriteStatus = favoriteStatus.equalsIgnoreCase("0") ? "1" : "0";
                    mFavoriteIcon.setImageResource(favoriteStatus.equalsIgnoreCase("0") ? R.mipmap.gray_favorite_icon : R.mipmap.pink_favorite_icon);
                }
            }
            // Applied last so a bonus-pot location keeps its icon whatever the favorite result.
            if (branchListDetailsModel.getBonusPotLocationID() > 0) {
                mLocationIconImageView.setImageResource(R.mipmap.bonus_spot_icon_yellow);
            }
            mFavoriteProcess = false;
        } else {
            if (mShareIConForTemplateProcess){
                Toast.makeText(mContext,"Deal has been shared successfully.",Toast.LENGTH_LONG).show();
                sharingOptionsDialog.dismiss();
                mShareIConForTemplateProcess=false;
            }else {
                if (mShareIConProcess){
                    CommonMethods commonMethods = new CommonMethods(mContext);
                    // Share text is built from the branch name, the signed-in user's name, the
                    // coupon type and the message returned by the server.
                    commonMethods.shareIconOnClickEvent(getActivity(), branchListDetailsModel.getFirstName(), ApplicationController.getSessionManager(mContext).getKeyName(), branchListDetailsModel.getTypeOfCoupon(), couponModel.getMessage());
                    sharingOptionsDialog.dismiss();
                    mShareIConProcess=false;
                }
            }
        }
    }

    @Override
    public void iCallBackCheckInLoyaltyBusinessListModels(ArrayList<CheckInLoyaltyBusinessListModel> checkInLoyaltyBusinessListModels) {
        // Handled only when the loyalty icon started the request; the flag is cleared whatever the
        // result.
        if (mLoyaltyIconProcess) {

            if (checkInLoyaltyBusinessListModels.size() > 0) {

                // The map child fragment is removed before the replacement, and the first returned
                // business is opened in the customer container under the back-stack name "one".
                Utils.removeMapFragment(getActivity(), ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.businessCouponsMap)));
                CustomerCheckInBusinessDetailsFragment customerLoyaltyBusinessDetailsFragment = new CustomerCheckInBusinessDetailsFragment(mContext, checkInLoyaltyBusinessListModels.get(0));
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.customer_replce_fragment, customerLoyaltyBusinessDetailsFragment, "customerCheckInBusinessDetailsFragmentTag2").addToBackStack("one").commit();
            } else {
                Toast.makeText(mContext, R.string.no_record_found, Toast.LENGTH_LONG).show();
            }
            mLoyaltyIconProcess = false;
        }
    }

    @Override
    public void iCallBackCheckInLoyaltyBusinessList(CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel) {

    }

    @Override
    public void iCallBack() {

    }




}
