/*
 * Shows one coupon's details to the business owner and offers delete, edit and review actions on
 * it. The constructor stores the coupon model and branch list, and onCreateView then runs
 * registerIds, init and registerEvents in that order, because the last two use the widget fields
 * that registerIds fills. A confirmed delete goes to BusinessServices with this fragment as the
 * callback, and iCallBack then swaps in a fresh coupon list. Edit swaps in
 * BusinessEditMyCouponsFragment with the same model and branch list.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
import com.solvavia.teltatra.Utility.ImageLoader;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackInterface;
import com.solvavia.teltatra.businessclasses.interfaces.ImageUpload;
import com.solvavia.teltatra.businessclasses.models.BranchListModel;
import com.solvavia.teltatra.businessclasses.models.MyCouponsListModel;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Implements ICallBackInterface so the delete service can report back through iCallBack once the
 * request is done.
 */
public class BusinessMyCouponsDetailsFragment extends Fragment implements ICallBackInterface {
    /**
     * Source of every value shown on screen and of the coupon ID sent on delete; it is handed
     * unchanged to the edit fragment.
     */
    private final MyCouponsListModel myCouponsListModel;
    private final Context mContext;
    private final ArrayList<BranchListModel> myCouponsBranchListModelArrayList;
    private ImageView mBackArrow;
    private TextView mDealNameTitle;
    private ImageView mCouponDeleteButton;
    private ImageView mCouponEditButton;
    private ImageLoader imageLoader;
    private ImageView mDealImage;
    private ImageView mBusinessImage;
    private TextView mAddress;
    private TextView mPhoneNumber;
    private TextView mBranchAddress;
    private ImageView mStar1;
    private ImageView mStar2;
    private ImageView mStar3;
    private ImageView mStar4;
    private ImageView mStar5;
    private TextView mCouponDescription;
    private TextView mCouponDescriptionBelowTypeOFCoupons;
    private TextView mTypeOfCoupon;
    private TextView mCouponIssued;
    private TextView mCouponBought;
    private TextView mRedeemBefore;
    private TextView mCouponsPerCustomer;
    private TextView mCanBeBoughtTill;
    private TextView mDaysRemaining;
    private TextView mCouponsToRedeem;
    private TextView mCouponsToRedeemTextMessage;
    private RelativeLayout mCustomerReviewLayout;
    /**
     * Set to true just before the delete request is sent and reset to false in iCallBack.
     */
    private boolean mDeleteCouponProcess = false;
    /**
     * Root view kept across onCreateView calls, so returning from the back stack reuses the same
     * widgets instead of inflating again.
     */
    private View v;


    /**
     * Only stores its arguments; nothing is read from them until onCreateView runs.
     */
    public BusinessMyCouponsDetailsFragment(Context mContext, MyCouponsListModel itemClickCouponsListModel, ArrayList<BranchListModel> myCouponsBranchListModelArrayList) {
        this.mContext = mContext;
        this.myCouponsListModel = itemClickCouponsListModel;
        this.myCouponsBranchListModelArrayList = myCouponsBranchListModelArrayList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Reuse the already inflated view, detaching it from its previous parent
        if (null != v) {
            // A view can have only one parent, and adding a view that still has one throws
            // IllegalStateException, so the reused root is detached first.
            ViewGroup parent = (ViewGroup) v.getParent();
            if (null != parent) {
                parent.removeView(v);
            }
        } else {
            try {
                // attachToRoot is false because the fragment manager attaches the returned view to
                // the container itself.
                v = inflater.inflate(R.layout.business_mycoupon_details_fragment_layout, container, false);
            } catch (InflateException e) {
                e.printStackTrace();
            }
        }
        // These run on every call, including when the view is reused, so text and listeners are
        // bound again each time the fragment is shown.
        registerIds();
        init();
        registerEvents();

        return v;
    }

    /**
     * Always returns false; this fragment does nothing special on back.
     */
    public boolean onBackPressed() {
        return false;
    }


