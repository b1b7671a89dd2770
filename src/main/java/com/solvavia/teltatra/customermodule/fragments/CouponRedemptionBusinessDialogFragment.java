/*
 * Runs the second step of coupon redemption: a dialog that collects a business PIN typed one
 * character per box into four EditTexts. It sends that PIN to
 * CustomerServices.callServiceForRedeemCoupon, together with the customer PIN and coupon count
 * received through the constructor. A Next click first checks connectivity, then requires all four
 * boxes to be filled. The fragment passes itself as the service callback. iCallBack clears the
 * boxes and shows the message in couponModel. iCallBackCouponModel closes the dialog, forwards the
 * reply to the listener given through setBuyRedeemListener and shows its message. Text watchers
 * move focus from box to box as characters are typed.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.businessclasses.interfaces.IBuyRedeemCouponDialogListener;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businessclasses.models.CouponModel;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackCouponModelListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackInterface;
import com.solvavia.teltatra.customermodule.services.CustomerServices;

public class CouponRedemptionBusinessDialogFragment extends DialogFragment implements TextView.OnEditorActionListener, ICallBackInterface, ICallBackCouponModelListener {

    /**
     * Comes only from the four-argument constructor and is used for services, popups, strings and
     * the keyboard; the empty constructor leaves it null.
     */
    private Context mContext;
    private BusinessListModel branchListDetailsModel;
    private EditText mCbpin1, mCbpin2, mCbpin3, mCbpin4;
    private ImageView mCancelButton, mNextButton;
    private IBuyRedeemCouponDialogListener mBuyRedeemCouponDialogListener;
    /**
     * Both come from the customer step and are passed unchanged to the redeem call, along with the
     * business PIN entered here.
     */
    private String couponsToRedeemString, cbpinString;
    /**
     * Read in onCreateView, so it is set before any Next click can reach the service call.
     */
    private String sessionId;
    private View rootView;
    /**
     * Null until setCouponModel is called; iCallBack reads its message, so it must be set before
     * that callback runs.
     */
    private CouponModel couponModel;
    /**
     * Stores the branch, customer PIN and coupon count chosen in the first dialog; nothing is
     * validated here.
     */
    public CouponRedemptionBusinessDialogFragment(Context mContext, BusinessListModel branchListDetailsModel, String cbpinString, String couponsToRedeemString) {
        this.mContext = mContext;
        this.branchListDetailsModel = branchListDetailsModel;
        this.cbpinString = cbpinString;
        this.couponsToRedeemString = couponsToRedeemString;
    }

    public CouponRedemptionBusinessDialogFragment() {
        // Empty constructor required for fragment subclasses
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
            // A window feature has to be requested before any content is added to the window, so
            // the title is removed before inflation.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_slide);
            // attachToRoot is false because the dialog adds the returned view to its own window.
            rootView = inflater.inflate(R.layout.redeemtion_business_dialog_fragment_layout, container, false);
        } catch (InflateException e) {
        }

        // The session id becomes the second argument of the redeem call.
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();

        // registerId must run first, because registerEvents attaches listeners to the views it
        // looks up.
        registerId();
        registerEvents();
        return rootView;
    }

    private void registerEvents() {
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionManager connectionManager = new ConnectionManager(mContext);
                // Without a connection only an alert is shown and the service is not called.
                if (connectionManager.checkInternetConnection(mContext)) {
                    nextButtonOnClickEvent();
                } else {
                    PopUp popUp = new PopUp(mContext);
                    popUp.showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
                }
            }
        });

        mCbpin1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box keeps focus; one typed character moves focus to the next box, so
                // the user types the PIN without tapping each box.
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
                // Focus passes through box 2, back to box 1 and again to box 2, so it always ends
                // on box 2 once box 1 has text.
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

        mCbpin4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last box has no next box; when it is filled, focus is cleared and the
                // keyboard hidden. Nothing is submitted until Next is pressed.
                if (mCbpin4.getText().toString().length() > 0) {
                    mCbpin4.clearFocus();
                    CommonMethods.hideSoftKeyBoard(mContext,mCbpin4);
                }

            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without calling the service or notifying any listener.
                getDialog().dismiss();
            }
        });
    }

    private void nextButtonOnClickEvent() {
        CommonMethods.hideSoftKeyBoard(mContext,mCbpin4);
        // Each box only has to be non-empty; lengths are not checked, so a box holding two
        // characters also passes.
        if (!mCbpin1.getText().toString().equalsIgnoreCase("") && !mCbpin2.getText().toString().equalsIgnoreCase("") && !mCbpin3.getText().toString().equalsIgnoreCase("") && !mCbpin4.getText().toString().equalsIgnoreCase("")) {
            // Boxes are joined in order, e.g. "1", "2", "3", "4" gives "1234".
            String businessCbPinString = mCbpin1.getText().toString() + mCbpin2.getText().toString() + mCbpin3.getText().toString() + mCbpin4.getText().toString();

            // The business PIN comes before the customer PIN in the argument list; this fragment
            // receives the reply through iCallBack or iCallBackCouponModel.
            CustomerServices.callServiceForRedeemCoupon(mContext, sessionId, branchListDetailsModel, couponsToRedeemString, businessCbPinString, cbpinString,this);
        }
        else {
            // If any box is empty, all four are cleared and focus returns to the first so the PIN
            // is entered again from the start.
            Toast.makeText(mContext, R.string.enter_correct_business_pin, Toast.LENGTH_LONG).show();
            mCbpin1.setText("");
            mCbpin2.setText("");
            mCbpin3.setText("");
            mCbpin4.setText("");
            mCbpin1.requestFocus();
        }
    }

    /**
     * rootView must already be inflated; the ids belong to the business-step layout.
     */
    private void registerId() {
        mNextButton = (ImageView) rootView.findViewById(R.id.busi_nextButton);
        mCbpin1 = (EditText) rootView.findViewById(R.id.busi_cbpin1);
        mCbpin2 = (EditText) rootView.findViewById(R.id.busi_cbpin2);
        mCbpin3 = (EditText) rootView.findViewById(R.id.busi_cbpin3);
        mCbpin4 = (EditText) rootView.findViewById(R.id.busi_cbpin4);
        mCancelButton = (ImageView) rootView.findViewById(R.id.redeem_cancelButton);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is handled and consumed by returning true. The hosting activity is
        // cast to the listener interface, so it has to implement it.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            // Report the result back to the hosting activity
            IBuyRedeemCouponDialogListener listener = (IBuyRedeemCouponDialogListener) getActivity();
            listener.onFinishBuyingCouponsDialog(couponModel,"Redeem");
            // Close the dialog and return back to the parent activity
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * iCallBackCouponModel calls this listener without a null check, so it has to be set before a
     * successful reply arrives.
     */
    public void setBuyRedeemListener(IBuyRedeemCouponDialogListener buyRedeemCouponDialogListener) {
        this.mBuyRedeemCouponDialogListener = buyRedeemCouponDialogListener;
    }
    public void removeBuyRedeemListener() {
        this.mBuyRedeemCouponDialogListener = null;
    }

    /**
     * The redeem service sets a reply that is not a success here, before it calls iCallBack.
     */
    public void setCouponModel(CouponModel couponModel) {
        this.couponModel = couponModel;
    }


    // Called back when calling api
    @Override
    public void iCallBack() {
        // The PIN fields are cleared and the first one is focused, so a new business PIN can be
        // entered. The popup text comes from the couponModel field, set through setCouponModel.
        mCbpin1.setText("");
        mCbpin2.setText("");
        mCbpin3.setText("");
        mCbpin4.setText("");
        mCbpin1.requestFocus();

        PopUp popUp = new PopUp(mContext);
        // couponModel must be non-null here, since its message becomes the popup text.
        popUp.showAlertDialog(mContext,mContext.getString(R.string.redeemed),couponModel.getMessage(),true);
    }

    @Override
    public void iCallBackCouponModel(CouponModel couponModel) {
        // getDialog can return null, so the dismiss is guarded; the popup afterwards uses mContext
        // and not the dialog, so it still shows.
        if (this.getDialog() != null)
            this.getDialog().dismiss();
        // The type string is always "Redeem", which lets the receiver tell redemption apart from
        // buying.
        mBuyRedeemCouponDialogListener.onFinishBuyingCouponsDialog(couponModel, "Redeem");
        PopUp popUp = new PopUp(mContext);
        popUp.showAlertDialog(mContext,mContext.getString(R.string.redeemed),couponModel.getMessage(),true);
    }
}
