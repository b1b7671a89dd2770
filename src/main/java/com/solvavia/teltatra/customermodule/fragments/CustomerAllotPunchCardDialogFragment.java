/*
 * A dialog that takes a customer PIN in four separate fields and asks CustomerServices to allot a
 * punch card for the business held in the model. TextWatchers on the fields move focus forward as
 * each one is filled and hide the keyboard after the fourth. Next checks connectivity, rejects the
 * PIN if any field is empty, and otherwise joins the fields and sends them with the session id and
 * user type read in onCreateView. The reply comes back to this fragment through
 * iCallBackCheckInLoyaltyBusinessList. On success it notifies the stored listener and closes; on
 * failure it clears the fields for another try.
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

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.interfaces.AllotPunchCardCallBackListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackCheckInLoyaltyBusinessListModelsListener;
import com.solvavia.teltatra.customermodule.models.CheckInLoyaltyBusinessListModel;
import com.solvavia.teltatra.customermodule.services.CustomerServices;

import java.util.ArrayList;

/**
 * Registers itself as the service listener, so the reply from the allot request lands in the
 * callback methods at the end of the class.
 */
public class CustomerAllotPunchCardDialogFragment extends DialogFragment implements
        TextView.OnEditorActionListener, ICallBackCheckInLoyaltyBusinessListModelsListener {

    private final Context mContext;
    private final CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel;
    private final AllotPunchCardCallBackListener allotPunchCardCallBackListener;
    /**
     * Passed back unchanged to the listener with the model; the class never reads it for anything
     * else.
     */
    private final int mStatusIndex;
    private View rootView;
    private ImageView mCancelButton, mNextButton;
    private EditText mPin1, mPin2, mPin3, mPin4;
    /**
     * Null until onCreateView reads them from the session manager, and re-read on each view
     * creation.
     */
    private String sessionId, mPersonType;

    /**
     * The business-details fragment is stored as the AllotPunchCardCallBackListener, so the
     * success path reports to it and not to the hosting activity.
     */
    public CustomerAllotPunchCardDialogFragment(Context mContext, CheckInLoyaltyBusinessListModel _checkInLoyaltyBusinessListModel, CustomerCheckInBusinessDetailsFragment customerLoyaltyBusinessDetailsFragment, int statusIndex) {
        this.mContext = mContext;
        this.checkInLoyaltyBusinessListModel = _checkInLoyaltyBusinessListModel;
        this.allotPunchCardCallBackListener = customerLoyaltyBusinessDetailsFragment;
        this.mStatusIndex = statusIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier creation is detached from its old parent before a new one is
        // inflated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            // The title feature has to be requested before the dialog's content is set, and that
            // happens only after onCreateView returns.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_slide);
            rootView = inflater.inflate(R.layout.customer_allot_punch_card_dialog_fragment_layout, container, false);
        } catch (InflateException e) {

        }
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        mPersonType = ApplicationController.getSessionManager(mContext).getKeyUserType();
        // registerIds must run first, because registerEvents attaches listeners to the views it
        // looks up.
        registerIds();
        registerEvents();
        return rootView;
    }

    private void registerIds() {
        mCancelButton = (ImageView) rootView.findViewById(R.id.allptPunch_redeem_cust_cancelButton);
        mNextButton = (ImageView) rootView.findViewById(R.id.allotPunch_nextButton);
        mPin1 = (EditText) rootView.findViewById(R.id.allotpunch_cbpin1);
        mPin2 = (EditText) rootView.findViewById(R.id.allotpunch_cbpin2);
        mPin3 = (EditText) rootView.findViewById(R.id.allotpunch_cbpin3);
        mPin4 = (EditText) rootView.findViewById(R.id.allotpunch_cbpin4);

    }

    private void registerEvents() {

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        mNextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With no connection it shows an alert and skips validation and the service call.
                ConnectionManager cm = new ConnectionManager(mContext);
                boolean isOnline = cm.checkInternetConnection(mContext);
                if (isOnline) {
                    nextButtonOnClickEvent();
                } else {
                    new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
                }
            }
        });

        mPin1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Typing into mPin1 moves focus to mPin2, and an empty mPin1 keeps focus where it
                // is.
                if (mPin1.getText().toString().length() == 0) {
                    mPin1.requestFocus();
                } else if (mPin1.getText().toString().length() > 0) {
                    mPin2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Focus goes to mPin2, back to mPin1, then to mPin2 again, so mPin2 ends up
                // focused once text is present.
                if (mPin1.getText().toString().length() > 0) {
                    mPin2.requestFocus();
                    mPin1.requestFocus();
                    mPin2.requestFocus();
                }
            }
        });
        mPin2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (mPin2.getText().toString().length() == 0) {
                    mPin2.requestFocus();
                } else if (mPin2.getText().toString().length() > 0) {
                    mPin3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (mPin2.getText().toString().length() > 0) {
                    mPin3.requestFocus();
                    mPin2.requestFocus();
                    mPin3.requestFocus();
                }
            }
        });
        mPin3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Both branches keep focus on mPin3. Only afterTextChanged moves it on to mPin4.
                if (mPin3.getText().toString().length() == 0) {
                    mPin3.requestFocus();
                } else if (mPin3.getText().toString().length() > 0) {
                    mPin3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (mPin3.getText().toString().length() > 0) {
                    mPin4.requestFocus();
                    mPin3.requestFocus();
                    mPin4.requestFocus();
                }
            }
        });
        mPin4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The keyboard hides once mPin4 holds text.
                if (mPin4.getText().toString().length() > 0) {
                    mPin4.clearFocus();
                    CommonMethods.hideSoftKeyBoard(mContext, mPin4);
                }
            }
        });

    }

    private void nextButtonOnClickEvent() {
        // Hides the keyboard before either the alert or the request, whichever follows.
        CommonMethods.hideSoftKeyBoard(mContext, mPin4);
        String mCbpin = "";
        // One empty field rejects the whole PIN with an alert and no request. For example, '1',
        // '2', '', '4' stops here.
        if (mPin1.getText().toString().equalsIgnoreCase("") || mPin2.getText().toString().equalsIgnoreCase("") || mPin3.getText().toString().equalsIgnoreCase("") || mPin4.getText().toString().equalsIgnoreCase("")) {
            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.please_enter_correct_customer_pin), false);
            return;
        }

        // Joins the fields in order, so '1', '2', '3', '4' gives '1234'. Nothing beyond non-empty
        // is checked, so a field holding more than one character adds all of it.
        mCbpin = mPin1.getText().toString() + mPin2.getText().toString() + mPin3.getText().toString() + mPin4.getText().toString();
        // Passing this makes the fragment the receiver of the reply in
        // iCallBackCheckInLoyaltyBusinessList.
        CustomerServices.callServiceForAllotAPunchCardToACustomer(mContext, checkInLoyaltyBusinessListModel, mCbpin, sessionId, mPersonType, this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On the Done action it reports to the hosting activity, cast to the listener type, and
        // not to the listener field. It passes the model the dialog was opened with, then closes.
        if (EditorInfo.IME_ACTION_DONE == actionId) {

            AllotPunchCardCallBackListener activity = (AllotPunchCardCallBackListener) getActivity();
            activity.onFinishAllottingPunchCardDialog(checkInLoyaltyBusinessListModel, mStatusIndex);
            getDialog().dismiss();
            return true;
        }
        return false;
    }

    /**
     * Only the single-model callback acts on the reply. The list callback and the no-argument one
     * do nothing here.
     */
    @Override
    public void iCallBackCheckInLoyaltyBusinessListModels(ArrayList<CheckInLoyaltyBusinessListModel> checkInLoyaltyBusinessListModels) {

    }

    @Override
    public void iCallBackCheckInLoyaltyBusinessList(CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel) {

        // The check ignores case, so "success" and "SUCCESS" both take this branch and any other
        // status takes the failure path.
        if (checkInLoyaltyBusinessListModel.getStatus().equalsIgnoreCase("Success")) {

            allotPunchCardCallBackListener.onFinishAllottingPunchCardDialog(checkInLoyaltyBusinessListModel, mStatusIndex);
            // Guarded because the reply can arrive when the fragment no longer has a dialog. The
            // listener is notified either way.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        } else {
            // The alert shows the server's own message text.
            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.alert), checkInLoyaltyBusinessListModel.getMessage(), false);
            // The mPin4 watcher sees an empty mPin4 and leaves the keyboard open. Focus then
            // returns to mPin1 for re-entry.
            mPin1.setText("");
            mPin2.setText("");
            mPin3.setText("");
            mPin4.setText("");
            mPin1.requestFocus();
        }
    }

    @Override
    public void iCallBack() {

    }
}