    private void registerEvents() {
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backArrowOnClickEvent();
            }
        });

        mCouponDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete is refused while coupons are still active, unless the promotion has
                // expired. For example, an active count of "3" with promotionExpired 0 shows
                // access denied, while "3" with promotionExpired 1 goes on to the connectivity
                // check. The count must be a numeric string, or Integer.parseInt throws
                // NumberFormatException.
                if (Integer.parseInt(myCouponsListModel.getTotalActiveCoupan()) > 0 && myCouponsListModel.getPromotionExpired() != 1) {
                    new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.access_denied), mContext.getString(R.string.coupon_delete_validation_for_active_coupons), false);
                } else {
                    ConnectionManager connectionManager = new ConnectionManager(mContext);
                    // The connection is checked at click time, so the confirm dialog appears only
                    // when the device is online.
                    boolean isInterNetPresent = connectionManager.checkInternetConnection(mContext);
                    if (isInterNetPresent) {
                        confirmDeleteAlertDialog(mContext);
                    } else {
                        new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
                    }
                }
            }
        });

        mCouponEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponEditButtonOnClickEvent();
            }
        });
        mCustomerReviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same online check as delete; the review handler runs only when connected.
                ConnectionManager connectionManager = new ConnectionManager(mContext);
                boolean isInterNetPresent = connectionManager.checkInternetConnection(mContext);
                if (isInterNetPresent) {
                    customerReviewLayoutOnClickEvent();
                } else {
                    new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
                }
            }
        });
    }

    private void backArrowOnClickEvent() {
        Utils.backArrowOnClickEvent(getActivity(),this);
    }

    private void customerReviewLayoutOnClickEvent() {
        // The comparison ignores case and also matches the literal text "null". For any other
        // review count this method does nothing.
        if (myCouponsListModel.getTotalReview().equalsIgnoreCase("0") || myCouponsListModel.getTotalReview().equalsIgnoreCase("null")) {
            Toast.makeText(mContext, R.string.no_reviews_found_for_this_deal, Toast.LENGTH_LONG).show();
        }
    }

    private void couponEditButtonOnClickEvent() {
        // Editing is blocked if either the buy period or the promotion is flagged expired, meaning
        // the flag equals 1.
        if (myCouponsListModel.getBuyExpired() == 1 || myCouponsListModel.getPromotionExpired() == 1) {
            new PopUp(mContext).alertDialog(R.string.you_can_not_edit_expired_coupons);
        } else {
            BusinessEditMyCouponsFragment businessEditMyCouponsFragment = new BusinessEditMyCouponsFragment(mContext, myCouponsListModel, myCouponsBranchListModelArrayList);
            // The edit screen replaces this one in the shared container and goes on the back
            // stack, so back returns here with the retained view.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.business_replace_fragment, businessEditMyCouponsFragment, "businessEditMyCouponsFragmentTag").addToBackStack(null).commit();
            // The hosting context must implement ImageUpload, or this cast throws
            // ClassCastException.
            businessEditMyCouponsFragment.setOnImageLoad((ImageUpload) mContext);

        }
    }

    /**
     * The dialog cannot be cancelled by touching outside it, so the user must pick Yes or No; it
     * returns the dialog that show() displays.
     */
    private AlertDialog confirmDeleteAlertDialog(Context mcontext) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mcontext)
                .setTitle(R.string.confirm_delete)
                .setMessage(R.string.do_you_want_delete)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The flag is raised before the request, and the request passes this
                        // fragment so its iCallBack can navigate afterwards.
                        mDeleteCouponProcess = true;
                        BusinessServices.callServiceForDeleteCoupon(mContext, myCouponsListModel.getCouponID(), BusinessMyCouponsDetailsFragment.this);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return alertDialog.show();
    }

    private void init() {
        mDealNameTitle.setText(R.string.coupon_management);
        // The business logo is loaded only when its verified flag is 1; any other value shows the
        // placeholder.
        if (myCouponsListModel.getIsBusinessImageVerified() == 1) {
            Picasso.with(mContext).load(myCouponsListModel.getBusinessLogoImagePath()).into(mBusinessImage);
        } else {
            mBusinessImage.setImageResource(R.mipmap.empty_picture_logo);
        }
        final TextView textView = (TextView) v.findViewById(R.id.view_textView);

        // The deal image is always loaded. The status label below it depends on the verification
        // flag: 2 shows disapproved, 0 shows pending, and any other value clears the label.
        Picasso.with(mContext).load(myCouponsListModel.getDealImage()).into(mDealImage);

        if (myCouponsListModel.getIsDealImageVerified() == 2) {
            textView.setText(R.string.image_disapproved);
        } else if (myCouponsListModel.getIsDealImageVerified() == 0) {
            textView.setText(R.string.verification_pending);
        } else {
            textView.setText("");
        }
        textView.setSelected(true);

        final String str1 = myCouponsListModel.getAboutUs();
        mAddress.setText(str1);
        // Text over 60 characters is cut to its first 55 and followed by the read-more markup, and
        // a click opens the full text in a dialog titled with the first name. For example, an
        // 80-character text shows 55 characters plus the link, while a 60-character text is shown
        // whole.
        if (str1.length() > 60) {
            String s1 = str1.substring(0, 55);
            // Html.fromHtml is used so the markup from getReadMore is rendered rather than shown
            // as raw text.
            mAddress.setText(Html.fromHtml(s1 + CommonMethods.getReadMore(mContext)));
            mAddress.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    QuestionMarkFragment questionMarkFragment = new QuestionMarkFragment(mContext, str1, myCouponsListModel.getFirstName());
                    questionMarkFragment.show(getActivity().getSupportFragmentManager(), "Bonus");
                }
            });

        } else {
            // Clears any listener set by an earlier binding of the reused view.
            mAddress.setOnClickListener(null);
        }

        final String str2 = myCouponsListModel.getDescription();
        mCouponDescriptionBelowTypeOFCoupons.setText(str2);
        // Same rule as above: over 60 characters is cut to 55 plus read more, and the dialog is
        // titled with the coupon type.
        if (str2.length() > 60) {
            String s1 = str2.substring(0, 55);
            mCouponDescriptionBelowTypeOFCoupons.setText(Html.fromHtml(s1 + CommonMethods.getReadMore(mContext)));
            mCouponDescriptionBelowTypeOFCoupons.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    QuestionMarkFragment questionMarkFragment = new QuestionMarkFragment(mContext, str2, myCouponsListModel.getTypeOfCoupon());
                    questionMarkFragment.show(getActivity().getSupportFragmentManager(), "Bonus");
                }
            });
        } else {
            mCouponDescriptionBelowTypeOFCoupons.setOnClickListener(null);
        }

        CommonMethods commanMethod = new CommonMethods(mContext);
        // Sets the five star views from the model's max rating.
        commanMethod.starsRating(myCouponsListModel.getMaxRating(), mStar1, mStar2, mStar3, mStar4, mStar5);
        mPhoneNumber.setText(myCouponsListModel.getPhoneNumber());
        mBranchAddress.setText(myCouponsListModel.getAddress());

        mCouponDescription.setText(myCouponsListModel.getFirstName());
        mTypeOfCoupon.setText(myCouponsListModel.getTypeOfCoupon());

        mCouponIssued.setText(myCouponsListModel.getTotalNumberOdCoupons() + mContext.getString(R.string.issued));
        int x;
        // The remaining count falls back to the total when the available count is the literal
        // "null". For example, available "12" with total "50" shows 12, while available "null"
        // with total "50" shows 50; either way the value must parse as an integer.
        if (!myCouponsListModel.getAvalDealInNumber().equalsIgnoreCase("null")) {
            x = Integer.parseInt(myCouponsListModel.getAvalDealInNumber());
        } else {
            x = Integer.parseInt(myCouponsListModel.getTotalNumberOdCoupons());
        }
        mCouponBought.setText(x + mContext.getString(R.string.remaining));
        mRedeemBefore.setText(mContext.getString(R.string.reedem_before) + Utils.builderDateStringForVerticalSeparator(myCouponsListModel.getRedemptionEndDate()));
        // When buying has expired, the per-customer field shows "0", the end-date line shows the
        // expired message and the days field is blank. Otherwise all three come from the
        // per-customer limit and the end date, with the days taken from Utils.getDateDifference.
        if (myCouponsListModel.getBuyExpired() == 1) {
            mCouponsPerCustomer.setText("0");
            mCanBeBoughtTill.setText(R.string.offer_end_date_expired);
            mDaysRemaining.setText("");
        } else {
            mCouponsPerCustomer.setText(myCouponsListModel.getCouponsPerCustomer());
            mCanBeBoughtTill.setText(myCouponsListModel.getCouponsPerCustomer() + mContext.getString(R.string.coupons_can_be_bought_untill) + Utils.builderDateStringForVerticalSeparator(myCouponsListModel.getEndDate()));
            mDaysRemaining.setText(Utils.getDateDifference(myCouponsListModel.getEndDate()) + mContext.getString(R.string.remaining));
        }

        // Both redeem fields show the coupon's active count from the model.
        mCouponsToRedeem.setText(myCouponsListModel.getTotalActiveCoupan());
        mCouponsToRedeemTextMessage.setText(myCouponsListModel.getTotalActiveCoupan() + mContext.getString(R.string.coupons_remaining_to_reedem));

    }

    /**
     * Looks up every widget in v; it must run before init and registerEvents.
     */
    private void registerIds() {
        mBackArrow = (ImageView) v.findViewById(R.id.view_backArrow);
        mDealNameTitle = (TextView) v.findViewById(R.id.view_dealNameEditText);
        mDealNameTitle.setSelected(true);

        mCouponDeleteButton = (ImageView) v.findViewById(R.id.view_deleteCouponButton);
        mCouponEditButton = (ImageView) v.findViewById(R.id.view_editCouponButton);
        mDealImage = (ImageView) v.findViewById(R.id.view_dealImage);
        mBusinessImage = (ImageView) v.findViewById(R.id.View_bUserIconImage);
        mAddress = (TextView) v.findViewById(R.id.view_branch_address);
        mPhoneNumber = (TextView) v.findViewById(R.id.view_phone_number);
        mBranchAddress = (TextView) v.findViewById(R.id.my_coupons_branch_address);

        mStar1 = (ImageView) v.findViewById(R.id.star1);
        mStar2 = (ImageView) v.findViewById(R.id.star2);
        mStar3 = (ImageView) v.findViewById(R.id.star3);
        mStar4 = (ImageView) v.findViewById(R.id.star4);
        mStar5 = (ImageView) v.findViewById(R.id.star5);
        mCouponDescription = (TextView) v.findViewById(R.id.view_couponDescription);
        mCouponDescriptionBelowTypeOFCoupons = (TextView) v.findViewById(R.id.branchDetails__branch_description);
        mTypeOfCoupon = (TextView) v.findViewById(R.id.branchDetails_typeOfCoupon);
        mCouponIssued = (TextView) v.findViewById(R.id.branchDetails_couponIssued);
        mCouponBought = (TextView) v.findViewById(R.id.branchDetails_couponBought);
        mRedeemBefore = (TextView) v.findViewById(R.id.branchDetails_reedemBefore);
        mCouponsPerCustomer = (TextView) v.findViewById(R.id.view_cuoponsCanBeBought);
        mCanBeBoughtTill = (TextView) v.findViewById(R.id.view_cuoponsCanBeBoughtUntillDate);
        mDaysRemaining = (TextView) v.findViewById(R.id.view_daysRemaining);
        mCouponsToRedeem = (TextView) v.findViewById(R.id.view_nocuoponsvailableto);
        mCouponsToRedeemTextMessage = (TextView) v.findViewById(R.id.view_nocuoponsvailabletoreedem);
        mCustomerReviewLayout = (RelativeLayout) v.findViewById(R.id.customerReviewLayout);

    }

    @Override
    public void iCallBack() {
        // Called after the delete request; a new list fragment replaces this screen, goes on the
        // back stack and the delete flag is cleared.
        BusinessMyCouponsFragment businessMyCouponsFragment = new BusinessMyCouponsFragment(mContext);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.business_replace_fragment, businessMyCouponsFragment).addToBackStack(null).commit();
        mDeleteCouponProcess = false;
    }
}
