/*
 * A dialog that takes a business PIN in four fields and asks CustomerServices to redeem freebies
 * for a customer. It sends that PIN with the customer PIN and the freebie string given to the
 * constructor. The fields use the same watcher chain, which moves focus forward and hides the
 * keyboard after the fourth. Next checks connectivity and rejects the PIN if any field is empty;
 * otherwise it sends the request with this fragment as the reply listener. A successful reply
 * closes the dialog, shows the server message and calls the listener set through
 * setRedeemFreebieListener. A failed reply clears the fields.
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
import com.solvavia.teltatra.customermodule.interfaces.ICallBackCheckInLoyaltyBusinessListModelsListener;
import com.solvavia.teltatra.customermodule.interfaces.IRedeemFreebieCallbackListener;
import com.solvavia.teltatra.customermodule.models.CheckInLoyaltyBusinessListModel;
import com.solvavia.teltatra.customermodule.services.CustomerServices;

import java.util.ArrayList;

/**
 * Acts as its own service listener, so the redemption reply arrives in
 * iCallBackCheckInLoyaltyBusinessList.
 */
public class CustomerFreeBieRedeemBusinessDialogFragment extends DialogFragment implements TextView.OnEditorActionListener, ICallBackCheckInLoyaltyBusinessListModelsListener {

	private final Context mContext;
	/**
	 * The constructor does not set this. The success path calls it directly, so
	 * setRedeemFreebieListener has to run before a successful reply arrives.
	 */
	private IRedeemFreebieCallbackListener iRedeemFreebieCallbackListener;
	private View rootView;
	private ImageView mCancelButton, mNextButton;
	// Model returned by the redemption service
	private CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel;
	// Business passed in by the caller, used for the service request
	private final CheckInLoyaltyBusinessListModel mBusinessListModel;
	private EditText mCbpin1, mCbpin2, mCbpin3, mCbpin4;
	private String sessionId;
	/**
	 * Stored as given and forwarded unchanged in the request with the business PIN typed here.
	 */
	private final String customerCBPin;
	private final String freeBiesToRedeemString;

	public CustomerFreeBieRedeemBusinessDialogFragment(Context context, CheckInLoyaltyBusinessListModel _checkInLoyaltyBusinessListModel, String cbpinString, String couponsToRedeemString) {
		this.mContext = context;
		this.mBusinessListModel = _checkInLoyaltyBusinessListModel;
		this.customerCBPin = cbpinString;
		this.freeBiesToRedeemString = couponsToRedeemString;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view kept from an earlier creation is detached from its old parent before inflation
		// replaces it.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}
		try {
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_slide);
			rootView = inflater.inflate(R.layout.redeemtion_business_dialog_fragment_layout, container, false);
		} catch (InflateException e) {

		}

