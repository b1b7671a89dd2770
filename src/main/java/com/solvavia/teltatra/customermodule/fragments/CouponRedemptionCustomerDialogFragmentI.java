/*
 * Runs the first step of coupon redemption: a dialog where the customer picks how many coupons to
 * redeem and enters a customer PIN in four boxes. The maximum count comes from the constructor.
 * Plus and minus buttons edit the count field. Next checks the count and PIN, then opens
 * CouponRedemptionBusinessDialogFragment with the joined PIN and the count, registers itself as
 * that dialog's listener and dismisses itself. The result comes back through
 * onFinishBuyingCouponsDialog, which relays it to the listener set by setBuyRedeemListener, so
 * that listener must be set before the business step reports.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.businessclasses.interfaces.IBuyRedeemCouponDialogListener;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businessclasses.models.CouponModel;

public class CouponRedemptionCustomerDialogFragmentI extends DialogFragment implements IBuyRedeemCouponDialogListener {

    private final Context mContext;
    private final BusinessListModel branchListDetailsModel;
    /**
     * Upper bound enforced by the plus button; it is also shown by init and quoted in the limit
     * popups.
     */
    private final int mMaxCouponCanBeRedeem;
    private ImageView mNextButton;
    private ImageView mMinusButton;
    private ImageView mPlusButton;
    private TextView mMaxNumberOfCouponsToRedeem;
    private ImageView mCancelButton;
    private EditText mCouponCount;
    private EditText mCbpin1, mCbpin2, mCbpin3, mCbpin4;
    private View rootView;
    /**
     * Receives the redemption result relayed from the business step.
     */
    private IBuyRedeemCouponDialogListener mBuyRedeemCouponDialogListener;

    /**
     * The only constructor; the context, branch and maximum are fixed for the dialog's lifetime.
     */
    public CouponRedemptionCustomerDialogFragmentI(Context context, BusinessListModel branchListDetailsModel, int maxCoupon) {
        this.mContext = context;
        this.branchListDetailsModel = branchListDetailsModel;
        this.mMaxCouponCanBeRedeem = maxCoupon;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detach a previously created view before it is inflated again
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try{
            // The title feature is requested before inflation, since window features must be set
            // before content is added.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_slide);
            rootView = inflater.inflate(R.layout.redeemtion_customer_dialog_fragment_layout, container, false);
        } catch (InflateException e) {
        }

        // registerIds must run first, because init and registerEvents both use the views it looks
        // up.
        registerIds();
        init();
        registerEvents();
        return rootView;
    }

    private void init() {
        // Concatenating with "" turns the int into text, e.g. 5 becomes "5".
        mMaxNumberOfCouponsToRedeem.setText(""+mMaxCouponCanBeRedeem);

    }

    private void registerEvents() {

        mMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minusButtonOnClickEvent();
            }
        });

        mPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plusButtonOnClickEvent();
            }
        });

        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButtonOnClickEvent();

            }
        });
        // The four watchers move focus forward box by box, the same way as in the business step.
        mCbpin1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mCbpin1.getText().toString().length() == 0) {
                    mCbpin1.requestFocus();
                }
                else
                if (mCbpin1.getText().toString().length() > 0) {
                    mCbpin2.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mCbpin1.getText().toString().length() > 0) {
                    mCbpin2.requestFocus();
                    mCbpin1.requestFocus();
                    mCbpin2.requestFocus();
                }

            }
        });

        mCbpin2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mCbpin2.getText().toString().length() == 0) {
                    mCbpin2.requestFocus();
                } else if (mCbpin2.getText().toString().length() > 0) {
                    mCbpin3.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mCbpin2.getText().toString().length() > 0) {
                    mCbpin3.requestFocus();
                    mCbpin2.requestFocus();
                    mCbpin3.requestFocus();
                }


            }
        });

        mCbpin3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mCbpin3.getText().toString().length() == 0) {
                    mCbpin3.requestFocus();
                }
                else
                if (mCbpin3.getText().toString().length() > 0) {
                    mCbpin4.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (mCbpin3.getText().toString().length() > 0) {
                    mCbpin4.requestFocus();
                    mCbpin3.requestFocus();
                    mCbpin4.requestFocus();
                }

            }
        });

        // When the last box is filled, focus is cleared and the keyboard hidden; submission still
        // waits for Next.
        mCbpin4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mCbpin4.getText().toString().length() > 0) {
                    mCbpin4.clearFocus();
                    CommonMethods.hideSoftKeyBoard(mContext,mCbpin4);
                }

            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before dismissing so it does not stay open over the host
                // screen.
                CommonMethods.hideSoftKeyBoard(mContext,mCbpin4);
                getDialog().dismiss();
            }
        });


    }

    private void nextButtonOnClickEvent() {
        CommonMethods.hideSoftKeyBoard(mContext,mCbpin4);
        // Defaults to "0", so an empty field or the text "null" is treated as zero coupons and
        // leads to the limit popup.
        String couponsToRedeemString = "0";
        if (!mCouponCount.getText().toString().equalsIgnoreCase("") && !mCouponCount.getText().toString().equalsIgnoreCase("null")) {
            couponsToRedeemString = mCouponCount.getText().toString();
        }
        if (!couponsToRedeemString.equalsIgnoreCase("0")) {
            // Each PIN box only has to be non-empty; the boxes are joined in order, e.g. "9", "8",
            // "7", "6" gives "9876".
            if (!mCbpin1.getText().toString().equalsIgnoreCase("") && !mCbpin2.getText().toString().equalsIgnoreCase("") && !mCbpin3.getText().toString().equalsIgnoreCase("") && !mCbpin4.getText().toString().equalsIgnoreCase("")) {
                String cbPinString = mCbpin1.getText().toString() + mCbpin2.getText().toString() + mCbpin3.getText().toString() + mCbpin4.getText().toString();
                CouponRedemptionBusinessDialogFragment couponRedemptionBusinessDialogFragment = new CouponRedemptionBusinessDialogFragment(mContext, branchListDetailsModel, cbPinString, couponsToRedeemString);
                // This fragment becomes the business dialog's listener, so the result flows back
                // through onFinishBuyingCouponsDialog here.
                couponRedemptionBusinessDialogFragment.setBuyRedeemListener(this);
                // Not cancelable, so back presses and outside touches do not close the business
                // dialog; only its cancel button does.
                couponRedemptionBusinessDialogFragment.setCancelable(false);
                couponRedemptionBusinessDialogFragment.show(getActivity().getSupportFragmentManager(), "Redeem Coupon");
                // This dialog is dismissed after the business dialog is shown, so only the
                // business step stays on screen.
                getDialog().dismiss();
            }
            else {

                PopUp popUp = new PopUp(mContext);
                // A missing PIN box clears all four and returns focus to the first.
                popUp.alertDialog(R.string.enter_correct_customer_pin);
                mCbpin1.setText("");
                mCbpin2.setText("");
                mCbpin3.setText("");
                mCbpin4.setText("");
                mCbpin1.requestFocus();
            }
        }
        else {
            PopUp popUp = new PopUp(mContext);
            // The message puts the maximum between two string resources, e.g. a maximum of 3 is
            // inserted as "3" between them.
            popUp.alertDialog(mContext.getString(R.string.you_have_maximum_of)+ mMaxCouponCanBeRedeem + mContext.getString(R.string.coupons_which_can_be_redeemed));
        }

    }

    private void plusButtonOnClickEvent() {
        // An empty or "null" field becomes "1". Otherwise the text is parsed; below the maximum it
        // is incremented (maximum 5: "3" becomes "4"), and at or above it a popup is shown and the
        // value stays. Text that is not an integer makes parseInt throw NumberFormatException.
        if (!mCouponCount.getText().toString().equalsIgnoreCase("") && !mCouponCount.getText().toString().equalsIgnoreCase("null")) {
            if (!mCouponCount.getText().toString().equalsIgnoreCase("null")) {
                if (Integer.parseInt(mCouponCount.getText().toString()) < mMaxCouponCanBeRedeem) {
                    int couponCount = Integer.parseInt(mCouponCount.getText().toString());
                    couponCount++;
                    mCouponCount.setText("" + couponCount);
                }
                else {
                    PopUp popUp = new PopUp(mContext);
                    popUp.alertDialog(mContext.getString(R.string.you_have_maximum_of)+ mMaxCouponCanBeRedeem + mContext.getString(R.string.coupons_which_can_be_redeemed));
                }
            }
        }
        else {
            mCouponCount.setText("1");

        }

    }

    /**
     * "0" is left unchanged, so the button does not go below zero from zero; other numbers are
     * decremented ("2" becomes "1"). Like plus, an empty or "null" field is set to "1".
     */
    private void minusButtonOnClickEvent() {
        if (!mCouponCount.getText().toString().equalsIgnoreCase("") && !mCouponCount.getText().toString().equalsIgnoreCase("null")) {
            if (!mCouponCount.getText().toString().equalsIgnoreCase("null")) {
                if (!mCouponCount.getText().toString().equalsIgnoreCase("0")) {
                    int couponCount = Integer.parseInt(mCouponCount.getText().toString());
                    couponCount--;
                    mCouponCount.setText("" + couponCount);
                }
            }
        } else {
            mCouponCount.setText("1");

        }

    }

    /**
     * Looks up views from the customer-step layout; rootView must already be inflated.
     */
    private void registerIds() {
        mNextButton = (ImageView) rootView.findViewById(R.id.nextButton);
        mCouponCount = (EditText) rootView.findViewById(R.id.redeem_couponCountEditText);
        mMinusButton = (ImageView) rootView.findViewById(R.id.redeem_minus_sign);
        mPlusButton = (ImageView) rootView.findViewById(R.id.redeem_plus_sign);
        mMaxNumberOfCouponsToRedeem = (TextView) rootView.findViewById(R.id.redeem_maxCouponstoredeem_value);
        mCbpin1 = (EditText) rootView.findViewById(R.id.cbpin1);
        mCbpin2 = (EditText) rootView.findViewById(R.id.cbpin2);
        mCbpin3 = (EditText) rootView.findViewById(R.id.cbpin3);
        mCbpin4 = (EditText) rootView.findViewById(R.id.cbpin4);
        mCancelButton = (ImageView) rootView.findViewById(R.id.redeem_cust_cancelButton);


    }

    @Override
    public void onFinishBuyingCouponsDialog(CouponModel couponModel, String type) {
        // The incoming type is not used; "Redeem" is always passed on. The call throws if
        // setBuyRedeemListener was never called.
        mBuyRedeemCouponDialogListener.onFinishBuyingCouponsDialog(couponModel, "Redeem");

    }
    /**
     * Any implementation of the interface is accepted; it is stored for the relay in
     * onFinishBuyingCouponsDialog.
     */
    public void setBuyRedeemListener(IBuyRedeemCouponDialogListener businessBranchCouponsDetailsFragment) {
        this.mBuyRedeemCouponDialogListener = businessBranchCouponsDetailsFragment;
    }
}
