/*
 * Dialog that lets the user gift coupons of one business branch to another person by email.
 * onCreateView inflates the layout, binds the views, fills in the title and the maximum, and then
 * wires the buttons. The plus and minus buttons step a count that is held as text in the count
 * field, and the maximum passed to the constructor caps it. The send button checks the email,
 * rejects the user's own session email, a zero count and a missing connection, then asks
 * BusinessServices to send the gift with this dialog as the callback. The result arrives in
 * iCallBackToGiftCoupon, which tells the constructor's listener on success and closes the dialog.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Validations;
import com.solvavia.teltatra.businessclasses.interfaces.IBuyRedeemCouponDialogListener;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackCouponListener;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businessclasses.models.CouponModel;
import com.solvavia.teltatra.businessclasses.models.MyCouponsListModel;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.solvavia.teltatra.businesslogic.ApplicationController;

import java.util.ArrayList;

public class GiftCouponsDialogFragment extends DialogFragment implements TextView.OnEditorActionListener, ICallBackCouponListener {

    private final BusinessListModel branchListDetailsModel;
    private final IBuyRedeemCouponDialogListener buyCouponDialogListener;
    private final Context mContext;
    /**
     * Upper bound for the plus button and the figure shown in the maximum label. It is fixed when
     * the dialog is built.
     */
    private final int mMaxCouponToRedeem;
    private TextView mTitle;
    private Button mCancelButton;
    private Button mSentCoupons;
    private View rootView;
    private EditText mMailID;
    private EditText mCouponCount;
    private TextView mCanGiftNoOfCoupons;
    private ImageView mMinusButton;
    private ImageView mPlusButton;
    /**
     * Session key, read once in init and sent with each gift request.
     */
    private String sessionId;
    /**
     * Read only by onEditorAction, which hands it to the host activity's listener.
     */
    private CouponModel couponModel;

    /**
     * Keeps the context for popups, services and session lookups, the branch sent with the gift,
     * the maximum count, and the listener told about a successful gift.
     */
    public GiftCouponsDialogFragment(Context mContext,  BusinessListModel branchListDetailsModel, int mMaxCouponToRedeem, IBuyRedeemCouponDialogListener businessBranchCouponsDetailsFragment) {
        super();
        this.mContext = mContext;
        this.branchListDetailsModel = branchListDetailsModel;
        this.buyCouponDialogListener = businessBranchCouponsDetailsFragment;
        this.mMaxCouponToRedeem = mMaxCouponToRedeem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the window gets content, so it comes
        // before inflation. registerIds must then run before init and registerEvents, because both
        // use the views it finds.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.gift_coupons_dialog_fragment_layout, container, false);
        registerIds();
        init();
        registerEvents();
        return rootView;

    }


    private void registerEvents() {
        /**
         * send button on click
         */
        mSentCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Validations validations = new Validations();
                // The checks run in order, and each failure shows its own alert and stops: email
                // format, then the user's own email from the session, then a zero count, then
                // connectivity.
                if (validations.isValidEmail(mMailID.getText().toString())) {
                    // The session's stored email is compared without regard to case, so a
                    // differently cased copy of the user's own address is also refused.
                    String pwd = ApplicationController.getSessionManager(mContext).getKeyEmail();
                    if (mMailID.getText().toString().equalsIgnoreCase(pwd)) {
                        PopUp popUp = new PopUp(mContext);
                        popUp.dialog(mContext.getString(R.string.alert), "Sorry, you cannot gift coupon's to yourself");
                        return;
                    }

                    // Only the exact texts 0 and null are stopped here. An empty count passes on
                    // and is caught inside giftCouponsOnClickEvent. This alert quotes the branch's
                    // active coupon number.
                    if (mCouponCount.getText().toString().equalsIgnoreCase("0") || (mCouponCount.getText().toString().equalsIgnoreCase("null"))) {

                        PopUp popUp = new PopUp(mContext);
                        popUp.showAlertDialog(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.you_have_maximum_of) + branchListDetailsModel.getNoOfActiveCoupan() + mContext.getString(R.string.coupons_which_can_be_gift), false);
                        return;
                    } else {
                        ConnectionManager connectionManager = new ConnectionManager(mContext);
                        boolean isConnected = connectionManager.checkInternetConnection(mContext);
                        // The request is sent only when ConnectionManager reports a connection.
                        // Otherwise a no-internet alert is shown and nothing is sent.
                        if (isConnected) {
                            giftCouponsOnClickEvent();
                        } else {
                            PopUp popUp = new PopUp(mContext);
                            popUp.showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
                        }

                    }
                } else {
                    PopUp popUp = new PopUp(mContext);
                    popUp.dialog(mContext.getString(R.string.alert), mContext.getString(R.string.email_validation_msg));
                }
            }

        });

        /**
         * minus image button on click
         */
        mMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minusButtonOnClickEvent();

            }
        });

        /**
         * plus image button on click
         */
        mPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                plusButtonOnClickEvent();

            }
        });

        // Cancel Button on-click
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getDialog().dismiss();
            }
        });

    }


    /**
     * Hides the keyboard before any alert or request, then checks both fields again for empty or
     * null text. Only then does it send the session id, branch, count text and email, with this
     * dialog as the callback that later receives iCallBackToGiftCoupon.
     */
    private void giftCouponsOnClickEvent() {
        CommonMethods.hideSoftKeyBoard(mContext, mMailID);


        if (mMailID.getText().toString().equalsIgnoreCase("") || mMailID.getText().toString().equalsIgnoreCase("null") || mCouponCount.getText().toString().equalsIgnoreCase("") || mCouponCount.getText().toString().equalsIgnoreCase("null")) {
            PopUp popUp = new PopUp(mContext);
            popUp.showAlertDialog(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.email_validation_msg), false);

        } else {

            BusinessServices.callServiceForGiftCouponToFriend(mContext, sessionId, branchListDetailsModel, mCouponCount.getText().toString(), mMailID.getText().toString(), this);
        }
    }

    /**
     * Steps the count up by one while it is below mMaxCouponToRedeem. With a maximum of 3, 2
     * becomes 3, and pressing again at 3 shows the maximum alert instead. An empty or null text
     * starts the count at 1.
     */
    private void plusButtonOnClickEvent() {
        if (!mCouponCount.getText().toString().equalsIgnoreCase("null") && !mCouponCount.getText().toString().equalsIgnoreCase("")) {
            if (Integer.parseInt(mCouponCount.getText().toString()) < mMaxCouponToRedeem) {
                int count = Integer.parseInt(mCouponCount.getText().toString());
                count = count + 1;
                mCouponCount.setText("" + count);

            } else {

                PopUp popUp = new PopUp(mContext);
                popUp.showAlertDialog(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.you_have_maximum_of) + mMaxCouponToRedeem + mContext.getString(R.string.coupons_which_can_be_gift), false);
            }
        } else {
            mCouponCount.setText("1");
        }


    }

    /**
     * Steps the count down by one and stops at zero: 1 becomes 0, and 0 is left as it is. An empty
     * or null text is set to 1, as in the plus handler.
     */
    private void minusButtonOnClickEvent() {
        if (mCouponCount.getText().toString().equalsIgnoreCase("") || mCouponCount.getText().toString().equalsIgnoreCase("null")) {
            mCouponCount.setText("1");
        } else {
            if (!mCouponCount.getText().toString().equalsIgnoreCase("null") && !mCouponCount.getText().toString().equalsIgnoreCase("0")) {
                int count = Integer.parseInt(mCouponCount.getText().toString());
                count = count - 1;
                mCouponCount.setText("" + count);

            }
        }
    }

    /**
     * Runs after registerIds. It loads the session key that giftCouponsOnClickEvent sends and
     * shows the maximum in its label.
     */
    private void init() {
        mTitle.setText(R.string.gift_coupon);
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        /** Showing the max no of coupons which can be gifted */
        mCanGiftNoOfCoupons.setText("");
        mCanGiftNoOfCoupons.setText(String.valueOf(mMaxCouponToRedeem));

    }


    /**
     * Binds the views of the gift layout. It reads rootView, so it only works after inflation in
     * onCreateView.
     */
    private void registerIds() {
        mTitle = (TextView) rootView.findViewById(R.id.gift_title);
        mSentCoupons = (Button) rootView.findViewById(R.id.gift_send_button);
        mCouponCount = (EditText) rootView.findViewById(R.id.gift_couponCountEditText);
        mCanGiftNoOfCoupons = (TextView) rootView.findViewById(R.id.gift_can_buy_maximum_coupons_Value);
        mMinusButton = (ImageView) rootView.findViewById(R.id.gift_minus_sign);
        mPlusButton = (ImageView) rootView.findViewById(R.id.gift_plus_sign);
        mCancelButton = (Button) rootView.findViewById(R.id.gift_cancel_button);
        mMailID = (EditText) rootView.findViewById(R.id.gift_email_EditText);

    }

    /**
     * On the keyboard Done action, the hosting activity, cast to IBuyRedeemCouponDialogListener,
     * gets the couponModel field tagged Buy. The dialog then closes, and true marks the action as
     * handled. Any other action returns false so the default handling goes on.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Notify the host activity through the implemented listener
        if (EditorInfo.IME_ACTION_DONE == i) {
            IBuyRedeemCouponDialogListener listener = (IBuyRedeemCouponDialogListener) getActivity();
            listener.onFinishBuyingCouponsDialog(couponModel, "Buy");
            // Close the dialog and return back to the parent activity
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Required by ICallBackCouponListener. This dialog only handles the gift result, so list
     * results are ignored.
     */
    @Override
    public void iCallBackToBusinessCoupon(ArrayList<MyCouponsListModel> myCouponsListModels) {

    }

    /**
     * Also ignored, because this dialog does not use a single coupon model.
     */
    @Override
    public void iCallBackToCouponBusinessModel(MyCouponsListModel myCouponsListModel) {

    }

    @Override
    public void iCallBackToGiftCoupon(CouponModel couponModel) {
        // On success the constructor's listener is notified with the result tagged "Gift", which
        // changes only the coupons to redeem. The server's status and message are then shown, and the dialog closes.
        if (couponModel.getStatus().equalsIgnoreCase("Success")) {
            buyCouponDialogListener.onFinishBuyingCouponsDialog(couponModel, "Gift");
        }
        PopUp popUp = new PopUp(mContext);
        popUp.dialog(couponModel.getStatus(), couponModel.getMessage());
        getDialog().dismiss();
    }
}