		// Read on each view creation. The click handlers rely on it being set before any request.
		sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
		// registerid has to come first, since registerEvents uses the views it assigns.
		registerid();
		registerEvents();
		return rootView;
	}

	private void registerEvents() {
		mNextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Offline, it shows an alert and does not validate or send anything.
				ConnectionManager cm = new ConnectionManager(mContext);
				boolean isOnline = cm.checkInternetConnection(mContext);
				if (isOnline) {
					nextButtonOnClickEvent();
				} else {
					new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
				}
			}
		});

		mCbpin1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				// A character in mCbpin1 moves focus to mCbpin2, and an empty field keeps focus.
				if (mCbpin1.getText().toString().length() == 0) {
					mCbpin1.requestFocus();
				} else if (mCbpin1.getText().toString().length() > 0) {
					mCbpin2.requestFocus();
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

				// Focus goes to mCbpin2, mCbpin1 and mCbpin2 in turn, leaving mCbpin2 focused.
				if (mCbpin1.getText().toString().length() > 0) {
					mCbpin2.requestFocus();
					mCbpin1.requestFocus();
					mCbpin2.requestFocus();
				}
			}
		});

		mCbpin2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				if (mCbpin2.getText().toString().length() == 0) {
					mCbpin2.requestFocus();
				} else if (mCbpin2.getText().toString().length() > 0) {
					mCbpin3.requestFocus();
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

				if (mCbpin2.getText().toString().length() > 0) {
					mCbpin3.requestFocus();
					mCbpin2.requestFocus();
					mCbpin3.requestFocus();
				}
			}
		});

		mCbpin3.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				// Unlike the first two watchers, this one moves focus straight to mCbpin4 as soon
				// as mCbpin3 holds text.
				if (mCbpin3.getText().toString().length() == 0) {
					mCbpin3.requestFocus();
				} else if (mCbpin3.getText().toString().length() > 0) {
					mCbpin4.requestFocus();
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

				if (mCbpin3.getText().toString().length() > 0) {
					mCbpin4.requestFocus();
					mCbpin3.requestFocus();
					mCbpin4.requestFocus();
				}
			}
		});

		mCbpin4.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				// Once mCbpin4 holds text, focus is dropped and the keyboard is hidden.
				if (mCbpin4.getText().toString().length() > 0) {
					mCbpin4.clearFocus();
					CommonMethods.hideSoftKeyBoard(mContext, mCbpin4);
				}
			}
		});

		// Closes the dialog without a request and without calling the listener.
		mCancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getDialog().dismiss();
			}
		});
	}

	private void nextButtonOnClickEvent() {
		// Hides the keyboard before the alert or the request.
		CommonMethods.hideSoftKeyBoard(mContext, mCbpin4);
		String busin_CbPin_String = "";
		// Any empty field stops here with the business-PIN alert. For example, '5', '', '7', '8'
		// sends nothing.
		if (mCbpin1.getText().toString().equalsIgnoreCase("") || mCbpin2.getText().toString().equalsIgnoreCase("") ||
				mCbpin3.getText().toString().equalsIgnoreCase("") || mCbpin4.getText().toString().equalsIgnoreCase("")) {
			new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.enter_correct_business_pin), false);
			return;
		}

		// Joins the fields in order, so '5', '6', '7', '8' becomes '5678'.
		busin_CbPin_String = mCbpin1.getText().toString() + mCbpin2.getText().toString() + mCbpin3.getText().toString() + mCbpin4.getText().toString();
		// Argument order is session id, business PIN, customer PIN, then the freebie string.
		CustomerServices.callServiceForAllotLoyaltyFeeBiesToACustomer(mContext, mBusinessListModel, sessionId, busin_CbPin_String, customerCBPin, freeBiesToRedeemString, this);
	}

	private void registerid() {

		mNextButton = (ImageView) rootView.findViewById(R.id.busi_nextButton);
		mCbpin1 = (EditText) rootView.findViewById(R.id.busi_cbpin1);
		mCbpin2 = (EditText) rootView.findViewById(R.id.busi_cbpin2);
		mCbpin3 = (EditText) rootView.findViewById(R.id.busi_cbpin3);
		mCbpin4 = (EditText) rootView.findViewById(R.id.busi_cbpin4);
		mCancelButton = (ImageView) rootView.findViewById(R.id.redeem_cancelButton);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Sends the hosting activity the last reply model, which stays null until a reply has
		// arrived, then closes.
		if (EditorInfo.IME_ACTION_DONE == actionId) {

			IRedeemFreebieCallbackListener activity = (IRedeemFreebieCallbackListener) getActivity();
			activity.onFinishFreebieRedemtionDialog(checkInLoyaltyBusinessListModel);
			this.dismiss();
			return true;
		}
		return false;
	}

	/**
	 * Sets the target of the success notification in iCallBackCheckInLoyaltyBusinessList.
	 */
	public void setRedeemFreebieListener(IRedeemFreebieCallbackListener _redeemFreebieListener) {
		this.iRedeemFreebieCallbackListener = _redeemFreebieListener;
	}

	public void removeBuyRedeemListener() {
		this.iRedeemFreebieCallbackListener = null;
	}

	/**
	 * Only the single-model reply is handled. This callback and iCallBack do nothing.
	 */
	@Override
	public void iCallBackCheckInLoyaltyBusinessListModels(ArrayList<CheckInLoyaltyBusinessListModel> checkInLoyaltyBusinessListModels) {

	}

	@Override
	public void iCallBackCheckInLoyaltyBusinessList(CheckInLoyaltyBusinessListModel _checkInLoyaltyBusinessListModel) {
		// The reply is stored before the status check so that onEditorAction can pass it on later.
		this.checkInLoyaltyBusinessListModel = _checkInLoyaltyBusinessListModel;
		// The status check ignores case, and any value other than "Success" counts as failure.
		if (checkInLoyaltyBusinessListModel.getStatus().equalsIgnoreCase("Success")) {
			// The dialog closes first. The alert then opens through mContext, so it does not
			// depend on this dialog.
			if (getDialog() != null)
				getDialog().dismiss();
			// A null title leaves the alert with only the server message.
			new PopUp(mContext).showAlertDialog(mContext, null, _checkInLoyaltyBusinessListModel.getMessage(), false);
			iRedeemFreebieCallbackListener.onFinishFreebieRedemtionDialog(checkInLoyaltyBusinessListModel);
		} else {
			// mCbpin4 is left empty, so the mCbpin4 watcher leaves the keyboard open.
			// The alert shows a fixed text, not the server message.
			mCbpin1.setText("");
			mCbpin2.setText("");
			mCbpin3.setText("");
			mCbpin4.setText("");
			mCbpin1.requestFocus();
			new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.alert), "Please enter correct customer or business pin", false);
		}
	}

	@Override
	public void iCallBack() {

	}
}
