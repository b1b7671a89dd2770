/*
 * Shows a dialog where the user picks how many freebies to redeem and types a four-part PIN, then
 * opens a CustomerFreeBieRedeemBusinessDialogFragment with both values and dismisses itself.
 * onCreateView inflates the layout, then registerIds binds the views, init fills the maximum
 * labels and registerEvents wires the buttons and PIN watchers. The plus and minus buttons keep
 * the count as text in mCouponCount, with the maximum passed in as a string. The next dialog
 * reports back through onFinishFreebieRedemtionDialog here, which forwards the model to the
 * listener given to setRedeemFreebieListener.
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
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.interfaces.IRedeemFreebieCallbackListener;
import com.solvavia.teltatra.customermodule.models.CheckInLoyaltyBusinessListModel;

public class CustomerFreeBieRedeemCustomerDialogFragmentI extends DialogFragment implements IRedeemFreebieCallbackListener{

	private View rootView;
	private ImageView mMinusButton;
	private ImageView mPlusButton;
	private ImageView mNextButton;
	private EditText mCbpin1;
	private EditText mCbpin2;
	private EditText mCbpin3;
	private EditText mCbpin4;
	private TextView mMaxNumberOfCouponsToRedeem ;
	private TextView mMaxNumberOfFreeBieToRedeemTextView;
	private EditText mCouponCount;
	private final Context mContext;
	/**
	 * Passed unchanged to the next dialog and never read here otherwise.
	 */
	private final CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel;
	private IRedeemFreebieCallbackListener iRedeemFreebieCallbackListener;
	/**
	 * Kept as text: shown as is in the label and alerts, and parsed with Integer.parseInt by the
	 * plus button, so a non-numeric value makes that button throw NumberFormatException.
	 */
	private final String mMaxFreeBieCanBeRedeem;
	private ImageView mCancelButton;
	

	/**
	 * Only stores its arguments; every view field stays null until onCreateView runs registerIds.
	 */
	public CustomerFreeBieRedeemCustomerDialogFragmentI(Context mContext, 
            CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel, 
            CustomerCheckInBusinessDetailsFragment customerLoyaltyBusinessDetailsFragment, 
            String mMaxFreeBieCanBeRedeem) {
		this.mContext = mContext;
		this.checkInLoyaltyBusinessListModel = checkInLoyaltyBusinessListModel;
		this.mMaxFreeBieCanBeRedeem = mMaxFreeBieCanBeRedeem;
		}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// A root view left from an earlier creation is detached from its old parent before a new
		// one is inflated into rootView.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		// The title feature is requested before the layout is inflated. An InflateException is
		// caught and ignored, leaving rootView at its previous value.
		try {
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getDialog().getWindow().setWindowAnimations(
					R.style.dialog_animation_slide);
			rootView = inflater.inflate(R.layout.redeemtion_customer_dialog_fragment_layout, container,false);

		} catch (InflateException e) {

		}
		ApplicationController.getSessionManager(mContext).getKeyID();

		// The order matters: init and registerEvents dereference the view fields that registerIds
		// assigns.
		registerIds();
		init();
		registerEvents();
		return rootView;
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

		// Each of the first three PIN fields moves focus to the next field once it holds text, and
		// keeps focus while empty, so typing one character per box walks from mCbpin1 to mCbpin4.
		mCbpin1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{
				if (mCbpin1.getText().toString().length() == 0) 
				{
					mCbpin1.requestFocus();
				} 
				else if (mCbpin1.getText().toString().length() > 0) 
				{
					mCbpin2.requestFocus();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) 
			{
				// The three focus requests end with focus on mCbpin2.
				if(mCbpin1.getText().toString().length() > 0)
				{
					mCbpin2.requestFocus();
					mCbpin1.requestFocus();
					mCbpin2.requestFocus();
				}
			}
		});

		mCbpin2.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{
				if (mCbpin2.getText().toString().length() == 0) 
				{
					mCbpin2.requestFocus();
				} 
				else if (mCbpin2.getText().toString().length() > 0) 
				{
					mCbpin3.requestFocus();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) 
			{
			}

			@Override
			public void afterTextChanged(Editable s) 
			{
				// The three focus requests end with focus on mCbpin3.
				if(mCbpin2.getText().toString().length() > 0)
				{
					mCbpin3.requestFocus();
					mCbpin2.requestFocus();
					mCbpin3.requestFocus();
				}
			}
		});

		mCbpin3.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{
				if (mCbpin3.getText().toString().length() == 0) 
				{
					mCbpin3.requestFocus();
				}
				else if (mCbpin3.getText().toString().length() > 0) 
				{
					mCbpin4.requestFocus();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) 
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The three focus requests end with focus on mCbpin4.
				if(mCbpin3.getText().toString().length() > 0)
				{
					mCbpin4.requestFocus();
					mCbpin3.requestFocus();
					mCbpin4.requestFocus();
				}
			}
		});

		// The last PIN field does not pass focus on; once it has text it drops focus and hides the
		// soft keyboard.
		mCbpin4.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) 
			{
			}

			@Override
			public void afterTextChanged(Editable s) 
			{
				if (mCbpin4.getText().toString().length() > 0) 
				{
					mCbpin4.clearFocus();
					CommonMethods.hideSoftKeyBoard(mContext, mCbpin4);
				}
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
	 * Validates the count and PIN, then hands off to the business dialog or shows an alert.
	 */
	private void nextButtonOnClickEvent()
	{
		CommonMethods.hideSoftKeyBoard(mContext, mCbpin4);

		// An empty count or the literal text "null" is treated as "0", which leads to the maximum
		// alert below.
		String couponsToRedeemString = "0";

		if (!mCouponCount.getText().toString().equalsIgnoreCase("")
				&& !mCouponCount.getText().toString().equalsIgnoreCase("null")) 
		{
			couponsToRedeemString = mCouponCount.getText().toString();
		}

		// The check compares text with "0", so only that exact string takes the alert branch.
		if(!couponsToRedeemString.equalsIgnoreCase("0"))
		{
			if((!mCbpin1.getText().toString().equalsIgnoreCase(""))&&
					(!mCbpin2.getText().toString().equalsIgnoreCase(""))&&
					(!mCbpin3.getText().toString().equalsIgnoreCase(""))&&
					(!mCbpin4.getText().toString().equalsIgnoreCase(""))
					)
			{

				// The four boxes are joined in order, e.g. "1", "2", "3" and "4" give "1234".
				String cbpinString   = mCbpin1.getText().toString()+mCbpin2.getText().toString()+mCbpin3.getText().toString()+mCbpin4.getText().toString();
				CustomerFreeBieRedeemBusinessDialogFragment customerFreeBieRedeemBusinessDialogFragment  =   new CustomerFreeBieRedeemBusinessDialogFragment(mContext, checkInLoyaltyBusinessListModel, cbpinString, couponsToRedeemString);
				// Registering this fragment lets the result return here, where
				// onFinishFreebieRedemtionDialog passes it on to this fragment's own listener.
				customerFreeBieRedeemBusinessDialogFragment.setRedeemFreebieListener(this);
				customerFreeBieRedeemBusinessDialogFragment.setCancelable(false);
				customerFreeBieRedeemBusinessDialogFragment.show(getActivity().getSupportFragmentManager(), "Redeem Coupon");
				// This dialog closes only after the next one has been shown.
				getDialog().dismiss();
			}
			else
			{
				new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.alert),
						mContext.getString(R.string.enter_correct_business_pin), false);

				// When any PIN box is empty, all four are cleared and focus goes back to the first
				// so the PIN is re-entered from the start.
				mCbpin1.setText("");
				mCbpin2.setText("");
				mCbpin3.setText("");
				mCbpin4.setText("");
				mCbpin1.requestFocus();
			}
		}
		else
		{
			new PopUp(mContext).
			showAlertDialog(mContext, 
					mContext.getString(R.string.alert), mContext.getString(R.string.you_have_maximum_of) +" " +
							mMaxFreeBieCanBeRedeem  + " "+
							mContext.getString(R.string.freebies_which_can_be_redeemed), 
							false);
		}
	}

	/**
	 * Raises the count by one while it is below the maximum. For example, with max "3", a count of
	 * "2" becomes "3", and a further press shows the maximum alert.
	 */
	private void plusButtonOnClickEvent()
	{
		if (mCouponCount.getText().toString().equalsIgnoreCase("")
				|| mCouponCount.getText().toString().equalsIgnoreCase("null")) 
		{
			// An empty or "null" count starts at 1 rather than incrementing.
			mCouponCount.setText("1");
		} 
		else if (!mCouponCount.getText().toString().equalsIgnoreCase("null")) 
		{
			// Both sides are parsed on each press, so text in the count box that is not a whole
			// number throws NumberFormatException here.
			if (Integer.parseInt(mCouponCount.getText().toString()) < Integer.parseInt(mMaxFreeBieCanBeRedeem)) 
			{
				int a= Integer.parseInt(mCouponCount.getText().toString());
				a++;
				mCouponCount.setText(""+a);
			} 
			else 
			{
				new PopUp(mContext).showAlertDialog(
						mContext,
						mContext.getString(R.string.alert),
						mContext.getString(R.string.you_have_maximum_of) +" " +mMaxFreeBieCanBeRedeem+" "+
								mContext.getString(R.string.freebies_which_can_be_redeemed), false);
			}
		}
	}

	/**
	 * Lowers the count by one but stops at "0": "1" becomes "0" and "0" is left as is. An empty or
	 * "null" count is set to "1", as in the plus handler.
	 */
	private void minusButtonOnClickEvent()
	{
		if (mCouponCount.getText().toString().equalsIgnoreCase("")
				|| mCouponCount.getText().toString().equalsIgnoreCase("null"))
		{
			mCouponCount.setText("1");
		} 
		else if (!mCouponCount.getText().toString().equalsIgnoreCase("null")) 
		{
			if (!mCouponCount.getText().toString().equalsIgnoreCase("0"))
			{
				int a= Integer.parseInt(mCouponCount.getText().toString());
				a--;
				mCouponCount.setText(""+a);
			}
		}
	}
	
	/**
	 * Fills the two labels; the maximum is shown exactly as passed to the constructor.
	 */
	private void init()
	{
		mMaxNumberOfFreeBieToRedeemTextView.setText(getResources().getText(R.string.maximum_freebie_to_redeem));
		mMaxNumberOfCouponsToRedeem.setText(mMaxFreeBieCanBeRedeem);	
	}

	/**
	 * Each lookup casts to the type the handlers expect, so the layout's views must match these
	 * types and ids.
	 */
	private void registerIds()
	{
		mNextButton                  = (ImageView)rootView.findViewById(R.id.nextButton);
		mCouponCount                 = (EditText) rootView.findViewById(R.id.redeem_couponCountEditText);
		mMinusButton                 = (ImageView) rootView.findViewById(R.id.redeem_minus_sign);
		mPlusButton                  = (ImageView) rootView.findViewById(R.id.redeem_plus_sign);
		mMaxNumberOfCouponsToRedeem  = (TextView)rootView.findViewById(R.id.redeem_maxCouponstoredeem_value);
		mMaxNumberOfFreeBieToRedeemTextView  = (TextView)rootView.findViewById(R.id.redeem_maxCouponstoredeem);
		mCbpin1                      = (EditText) rootView.findViewById(R.id.cbpin1);
		mCbpin2                      = (EditText) rootView.findViewById(R.id.cbpin2);
		mCbpin3                      = (EditText) rootView.findViewById(R.id.cbpin3);
		mCbpin4                      = (EditText) rootView.findViewById(R.id.cbpin4);
		mCancelButton                = (ImageView) rootView.findViewById(R.id.redeem_cust_cancelButton);
	}

	/**
	 * Must be called before the business dialog finishes, since onFinishFreebieRedemtionDialog
	 * calls this listener without a null check.
	 */
	public void setRedeemFreebieListener(IRedeemFreebieCallbackListener redeemFreebieListener)
	{
		iRedeemFreebieCallbackListener = redeemFreebieListener;
	}

	/**
	 * Called back by the business dialog; forwards its model unchanged to the listener set on this
	 * fragment.
	 */
	@Override
	public void onFinishFreebieRedemtionDialog( CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel) {
		iRedeemFreebieCallbackListener.onFinishFreebieRedemtionDialog(checkInLoyaltyBusinessListModel);
	}

}
