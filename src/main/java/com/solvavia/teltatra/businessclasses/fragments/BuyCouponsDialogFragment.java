/*
 * Shows a dialog where the user picks how many coupons to buy for a business deal, watches the
 * running cost and the wallet balance left, and submits the purchase. On creation it binds the
 * views and disables the plus, minus and buy controls. If a connection is available it asks
 * BusinessServices for the converted deal price, and the wallet callback fills in the prices and
 * balance and re-enables the controls. Plus and minus change the count within mMaxCouponToRedeem
 * and move totalWalletAmountTemp by one unit price per step. Buy sends the count, and the coupon
 * callback reports success to the listener, shows the status and closes the dialog.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businessclasses.interfaces.IBuyRedeemCouponDialogListener;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackCouponListener;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackWalletListener;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businessclasses.models.CouponModel;
import com.solvavia.teltatra.businessclasses.models.MyCouponsListModel;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.models.WalletModel;

import java.util.ArrayList;

public class BuyCouponsDialogFragment
        extends DialogFragment
        implements TextView.OnEditorActionListener, ICallBackCouponListener, ICallBackWalletListener {

    /**
     * Each flag is set just before its service request and cleared in the matching callback, so a
     * callback acts only while its own request is pending.
     */
    private boolean mUserAvailableCreditProcess = false, mBuyCouponProcess = false;
    private Button mBuyCoupons, mCancelButton;
    private TextView mTitle, mMaxNumberOfCoupons, mTotalCouponCost, mCouponUnitCost, mTotalCouponCostDefaultCurrency, mTotalWalletAmount;
    private EditText mCouponCount;
    private View rootView;
    private ImageView mMinusButton, mPlusButton;
    /**
     * Deal price parsed from the branch model in the business currency; the plus handler compares
     * it with the running balance before allowing another step.
     */
    private Double mConvertedDealUnitPrice;
    private WalletModel walletModel = new WalletModel();
    /**
     * Running balance shown to the user, assigned in iCallBackWalletModel. Each plus step
     * subtracts a unit price and each minus step adds one back; nothing here sends it to the
     * service.
     */
    private Double totalWalletAmountTemp;
    private final BusinessListModel branchListDetailsModel;
    private CouponModel couponModel;
    private String sessionId;
    /**
     * Count sent with the purchase request and copied into the coupon model on success; it stays
     * "0" until buy is pressed with text other than "" or "null" in the field.
     */
    String couponCount = "0";
    private final Context mContext;
    /**
     * Upper bound for the count; the plus handler refuses to go past it.
     */
    private final int mMaxCouponToRedeem;
    private final IBuyRedeemCouponDialogListener buyCouponDialogListener;

    /**
     * Unit price converted to the wallet's base currency by the service; the total shown in the
     * default currency is count times this value.
     */
    private double mConvertedDealUnitPriceInBaseCurrency;

    public BuyCouponsDialogFragment(Context context, BusinessListModel model, int maxCouponToRedeem, IBuyRedeemCouponDialogListener listener) {
        mContext = context;
        branchListDetailsModel = model;
        buyCouponDialogListener = listener;
        mMaxCouponToRedeem = maxCouponToRedeem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A root view kept from an earlier call is detached from its old parent; the inflate below
        // then replaces the reference.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            // The title bar is removed before any content is added, because a window feature must
            // be requested before content is set.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            rootView = inflater.inflate(R.layout.buy_coupons_dialog_fragment_layout, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }

        // The session id must be read before init, since the price request sent from init uses it.
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        // Order matters: views are bound first, init writes to them, and registerEvents attaches
        // listeners to the same references.
        registerIds();
        init();
        registerEvents();
        return rootView;
    }

    /**
     * Not an override of DialogFragment; it always returns false.
     */
    public boolean onBackPressed() {
        return false;
    }

    private void init() {
        // Controls stay disabled until the wallet callback supplies prices and balance, because
        // the plus handler reads totalWalletAmountTemp and mConvertedDealUnitPrice. When offline
        // no request is sent, so they remain disabled.
        enableDisableButtons(false, false, false);
        ConnectionManager connectionManager = new ConnectionManager(mContext);
        if (connectionManager.checkInternetConnection(mContext))
            callWebServiceForDealPriceConvertedRate();
        else
            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection),
                    mContext.getString(R.string.you_dont_have_internet_connection), false);
        mMaxNumberOfCoupons.setText("" + mMaxCouponToRedeem);
        mTitle.setText(R.string.buy_coupon);
    }

    private void callWebServiceForDealPriceConvertedRate() {
        mUserAvailableCreditProcess = true;
        // This fragment is passed as the listener; iCallBackWalletModel acts only while the flag
        // set above is true.
        BusinessServices.callServiceForGetDealPriceConvertedDate(mContext, sessionId, branchListDetailsModel, this);
    }

    private void registerEvents() {
        mBuyCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A count of "0" or "null" is refused with an alert. Empty text passes this check,
                // and buyCouponsOnClickEvent then sends whatever couponCount already holds.
                if (!mCouponCount.getText().toString().equalsIgnoreCase("0") && !mCouponCount.getText().toString().equalsIgnoreCase("null")) {
                    ConnectionManager connectionManager = new ConnectionManager(mContext);
                    if (connectionManager.checkInternetConnection(mContext)) {
                        buyCouponsOnClickEvent();
                    } else
                        new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection),
                                mContext.getString(R.string.you_dont_have_internet_connection), false);
                } else {
                    // The alert quotes the remaining coupon count from the branch model, not
                    // mMaxCouponToRedeem.
                    new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.you_have_maximum_of)
                            + branchListDetailsModel.getRemainingCoupanToBuy() + mContext.getString(R.string.coupons_which_can_be_bought), false);
                }
            }
        });

        mMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minusButtonOnClickEvent();
            }
        });

        mPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Another coupon is allowed only while the running balance covers one unit price.
                // For example, with a balance of 10.00 and a unit price of 4.00, two steps are
                // allowed and the third is refused once the balance reaches 2.00.
                if (totalWalletAmountTemp >= mConvertedDealUnitPrice)
                    plusButtonOnClickEvent();
                else
                    new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.dont_have_sufficient_balance_to_buy_coupon), false);
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

    }

    /**
     * Increments the count while it is below the maximum, recomputes the total and deducts one
     * base unit price from the balance. Example: count 2, base unit price 5.00, balance 20.00
     * gives count 3, total 15.00 and balance 15.00. At the maximum an alert is shown instead.
     */
    private void plusButtonOnClickEvent() {

        try {

            if (!mCouponCount.getText().toString().equalsIgnoreCase("") && !mCouponCount.getText().toString().equalsIgnoreCase("null")) {
                if (Integer.parseInt(mCouponCount.getText().toString()) < mMaxCouponToRedeem) {
                    int count = Integer.parseInt(mCouponCount.getText().toString());
                    count++;
                    mCouponCount.setText("" + count);
                    if (walletModel != null) {
                        mTotalCouponCostDefaultCurrency.setText(walletModel.getCurrencyAbbreviation() + " " + Utils.numberRoundingOff(mContext.getString(R.string.decimal_format), "" + (count * mConvertedDealUnitPriceInBaseCurrency)));
                        totalWalletAmountTemp = totalWalletAmountTemp - mConvertedDealUnitPriceInBaseCurrency;
                        mTotalWalletAmount.setText(walletModel.getCurrencyAbbreviation() + " " + Utils.numberRoundingOff(mContext.getString(R.string.decimal_format), "" + totalWalletAmountTemp));
                    }
                } else
                    new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.you_have_maximum_of) + mMaxCouponToRedeem + mContext.getString(R.string.coupons_which_can_be_bought), false);
            } else {
                // A blank or "null" field starts at one coupon, with the total equal to a single
                // base unit price.
                mCouponCount.setText("1");
                mTotalCouponCostDefaultCurrency.setText(walletModel.getCurrencyAbbreviation() + " " + Utils.numberRoundingOff(mContext.getString(R.string.decimal_format), "" + mConvertedDealUnitPriceInBaseCurrency));
                totalWalletAmountTemp = totalWalletAmountTemp - mConvertedDealUnitPrice;
                mTotalWalletAmount.setText(walletModel.getCurrencyAbbreviation() + " " + Utils.numberRoundingOff(mContext.getString(R.string.decimal_format), "" + totalWalletAmountTemp));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(mContext, R.string.please_try_again, Toast.LENGTH_LONG).show();
            getDialog().dismiss();
        }

    }

    /**
     * Decrements unless the field reads "0", so this button never takes the count below zero, and
     * adds one base unit price back to the balance. Example: count 3, base price 5.00, balance
     * 5.00 gives count 2, total 10.00 and balance 10.00. A blank or "null" field is left
     * unchanged.
     */
    private void minusButtonOnClickEvent() {

        try {

            if (!mCouponCount.getText().toString().equalsIgnoreCase("") && !mCouponCount.getText().toString().equalsIgnoreCase("null")) {
                if (!mCouponCount.getText().toString().equalsIgnoreCase("null")) {
                    if (!mCouponCount.getText().toString().equalsIgnoreCase("0")) {
                        int count = Integer.parseInt(mCouponCount.getText().toString());
                        count--;
                        mCouponCount.setText("" + count);
                        mTotalCouponCostDefaultCurrency.setText(walletModel.getCurrencyAbbreviation() + " " + Utils.numberRoundingOff(mContext.getString(R.string.decimal_format), "" + (count * mConvertedDealUnitPriceInBaseCurrency)));
                        totalWalletAmountTemp = totalWalletAmountTemp + mConvertedDealUnitPriceInBaseCurrency;
                        mTotalWalletAmount.setText(walletModel.getCurrencyAbbreviation() + " " + Utils.numberRoundingOff(mContext.getString(R.string.decimal_format), "" + totalWalletAmountTemp));
                    }
                } else {
                    mCouponCount.setText("1");
                    totalWalletAmountTemp = totalWalletAmountTemp + mConvertedDealUnitPrice;
                    mTotalWalletAmount.setText(walletModel.getCurrencyAbbreviation() + " " + Utils.numberRoundingOff(mContext.getString(R.string.decimal_format), "" + totalWalletAmountTemp));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(mContext, R.string.please_try_again, Toast.LENGTH_LONG).show();
            getDialog().dismiss();
        }
    }

    /**
     * Stores the count, hides the keyboard and marks a purchase as pending; iCallBackToGiftCoupon
     * handles the result only while mBuyCouponProcess is true.
     */
    private void buyCouponsOnClickEvent() {

        if (!mCouponCount.getText().toString().equalsIgnoreCase("") && !mCouponCount.getText().toString().equalsIgnoreCase("null"))
            couponCount = mCouponCount.getText().toString();
        CommonMethods.hideSoftKeyBoard(mContext, mCouponCount);
        mBuyCouponProcess = true;
        BusinessServices.callServiceForBuyCoupon(mContext, branchListDetailsModel, sessionId, couponCount, this);
    }

    private void registerIds() {
        // The title is looked up with the support library's id, not one from the app's R class.
        mTitle = (TextView) rootView.findViewById(android.support.v4.R.id.title);
        mBuyCoupons = (Button) rootView.findViewById(R.id.buy_now_button);
        mCouponCount = (EditText) rootView.findViewById(R.id.couponCountEditText);
        mMinusButton = (ImageView) rootView.findViewById(R.id.minus_sign);
        mPlusButton = (ImageView) rootView.findViewById(R.id.plus_sign);
        mMaxNumberOfCoupons = (TextView) rootView.findViewById(R.id.can_buy_maximum_coupons_Value);
        mCancelButton = (Button) rootView.findViewById(R.id.cancel_button);
        mCouponUnitCost = (TextView) rootView.findViewById(R.id.total_coupon_unit_cost_Value);
        mTotalCouponCost = (TextView) rootView.findViewById(R.id.total_coupons_cost_Value);
        mTotalCouponCostDefaultCurrency = (TextView) rootView.findViewById(R.id.total_price_in_default_currency_Value);
        mTotalWalletAmount = (TextView) rootView.findViewById(R.id.your_wallet_ammout_Value);
    }

    /**
     * On the Done key, the host activity is cast to IBuyRedeemCouponDialogListener and given the
     * couponModel field instead of the constructor listener. A host that does not implement the
     * interface causes a ClassCastException.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        if (EditorInfo.IME_ACTION_DONE == actionId) {

            IBuyRedeemCouponDialogListener activity = (IBuyRedeemCouponDialogListener) getActivity();
            activity.onFinishBuyingCouponsDialog(couponModel, "Buy");
            this.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Acts only for a pending purchase. A status equal to "Success" in any letter case gets the
     * chosen count stamped on it and goes to the listener. The status popup is shown and the
     * dialog closed whatever the status.
     */
    @Override
    public void iCallBackToGiftCoupon(CouponModel couponModel2) {

        if (mBuyCouponProcess) {
            if(couponModel2.getStatus().equalsIgnoreCase("Success")){
                couponModel2.setCouponCount(couponCount);
                buyCouponDialogListener.onFinishBuyingCouponsDialog(couponModel2, "Buy");
            }
            new PopUp(mContext).dialog( couponModel2.getStatus(), couponModel2.getMessage());
            getDialog().dismiss();
            mBuyCouponProcess = false;
        }

    }

    /**
     * Empty; coupon lists play no part in this dialog.
     */
    @Override
    public void iCallBackToBusinessCoupon(ArrayList<MyCouponsListModel> businessCouponsListModel2) {

    }

    /**
     * Handles the price and balance result while its request is pending. It keeps the wallet
     * model, rounds and parses the balance, and reads both unit prices. It then fills in the
     * labels, clears the flag and enables the controls.
     */
    @Override
    public void iCallBackWalletModel(WalletModel walletModel2) {
        if (mUserAvailableCreditProcess) {

            walletModel = walletModel2;
            if (!walletModel2.getTotalBalance().equalsIgnoreCase("0") || !walletModel2.getTotalBalance().equalsIgnoreCase("null"))
                totalWalletAmountTemp = Double.parseDouble(Utils.numberRoundingOff(mContext.getString(R.string.decimal_format), walletModel2.getTotalBalance()));

            // Double.parseDouble throws NumberFormatException on a non-numeric deal price, and
            // nothing in this method catches it.
            mConvertedDealUnitPrice = Double.parseDouble(branchListDetailsModel.getDealPrice());

            mConvertedDealUnitPriceInBaseCurrency = walletModel2.getConvertedDealPriceBaseCurrency();
            mCouponUnitCost.setText(walletModel2.getBusinessCurrencyCode() + " " + Utils.numberRoundingOff(mContext.getString(R.string.decimal_format), branchListDetailsModel.getDealPrice()));
            // A balance of "0" or "null" is displayed as the currency abbreviation followed by
            // 0.00.
            mTotalWalletAmount.setText(!walletModel2.getTotalBalance().equalsIgnoreCase("0") && !walletModel2.getTotalBalance().equalsIgnoreCase("null") ? walletModel2.getCurrencyAbbreviation() + " " + Utils.numberRoundingOff(mContext.getString(R.string.decimal_format), walletModel2.getTotalBalance()) : walletModel2.getCurrencyAbbreviation() + " 0.00");
            // Before any coupon is chosen, the total label shows the decimal_format resource text
            // next to the currency abbreviation.
            mTotalCouponCostDefaultCurrency.setText(walletModel2.getCurrencyAbbreviation() + " " + mContext.getString(R.string.decimal_format));
            mUserAvailableCreditProcess = false;
            enableDisableButtons(true, true, true);
        }

    }

    /**
     * The boxed Boolean arguments are unboxed when passed to setEnabled.
     */
    private void enableDisableButtons(Boolean plusButton, Boolean minusButton, Boolean buyButton) {
        mPlusButton.setEnabled(plusButton);
        mMinusButton.setEnabled(minusButton);
        mBuyCoupons.setEnabled(buyButton);
    }

    /**
     * Empty; this dialog does not use single-coupon results.
     */
    @Override
    public void iCallBackToCouponBusinessModel(MyCouponsListModel businessModel) {

    }


}
