/*
 * Shows the details of one active wallet coupon taken from the WalletActiveCouponsModel handed to
 * the constructor. onCreateView inflates the layout, then registerIds binds the views, init fills
 * them from the model, and registerEvents wires the clicks; this order matters because each step
 * reads fields set by the one before. Favourite, share and email-share clicks call
 * CustomerServices, and every reply returns through iCallBackCouponModel, which uses three boolean
 * flags to tell which request it answers. The gift and redeem dialogs report back through
 * onFinishBuyingCouponsDialog, which refreshes the counters and mMaxCouponToRedeem. Screens opened
 * from here replace the customer_replce_fragment container and are added to the back stack.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.Utility.Validations;
import com.solvavia.teltatra.businessclasses.fragments.GiftCouponsDialogFragment;
import com.solvavia.teltatra.businessclasses.fragments.QuestionMarkFragment;
import com.solvavia.teltatra.businessclasses.fragments.ShowMapViewForBranchFragment;
import com.solvavia.teltatra.businessclasses.interfaces.IBuyRedeemCouponDialogListener;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businessclasses.models.CouponModel;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackCouponModelListener;
import com.solvavia.teltatra.customermodule.models.WalletActiveCouponsModel;
import com.solvavia.teltatra.customermodule.services.CustomerServices;
import com.google.android.gms.maps.SupportMapFragment;
import com.squareup.picasso.Picasso;

public class CustomerWalletActiveCouponsDetailsFragment extends Fragment implements IBuyRedeemCouponDialogListener, ICallBackCouponModelListener {

    /**
     * Root view inflated in onCreateView; every findViewById in registerIds and init reads from
     * it, so it must be set before either runs.
     */
    View v;
    private ImageView mFavoriteIcon, mBackArrow, mBarCode, mGiftIcon, mDealImage, mBusinessImage, mStar1, mStar2, mStar3, mStar4, mStar5, mLocationIconImageView, mShareIcon;
    private TextView mDealNameTitle, mDistance, mCouponDiscription, mTypeOfCoupon, mCouponIssued, mCouponBought, mRedeemBefore, mCouponsPerCustomer, mCanBeBoughtTill, mDaysRemaining, mCoponsToReedem, mCoponsToReedemTextMessage, mPhoneNumber, mFirstName, mBranchDescription, mBranchAreaName, mDaysRemainingforCouponsToReddem;
    /**
     * Count of coupons the customer can still redeem. init seeds it from the model's active-coupon
     * count, onFinishBuyingCouponsDialog replaces it after a buy or redeem, and it is passed to
     * the gift and redeem dialogs.
     */
    private int mMaxCouponToRedeem;
    private RelativeLayout mCustomerReviewLayout, mCoupons_to_redeem_RL;
    /**
     * Set just before the favourite request and cleared when its reply is handled, so
     * iCallBackCouponModel knows the reply belongs to the favourite toggle.
     */
    private boolean mFavoriteProcess = false;
    /**
     * favoriteStatus holds the text "1"/"0" or "true"/"false"; init overwrites the "false" default
     * with the model's value for customers, and favoriteIconOnClickEvent flips it before each
     * request.
     */
    private String userStatus, favoriteStatus = "false", sessionId;
    /**
     * Reduced copy of the wallet model built in registerEvents; it carries only the fields the
     * gift and redeem dialogs read.
     */
    private BusinessListModel businessListModel;
    private WalletActiveCouponsModel branchListDetailsModel;
    CustomerWalletFragment customerWalletFragment;
    private Dialog sharingOptionsDialog;
    /**
     * Routing flags for the two share requests: the first marks a request for share content, the
     * second an email share. Each is cleared when its reply arrives.
     */
    private boolean mShareIConProcess = false, mShareIConForTemplateProcess = false;


    private Context mContext;

    public CustomerWalletActiveCouponsDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the context, the wallet model and the user status for later use; all later code reads
     * mContext rather than the host activity for strings, toasts and services.
     */
    public CustomerWalletActiveCouponsDetailsFragment(Context mContext, WalletActiveCouponsModel itemClickBranchListModel,
                                                      String userStatus, CustomerWalletFragment customerWalletFragment) {
        this.mContext = mContext;
        branchListDetailsModel = itemClickBranchListModel;
        this.userStatus = userStatus;

        this.customerWalletFragment = customerWalletFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container; the fragment transaction adds
        // it.
        v = inflater.inflate(R.layout.business_branch_details_fragment_layout, container, false);
        // The session id is read once here and reused by the favourite and email-share service
        // calls.
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();

        // registerIds must come first because init and registerEvents dereference the view fields
        // it assigns; registerEvents also builds businessListModel, which the dialogs need before
        // they can open.
        registerIds();
        init();
        registerEvents();


        return v;
    }

    private void registerEvents() {
        // The five copied fields (active count, deal id, branch id, per-customer limit, first
        // name) are what GiftCouponsDialogFragment and CouponRedemptionCustomerDialogFragmentI
        // receive; any other field of businessListModel stays at its default.
        businessListModel = new BusinessListModel();
        businessListModel.setNoOfActiveCoupan(branchListDetailsModel.getNoOfActiveCoupan());
        businessListModel.setDealMasterID(branchListDetailsModel.getDealMasterID());
        businessListModel.setBranchID(branchListDetailsModel.getBranchID());
        businessListModel.setDealPerCustomer(branchListDetailsModel.getDealPerCustomer());
        businessListModel.setFirstName(branchListDetailsModel.getFirstName());

        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backArrowOnClickEvents();
            }
        });

        mCustomerReviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionManager connectionManager = new ConnectionManager(mContext);
                // Connectivity is checked before opening the review screen; without a connection
                // an alert is shown and nothing is navigated.
                if (connectionManager.checkInternetConnection(mContext)) {
                    customerReviewLayoutOnClickEvent();
                } else {
                    new PopUp(mContext)
                            .showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
                }


            }
        });
        mPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only requests CALL_PHONE; the call itself is placed from
                // onRequestPermissionsResult once the permission is granted.
                EnableRuntimePermission();
            }
        });
        mBarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The barcode, gift and share icons work only when userStatus matches the customer
                // string resource ignoring case; for any other user type the tap does nothing.
                if (userStatus.equalsIgnoreCase(mContext.getString(R.string.customer))) {
                    barCodeOnClickEvent();
                }
            }
        });
        mGiftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (userStatus.equalsIgnoreCase(mContext.getString(R.string.customer))) {
                    giftIconOnClickEvent();
                }
            }
        });
        mFavoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionManager connectionManager = new ConnectionManager(mContext);
                // The favourite toggle needs the network because its state is saved by a service
                // call; offline, favoriteStatus is left unchanged.
                if (connectionManager.checkInternetConnection(mContext)) {
                    favoriteIconOnClickEvent();
                } else {
                    new PopUp(mContext)
                            .showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
                }

            }
        });
        mShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userStatus.equalsIgnoreCase(mContext.getString(R.string.customer))) {
                    shareButtonOnClickEvent();
                }

            }
        });

        mLocationIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen gets the branch coordinates plus description, name and address
                // from the wallet model; addToBackStack lets back return to this screen.
                ShowMapViewForBranchFragment showMapViewForBranchFragment = new ShowMapViewForBranchFragment(mContext,
                        branchListDetailsModel.getLatitude(),
                        branchListDetailsModel.getLongitude(),
                        branchListDetailsModel.getBranchDescription(),
                        branchListDetailsModel.getFirstName(),
                        branchListDetailsModel.getAddress());
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.customer_replce_fragment, showMapViewForBranchFragment)
                        .addToBackStack("one")
                        .commit();
            }
        });
    }

    private void shareButtonOnClickEvent() {

        sharingOptionsDialog = new Dialog(mContext);
        // requestFeature has to run before setContentView, because a window feature cannot be
        // requested once content is set.
        sharingOptionsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        sharingOptionsDialog.setContentView(R.layout.select_sharing_option_pop_up_layout);
        sharingOptionsDialog.show();
        final RelativeLayout firstRelativeLayout = (RelativeLayout) sharingOptionsDialog.findViewById(R.id.sharing_pop_up_first_option_RL);
        final RelativeLayout secondRelativeLayout = (RelativeLayout) sharingOptionsDialog.findViewById(R.id.sharing_pop_up_second_option_RL);
        final RelativeLayout emailRelativeLayout = (RelativeLayout) sharingOptionsDialog.findViewById(R.id.sharing_pop_up_edit_text_RL);
        Button sendButton = (Button) sharingOptionsDialog.findViewById(R.id.sharing_pop_up_first_option_button);
        final EditText email = (EditText) sharingOptionsDialog.findViewById(R.id.sharing_pop_up_edit_text);
        // The second option asks the server for share text; the flag is raised first so the reply
        // is sent on to the system share sheet instead of being shown as a toast.
        secondRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareIConProcess = true;
                CustomerServices.callServiceForCouponSharing(mContext, CustomerWalletActiveCouponsDetailsFragment.this, branchListDetailsModel);
            }
        });
        firstRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first option toggles the email field; when it hides, the soft keyboard is
                // hidden too so it does not stay up over the dialog.
                if (emailRelativeLayout.getVisibility() == View.VISIBLE) {
                    emailRelativeLayout.setVisibility(View.GONE);
                    CommonMethods.hideSoftKeyBoard(mContext, email);
                } else
                    emailRelativeLayout.setVisibility(View.VISIBLE);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validations validations = new Validations();
                // Only an address accepted by Validations.isValidEmail is sent; otherwise a toast
                // appears and the dialog stays open for correction.
                if (validations.isValidEmail(email.getText().toString())) {
                    CommonMethods.hideSoftKeyBoard(mContext, email);
                    sendMail(email.getText().toString());
                } else
                    Toast.makeText(mContext, R.string.email_validation_msg, Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Request code 1 is the value matched in onRequestPermissionsResult; the same code must be
     * used in both places.
     */
    public void EnableRuntimePermission() {

        // Calling requestPermission() method to enable permission on the device.
        this.requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {

            case 1:

                // grantResults may be empty when the request is interrupted, so the length is
                // checked first; only index 0 is read because exactly one permission was
                // requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(mContext, "Permission Granted, Now you can CALL.", Toast.LENGTH_LONG).show();
                    phoneNumberOnClickEvent();
                } else {
                    Toast.makeText(mContext, "Permission Canceled, Now you cannot CALL.", Toast.LENGTH_LONG).show();

                }
                break;
        }
    }

    private void sendMail(String email) {
        // The flag is set before the call so iCallBackCouponModel shows the server message as a
        // toast.
        mShareIConForTemplateProcess = true;
        CustomerServices.callServiceForShareCoupon(mContext, sessionId, branchListDetailsModel, email, CustomerWalletActiveCouponsDetailsFragment.this);
    }

    private void favoriteIconOnClickEvent() {
        mFavoriteProcess = true;
        // The status flips before the request: "false" or "0" becomes "1", and anything else,
        // including "true", becomes "0". Example: a status of "true" is sent as "0". The icons are
        // only updated when the reply comes back.
        if (favoriteStatus.equalsIgnoreCase("false") ||
                favoriteStatus.equalsIgnoreCase("0")
                ) {
            favoriteStatus = "1";
        } else {
            favoriteStatus = "0";
        }
        CustomerServices.callServiceForFavouriteADeal(mContext, branchListDetailsModel, userStatus, favoriteStatus, sessionId, this);
    }

    private void giftIconOnClickEvent() {
        // showing giftpopup
        GiftCouponsDialogFragment giftCouponsDialogFragment = new GiftCouponsDialogFragment(mContext, businessListModel, mMaxCouponToRedeem, this);
        // Passing this as the listener is how the gift dialog's result arrives in
        // onFinishBuyingCouponsDialog; the dialog can be dismissed by back or an outside touch.
        giftCouponsDialogFragment.setCancelable(true);
        giftCouponsDialogFragment.show(getActivity().getSupportFragmentManager(), "Buy Coupon");
    }

    private void barCodeOnClickEvent() {
        // sending data to dailog event
        CouponRedemptionCustomerDialogFragmentI couponRedeemptionCustomerDialogFragment = new CouponRedemptionCustomerDialogFragmentI(mContext, businessListModel, mMaxCouponToRedeem);
        // The redeem dialog reports through the same onFinishBuyingCouponsDialog, and
        // setCancelable(false) keeps back or an outside touch from dismissing it.
        couponRedeemptionCustomerDialogFragment.setBuyRedeemListener(this);
        couponRedeemptionCustomerDialogFragment.setCancelable(false);
        couponRedeemptionCustomerDialogFragment.show(getFragmentManager(), "Redeem Coupon");


    }

    private void backArrowOnClickEvents() {
        // Back goes to a newly built wallet fragment rather than popping the back stack, so the
        // wallet list is rebuilt each time.
        CustomerWalletFragment customerWalletFragment = new CustomerWalletFragment(mContext);

        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.customer_replce_fragment, customerWalletFragment, "customerWalletFragmentTag")
                .addToBackStack(null)
                .commit();
    }

    private void phoneNumberOnClickEvent() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // The number is used as stored, after a tel: scheme. ACTION_CALL dials at once without a
        // dialer screen, which is why CALL_PHONE must be granted first.
        String number = "tel:" + branchListDetailsModel.getPhoneNumber();
        callIntent.setData(Uri.parse(number));
        startActivity(callIntent);
    }

    private void customerReviewLayoutOnClickEvent() {
        // Only a business user ("bUser") looking at a deal with zero reviews gets the toast; a
        // customer opens the review screen even when there are no reviews.
        if (branchListDetailsModel.getTotalReview().equalsIgnoreCase("0") && userStatus.equalsIgnoreCase("bUser")) {
            Toast.makeText(mContext, R.string.no_reviews_found_for_this_deal, Toast.LENGTH_LONG).show();
        } else {
            // The review screen is opened with the deal id and, through setWaleetFlag(true), with
            // its flag set before the transaction.
            CustomerReviewFragment customerReviewFragment = new CustomerReviewFragment(mContext, userStatus, branchListDetailsModel.getDealMasterID());
            customerReviewFragment.setWaleetFlag(true);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.customer_replce_fragment, customerReviewFragment, "CustomerReviewFragment")
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void init() {
        TextView branchAddress = (TextView) v.findViewById(R.id.branchDetails_branch_address);
        String address = branchListDetailsModel.getAddress();
        // The model may hold the literal text "null" for a missing address; it is shown as an
        // empty string.
        branchAddress.setText(address.equalsIgnoreCase("null") ? "" : address);
        // The literal "customer" is compared here, while the click handlers compare against the
        // customer string resource.
        if (userStatus.equalsIgnoreCase("customer")) {

            favoriteStatus = branchListDetailsModel.getFavoriteStatus();
            // The favourite pin is set only for a favourite deal; otherwise the pin from the
            // layout stays.
            if (branchListDetailsModel.getFavoriteStatus().equalsIgnoreCase("1") ||
                    branchListDetailsModel.getFavoriteStatus().equalsIgnoreCase("true"))
                mLocationIconImageView.setImageResource(R.mipmap.favorite_map_pin);

            if (branchListDetailsModel.getFavoriteStatus().equalsIgnoreCase("0") ||
                    branchListDetailsModel.getFavoriteStatus().equalsIgnoreCase("false")
                    )
                mFavoriteIcon.setImageResource(R.mipmap.gray_favorite_icon);
            else
                mFavoriteIcon.setImageResource(R.mipmap.pink_favorite_icon);

        } else {
            mFavoriteIcon.setVisibility(View.GONE);
        }



        mMaxCouponToRedeem = branchListDetailsModel.getNoOfActiveCoupan();

        // The title falls back to the first name when the branch description is the text "null".
        mDealNameTitle.setText(branchListDetailsModel.getBranchDescription().equalsIgnoreCase("null") ? branchListDetailsModel.getFirstName() : branchListDetailsModel.getBranchDescription());
        // Images are loaded through Picasso only when their verified flag is 1; any other value
        // shows a placeholder picture.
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
        CommonMethods commonMethods = new CommonMethods(mContext);
        commonMethods.starsRating(branchListDetailsModel.getMaxrating(), mStar1, mStar2, mStar3, mStar4, mStar5);
        mBranchAreaName.setText(branchListDetailsModel.getBranchDescription());
        mPhoneNumber.setText(branchListDetailsModel.getPhoneNumber());
        // The distance is rounded with the pattern "0.00" before the kilometre suffix is added.
        mDistance.setText(Utils.numberRoundingOff("0.00", branchListDetailsModel.getDistance()) + mContext.getString(R.string.k_m));
        final String aboutUs = branchListDetailsModel.getAboutUs();
        mCouponDiscription.setText(aboutUs);
        // Text over 60 characters is cut to its first 55 and followed by a read-more link, and a
        // tap opens the whole text in QuestionMarkFragment. Example: an 80-character text shows
        // characters 0 to 54 plus the link, while a text of 56 to 60 characters is shown whole.
        if (aboutUs.length() > 60) {
            String shortAboutUs = aboutUs.substring(0, 55);
            mCouponDiscription.setText(Html.fromHtml(shortAboutUs + CommonMethods.getReadMore(mContext)));
            mCouponDiscription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionMarkFragment questionMarkFragment = new QuestionMarkFragment(mContext, aboutUs, branchListDetailsModel.getFirstName());
                    questionMarkFragment.show(getActivity().getSupportFragmentManager(), "Bonus");
                }
            });
        } else mCouponDiscription.setOnClickListener(null);

        mTypeOfCoupon.setText(branchListDetailsModel.getTypeOfCoupon());
        final String description = branchListDetailsModel.getDescription();
        mBranchDescription.setText(description);
        // Same 60/55 rule as the about text, with the coupon type as the pop-up title.
        if (description.length() > 60) {
            String aboutCoupons = description.substring(0, 55);
            mBranchDescription.setText(Html.fromHtml(aboutCoupons + CommonMethods.getReadMore(mContext)));
            mBranchDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionMarkFragment questionMarkFragment = new QuestionMarkFragment(mContext, description, branchListDetailsModel.getTypeOfCoupon());
                    questionMarkFragment.show(getActivity().getSupportFragmentManager(), "Bonus");
                }
            });
        } else mBranchDescription.setOnClickListener(null);

        mCouponIssued.setText(branchListDetailsModel.getTotalNoOfDeal() + mContext.getString(R.string.issued));

        // When the available count is the text "null", the total issued count is shown as
        // available instead.
        if (!branchListDetailsModel.getAvalDealInNumber().equalsIgnoreCase("null")) {
            mCouponBought.setText(branchListDetailsModel.getAvalDealInNumber() + mContext.getString(R.string.available));
        } else mCouponBought.setText(branchListDetailsModel.getTotalNoOfDeal() + mContext.getString(R.string.available));

        mRedeemBefore.setText(mContext.getString(R.string.reedem_before) + Utils.builderDateStringForVerticalSeparator(branchListDetailsModel.getPromotionEndDate()));

        Validations validations = new Validations();

        // Both dates are compared in dd/MM/yyyy. When checkLargerDate returns true for today and
        // the end date, the days left and the coupons still buyable are shown; otherwise the
        // buyable count is 0 and the expired message replaces the until-date line.
        if (validations.checkLargerDate(Utils.getCurrentDate(false), branchListDetailsModel.getEndDate(), "dd/MM/yyyy")) {
            mDaysRemaining.setText(Utils.getDateDifference(branchListDetailsModel.getEndDate()) + mContext.getString(R.string.remaining));
            mCouponsPerCustomer.setText("" + branchListDetailsModel.getRemainingCoupanToBuy());

            // The plural string is used only for counts above 1, so both 1 and 0 take the singular
            // form. Example: 3 gives "3" plus the plural text, and 1 gives "1" plus the singular.
            mCanBeBoughtTill.setText(branchListDetailsModel.getRemainingCoupanToBuy() > 1 ?
                    branchListDetailsModel.getRemainingCoupanToBuy() + mContext.getString(R.string.coupons_can_be_bought_untill) + Utils.builderDateStringForVerticalSeparator(branchListDetailsModel.getEndDate()) :
                    branchListDetailsModel.getRemainingCoupanToBuy() + mContext.getString(R.string.coupon_can_be_bought_untill) + Utils.builderDateStringForVerticalSeparator(branchListDetailsModel.getEndDate()));


        } else {
            mCouponsPerCustomer.setText("0");
            mCanBeBoughtTill.setText(R.string.offer_end_date_expired);
        }


        mCoponsToReedem.setText("" + branchListDetailsModel.getNoOfActiveCoupan());        // Number of active coupons

        // A nonzero active count turns the row yellow and shows the days left to the promotion
        // end; at zero only the message changes and the layout background stays.
        if (branchListDetailsModel.getNoOfActiveCoupan() != 0) {
            mCoupons_to_redeem_RL.setBackgroundColor(getResources().getColor(R.color.button_yellow));
            mCoponsToReedemTextMessage.setText(branchListDetailsModel.getNoOfActiveCoupan() > 1 ?
                    branchListDetailsModel.getNoOfActiveCoupan() + mContext.getString(R.string.coupons_remaining_to_reedem) :
                    branchListDetailsModel.getNoOfActiveCoupan() + mContext.getString(R.string.coupon_remaining_to_reedem));   // Remaining coupons
            mDaysRemainingforCouponsToReddem.setText(Utils.getDateDifference(branchListDetailsModel.getPromotionEndDate()) + mContext.getString(R.string.remaining));

        } else {
            mCoponsToReedemTextMessage.setText(mContext.getString(R.string.no_coupons_remaining_to_reedem));
        }

    }


    private void registerIds() {
        // Every view field is bound here from v by id; init and registerEvents rely on these being
        // non-null.
        mFavoriteIcon = (ImageView) v.findViewById(R.id.favoriteIcon);
        mBarCode = (ImageView) v.findViewById(R.id.barCode);
        mGiftIcon = (ImageView) v.findViewById(R.id.giftIcon);
        mBackArrow = (ImageView) v.findViewById(R.id.branchDetails_Back_ButtonId);
        mDealNameTitle = (TextView) v.findViewById(R.id.couponDetails_BranchNameTopTitle);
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
        mCouponDiscription = (TextView) v.findViewById(R.id.branchDetails_couponDescription);
        mTypeOfCoupon = (TextView) v.findViewById(R.id.branchDetails_typeOfCoupon);
        mCouponIssued = (TextView) v.findViewById(R.id.branchDetails_couponIssued);
        mCouponBought = (TextView) v.findViewById(R.id.branchDetails_couponBought);
        mRedeemBefore = (TextView) v.findViewById(R.id.branchDetails_reedemBefore);
        mCouponsPerCustomer = (TextView) v.findViewById(R.id.branchDetails_cuoponsCanBeBought);
        mCanBeBoughtTill = (TextView) v.findViewById(R.id.branchDetails_cuoponsCanBeBoughtUntillDate);
        mDaysRemaining = (TextView) v.findViewById(R.id.branchDetails_daysRemaining);
        mCoponsToReedem = (TextView) v.findViewById(R.id.branchDetails_nocuoponsvailableto);
        mCoponsToReedemTextMessage = (TextView) v.findViewById(R.id.branchDetails_nocuoponsvailabletoreedem);
        mCustomerReviewLayout = (RelativeLayout) v.findViewById(R.id.branchDetails_customerReviewLayout);
        mCoupons_to_redeem_RL = (RelativeLayout) v.findViewById(R.id.coupons_to_redeem_RL);
        mDaysRemainingforCouponsToReddem = (TextView) v.findViewById(R.id.branchDetails_daysRemainingToReddemActiveCoupons);
        mLocationIconImageView = (ImageView) v.findViewById(R.id.branchDetails_branchLocation);
        mBranchDescription = (TextView) v.findViewById(R.id.branchDetails__branch_description);
        mShareIcon = (ImageView) v.findViewById(R.id.shareIcon);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is torn down, the child map fragment found under wallet_map is handed to
        // Utils.removeMapFragment.
        Utils.removeMapFragment(getActivity(), (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.wallet_map));
    }

    @Override
    public void onFinishBuyingCouponsDialog(CouponModel couponModel, String type) {
        // Both the buy and redeem dialogs end here. The active count from the reply replaces the
        // counter and mMaxCouponToRedeem, so the next dialog opened gets the new number.
        mCoponsToReedem.setText("" + couponModel.getNoOfActiveCoupan());        // Active Coupan counter
        mMaxCouponToRedeem = couponModel.getNoOfActiveCoupan();
        if (couponModel.getNoOfActiveCoupan() != 0) {


            mCoupons_to_redeem_RL.setBackgroundColor(getResources().getColor(R.color.button_yellow));
            // Above 1 the text uses the available-to-redeem string, which differs from the
            // remaining-to-redeem plural used in init; 1 uses the singular remaining string.
            mCoponsToReedemTextMessage.setText(mMaxCouponToRedeem > 1 ?
                    mMaxCouponToRedeem + mContext.getString(R.string.no_of_coupons_available_to_reedem) :
                    mMaxCouponToRedeem + mContext.getString(R.string.coupon_remaining_to_reedem));


            // A redeem result leaves the buy counters as they were; only a buy refreshes the
            // remaining-to-buy count and its until-date line, which still uses the end date from
            // the wallet model.
            if (type.equalsIgnoreCase("Redeem")) {

            } else {


                mCouponsPerCustomer.setText("" + couponModel.getRemainingCoupanToBuy());
                mCanBeBoughtTill.setText(couponModel.getRemainingCoupanToBuy() > 1 ?
                        couponModel.getRemainingCoupanToBuy() + mContext.getString(R.string.coupons_can_be_bought_untill) + Utils.builderDateStringForVerticalSeparator(branchListDetailsModel.getEndDate()) :
                        couponModel.getRemainingCoupanToBuy() + mContext.getString(R.string.coupon_can_be_bought_untill) + Utils.builderDateStringForVerticalSeparator(branchListDetailsModel.getEndDate()));



            }


            // The days left are counted to the promotion end date, the same date used in init for
            // redeeming.
            mDaysRemainingforCouponsToReddem.setText(Utils.getDateDifference(branchListDetailsModel.getPromotionEndDate()) + mContext.getString(R.string.remaining));


        } else {
            // At zero the row takes the top-bar colour, undoing the yellow set when coupons were
            // available.
            mCoupons_to_redeem_RL.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));
            mCoponsToReedemTextMessage.setText(mContext.getString(R.string.no_coupons_remaining_to_reedem));
        }


    }

    @Override
    public void iCallBackCouponModel(CouponModel couponModel) {
        // One callback serves three requests. The flags are checked in the order share content,
        // email share, favourite, and each is cleared once handled; a reply arriving with no flag
        // set is ignored.
        if (mShareIConProcess) {
            CommonMethods commonMethods = new CommonMethods(mContext);
            // The share sheet gets the business name, the signed-in user's name from the session,
            // the coupon type and the message from the reply.
            commonMethods.shareIconOnClickEvent(getActivity(), branchListDetailsModel.getFirstName(), ApplicationController.getSessionManager(mContext).getKeyName(), branchListDetailsModel.getTypeOfCoupon(), couponModel.getMessage());
            mShareIConProcess = false;
        } else if (mShareIConForTemplateProcess) {
            // For an email share, the server's message is shown unchanged as the result.
            Toast.makeText(mContext, couponModel.getMessage(), Toast.LENGTH_LONG).show();
            mShareIConForTemplateProcess = false;
        } else if (mFavoriteProcess) {
            // Icons change only on a "Success" reply. The pink icon and the favorite pin are used
            // for "1"/"true", and the gray icon and the black pin for "0"/"false". Any other
            // status restores the previous favorite status and sets only its heart icon.
            if (couponModel.getStatus().equalsIgnoreCase("Success") && favoriteStatus.equalsIgnoreCase("1")||
                    couponModel.getStatus().equalsIgnoreCase("Success") && favoriteStatus.equalsIgnoreCase("true")
                    ) {
                mFavoriteIcon.setImageResource(R.mipmap.pink_favorite_icon);
                mLocationIconImageView.setImageResource(R.mipmap.favorite_map_pin);
            } else if (couponModel.getStatus().equalsIgnoreCase("Success")  && favoriteStatus.equalsIgnoreCase("0")||
                    couponModel.getStatus().equalsIgnoreCase("Success")  && favoriteStatus.equalsIgnoreCase("false")) {
                mFavoriteIcon.setImageResource(R.mipmap.gray_favorite_icon);
                mLocationIconImageView.setImageResource(R.mipmap.distance_icon_black_);
            } else {
                // Example: a tap turned "0" into "1" and the reply is not "Success", so
                // favoriteStatus goes back to "0" and the gray heart is shown.
                favoriteStatus = favoriteStatus.equalsIgnoreCase("1") ? "0" : "1";
                mFavoriteIcon.setImageResource(favoriteStatus.equalsIgnoreCase("1") ? R.mipmap.pink_favorite_icon : R.mipmap.gray_favorite_icon);
            }
            mFavoriteProcess = false;
        }
    }

    /**
     * Builds and shows a non-cancelable alert with the given message and a single "Yes" button
     * that only dismisses it; the shown dialog is returned.
     */
    private AlertDialog confirmDialog(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }
                );
        return alertDialog.show();
    }

}
