/*
 * Shows and edits the signed-in customer's profile. onCreateView fills every field from the
 * session manager and keeps email, password and the four-box PIN locked until the
 * EditPermissionFragment dialog reports back through onFinishEditDialog. onCreate starts the
 * country list request, and iCallBackCountryList fills the country autocomplete. Picking a country
 * requests its time zones, which onSuccessfulResponse loads into a dialog list. Boolean process
 * flags are set before each service call so the shared callbacks know which request answered. Save
 * validates the form in a fixed order, sends a CustomerModel through CustomerServices, and
 * iCallBack then either refreshes the password and verification text or logs the user out.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.Utility.Validations;
import com.solvavia.teltatra.activities.FullScreenViewActivity;
import com.solvavia.teltatra.activities.LoginActivity;
import com.solvavia.teltatra.businessclasses.customfiles.DataSetListener;
import com.solvavia.teltatra.businessclasses.fragments.EditPermissionFragment;
import com.solvavia.teltatra.businessclasses.fragments.EditPermissionFragment.EditNameDialogListener;
import com.solvavia.teltatra.businessclasses.fragments.QuestionMarkFragment;
import com.solvavia.teltatra.businessclasses.interfaces.ImageUpload;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackCountryListListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackInterface;
import com.solvavia.teltatra.customermodule.models.CustomerModel;
import com.solvavia.teltatra.customermodule.services.CustomerServices;
import com.solvavia.teltatra.loginclasses.model.LoginMaster;
import com.solvavia.teltatra.models.CountryModel;
import com.solvavia.teltatra.register.adapter.CustomCountryAdapter;
import com.solvavia.teltatra.register.adapter.InviteeListViewCustomAdapter;
import com.solvavia.teltatra.register.interfaces.LoginResponseListener;
import com.solvavia.teltatra.register.services.RegistrationServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/*
 * @CustomerPersonalInfoFragment is a fragment which shows the
 * customer Personal information. 
 * */

public class CustomerPersonalInfoFragment extends Fragment implements LoginResponseListener,
		EditNameDialogListener ,ICallBackCountryListListener,ICallBackInterface {
	/**
	 * Notification choices loaded from the session; they are kept equal to the two
	 * m...NotificationFlag fields and copied from them again when Save is pressed.
	 */
	private boolean additionalNotification, favoriteNotification;
	private EditText mCbPin1;
	private EditText mCbPin2;
	private EditText mCbPin3;
	private EditText mCbPin4;
	/**
	 * Becomes true once the user picks a country from the autocomplete, letting Save accept
	 * selectedCountryModel's name instead of the stored country ID.
	 */
	boolean flag;
	private EditText mName,
			mNickName;
	private ImageView imageButton;
	private String mPersonType;
	private String mSessionPassword;
	private Context mContext;
	private EditText mUserEmail, mUserPassword,dateOfBirthString;
	private ImageView customerNotificationTopButton,customerPersonalInfoTopButton,mQuestionMark;
	private boolean mCountryProcessFlag=false;
	/**
	 * Country ID taken from the session or from a picked country; Save treats "0" as no country
	 * chosen.
	 */
	private String mSelectedCountryID="0";
	/**
	 * The three pencil flags record which locked field asked for the password dialog;
	 * onFinishEditDialog reads the first one set and clears it.
	 */
	private boolean isEmailPencilChecked=false;
	private boolean isPasswordPencilChecked=false;
	private boolean isCbPinPencilChecked=false;
	/**
	 * Set just before the logout request so that iCallBack performs the logout instead of the
	 * post-save refresh.
	 */
	private boolean mBusinessLogoutProcess=false;
	private TextView textView;
	private ImageUpload imageUpload;
	/**
	 * True after the image was tapped for upload; only then does Save encode the displayed bitmap,
	 * and it is reset once the save request is sent.
	 */
	private boolean isNewLogoImageSet=false;
	private ImageView mReceiveNotificationsImageView,mFavoriteNotificationsImageView;
	/**
	 * Current checkbox states driving the two notification images; toggled by the click handlers
	 * and read by Save.
	 */
	private boolean mAdditionalNotificationFlag = false,mFavoriteNotificationFlag=false;
	private AutoCompleteTextView mCustomerCountrySelector;
	/**
	 * Set just before the save request so iCallBack knows the answer belongs to a save.
	 */
	private boolean mSaveOperationInProgress = false;
	private List<LoginMaster>inviteeList;
	private CustomCountryAdapter customerRegisterCountryAdapter;
	/**
	 * Set just before a time zone request so the list callback treats its response as time zones.
	 */
	private boolean mTimeZoneProcessFlag=false;
	private TextView mTimezoneTxt;
	private ListView mTimezoneListView;
	private Dialog mTimezoneListDialog;
	private String mSelectedCountryName;
	private String selectedCountryID;
	private String mSelectedTimeZoneCountryCode;
	private int mSelectedInviteeId = 0;
	/**
	 * Name of the chosen time zone, from the session or from a dialog pick; an empty value means
	 * none, which Save rejects.
	 */
	private String mSelectedTime="";

	//Default constructor
	public CustomerPersonalInfoFragment() {
	}
  //parameterize Constructure
	public CustomerPersonalInfoFragment(Context mContext) {
		// Context used for every session, dialog and service call; onCreate falls back to the
		// activity when the no-argument constructor was used.
		this.mContext = mContext;
	}

	List<String> mCountryNameList=new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the layout, copies the session values into the views, and wires all listeners;
		// nothing is sent to the server here.
		final View view = inflater.inflate(
				R.layout.customer_personal_info_fragment_layout, container,
				false);
		customerNotificationTopButton = (ImageView) view.findViewById(R.id.customerNotificationButton);
		customerPersonalInfoTopButton = (ImageView) view.findViewById(R.id.customerPersonalInfoButton);
		customerPersonalInfoTopButton.setImageResource(R.mipmap.personalinfo_yellow);

		// Captured as final so the save and logout listeners can pass the session ID to their
		// service calls.
		final String sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
		String sessionEmail = ApplicationController.getSessionManager(mContext).getKeyEmail();
		mSessionPassword = ApplicationController.getSessionManager(mContext).getKeyPass();

		String sessionName = ApplicationController.getSessionManager(mContext).getKeyName();
		String sessionNickname = ApplicationController.getSessionManager(mContext).getKeyNickname();
		String sessionBusinessImagePath = ApplicationController.getSessionManager(mContext).getKeyLogoImage();
		String sessionRedemptionPin = ApplicationController.getSessionManager(mContext).getKeyRedemptionPin();
		additionalNotification = ApplicationController.getSessionManager(mContext).getKeyAdditionalNotificationFlag();
		favoriteNotification = ApplicationController.getSessionManager(mContext).getKeyFavoriteNotificationFlag();
		String dateOfBirth = ApplicationController.getSessionManager(mContext).getKeyDateOfBirth();
		mSelectedCountryID = ApplicationController.getSessionManager(mContext).getKeyCountryID();
		mSelectedCountryName  = ApplicationController.getSessionManager(mContext).getKeyCountryName();
		mSelectedTime = ApplicationController.getSessionManager(mContext).getKeyTimeZone();
		String sessionRefereeBy = ApplicationController.getSessionManager(mContext).getKeyRefereeBy();
		mPersonType = ApplicationController.getSessionManager(mContext).getKeyUserType();

		mUserEmail = (EditText) view.findViewById(R.id.emailEditTextId);
		mUserPassword = (EditText) view.findViewById(R.id.passwordEditTextId);
		mCbPin1 = (EditText) view.findViewById(R.id.cust_Pin1EditText);
		mCbPin2 = (EditText) view.findViewById(R.id.cust_Pin2EditText);
		mCbPin3 = (EditText) view.findViewById(R.id.cust_Pin3EditText);
		mCbPin4 = (EditText) view.findViewById(R.id.cust_Pin4EditText);
		mName = (EditText) view.findViewById(R.id.custNameEditTextId);
		mNickName = (EditText) view.findViewById(R.id.custNickNameEditTextId);
		Button saveButton = (Button) view.findViewById(R.id.saveButton);
		imageButton =(ImageView)view.findViewById(R.id.aboutMeImageId);
		textView =  (TextView)view.findViewById(R.id.cust_textview);
		Button logoutButton = (Button) view.findViewById(R.id.logoutButtonId);
		dateOfBirthString = (EditText) view.findViewById(R.id.customerDOB);
		mReceiveNotificationsImageView = (ImageView) view.findViewById(R.id.bonusNotificationImageView);
		mFavoriteNotificationsImageView = (ImageView) view.findViewById(R.id.favaorateNotificationImageView);
		mCustomerCountrySelector = (AutoCompleteTextView) view.findViewById(R.id.autocomplete_country_selector);
		mCustomerCountrySelector.setText(mSelectedCountryName);
		mTimezoneTxt = (TextView) view.findViewById(R.id.timeZoneListTxtv);
		// An empty stored time zone shows a placeholder label instead of a zone name.
		if(mSelectedTime.equalsIgnoreCase("")){
			mTimezoneTxt.setText("Time Zone");
		}
		else{
			mTimezoneTxt.setText(mSelectedTime);
		}

		ImageView mEmailEditPermissionPencil = (ImageView) view.findViewById(R.id.customer_emailPencil);
		ImageView mPasswordEditPermissionPencil = (ImageView) view.findViewById(R.id.customer_passwordPencil);
		mQuestionMark = (ImageView) view.findViewById(R.id.customerInfo_quetionMark);
		TextView mInvitedBy =(TextView)view.findViewById(R.id.customer_invitedbyNameTextView);
		ImageView mCbPinPencil = (ImageView) view.findViewById(R.id.customer_CbPinPencil);
		
		// One dialog is built per view and reused for every time zone pick; its list stays without
		// an adapter until a time zone response arrives.
		mTimezoneListDialog = new Dialog(mContext);
		mTimezoneListDialog.getWindow().requestFeature(
				Window.FEATURE_NO_TITLE);
		mTimezoneListDialog
				.setContentView(R.layout.invitee_list_pop_up_layout_register);
		
		mTimezoneListView = (ListView) mTimezoneListDialog
				.findViewById(R.id.lv);
		mTimezoneListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				timeZoneDialogListViewClickedAction(view);

			}
		});
		mTimezoneTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				timezoneListOnClickEvent();
			}
		});

		// Email, password and PIN stay disabled until the password dialog confirms through
		// onFinishEditDialog.
		mUserEmail.setEnabled(false);
		mUserPassword.setEnabled(false);
		mCbPin1.setEnabled(false);
		mCbPin2.setEnabled(false);
		mCbPin3.setEnabled(false);
		mCbPin4.setEnabled(false);

		// A missing referrer is shown as "None".
		if (sessionRefereeBy == null || sessionRefereeBy.isEmpty()) {
			sessionRefereeBy = "None";
		}

		mInvitedBy.setText(sessionRefereeBy);
		// Session strings may hold the literal text "null"; that, like an empty value, is shown as
		// a blank field.
		mUserEmail.setText(sessionEmail.equalsIgnoreCase("null") ?
				"" : sessionEmail.equalsIgnoreCase("") ? ""
						: sessionEmail);
		mUserPassword.setText(mSessionPassword.equalsIgnoreCase("null") ?
				"" : mSessionPassword.equalsIgnoreCase("") ? ""
						: mSessionPassword);
		mName.setText(sessionName.equalsIgnoreCase("null") ?
				"" : sessionName.equalsIgnoreCase("") ? ""
						: sessionName);
		mNickName.setText(sessionNickname.equalsIgnoreCase("null") ?
				"" : sessionNickname.equalsIgnoreCase("") ? ""
						: sessionNickname);
		// Stored birth dates look like "1990-03-07" and are shown as "07-Mar-1990 " (month number
		// minus one indexes monthList, with a trailing space); empty or "0000-00-00" leaves the
		// field blank, and dateFormatter converts the text back on save.
		if(dateOfBirth!=null) {
			if(!dateOfBirth.equalsIgnoreCase("")&&!dateOfBirth.equalsIgnoreCase("0000-00-00")){
				String date_of_birth[]=dateOfBirth.split("-");
				final String monthList[] = {"Jan", "Feb", "Mar", "April", "May",
						"June", "July", "Aug", "Sept", "Oct", "Nov", "Dec" };
				if(date_of_birth.length==3) {
					dateOfBirthString.setText(date_of_birth[2] + "-"
							+ monthList[Integer.parseInt(date_of_birth[1]) - 1] + "-"
							+ date_of_birth[0] + " ");
				}
				else
					dateOfBirthString.setText("");
			}
		}
		// The flag fields and checkbox images are synced with the session values, so a first click
		// toggles away from the stored state.
		if (favoriteNotification) {
			mFavoriteNotificationFlag = true;
			mFavoriteNotificationsImageView
					.setImageResource(R.drawable.right_yellow_checkbox);
		} else {
			mFavoriteNotificationFlag = false;
			mFavoriteNotificationsImageView
					.setImageResource(R.drawable.right_empty_checkbox);
		}
		if (additionalNotification) {
			mAdditionalNotificationFlag = true;
			mReceiveNotificationsImageView
					.setImageResource(R.drawable.right_yellow_checkbox);
		} else {
			mAdditionalNotificationFlag = false;
			mReceiveNotificationsImageView
					.setImageResource(R.drawable.right_empty_checkbox);
		}

		// A non-empty PIN is read one character per box from indexes 0 to 3, so it is expected to
		// have four characters; an empty PIN clears all four boxes.
		char[] array = sessionRedemptionPin.toCharArray();
		if (array.length >= 1) {
			mCbPin1.setText(array[0] + "");
			mCbPin2.setText(array[1] + "");
			mCbPin3.setText(array[2] + "");
			mCbPin4.setText(array[3] + "");
		} else {
			mCbPin1.setText("");
			mCbPin2.setText("");
			mCbPin3.setText("");
			mCbPin4.setText("");
		}

		// Each pencil marks which field it unlocks, then opens the password dialog with this
		// fragment as listener.
		mEmailEditPermissionPencil.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isEmailPencilChecked = true;
				editPermissionDialogCallMethod(mContext, mSessionPassword,CustomerPersonalInfoFragment.this);
			}
		});

		mPasswordEditPermissionPencil
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						isPasswordPencilChecked = true;
						editPermissionDialogCallMethod(mContext, mSessionPassword,CustomerPersonalInfoFragment.this);
					}
				});

		mCbPinPencil.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isCbPinPencilChecked = true;
				editPermissionDialogCallMethod(mContext, mSessionPassword,CustomerPersonalInfoFragment.this);
			}
		});

		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveButtonOnClickEvent(sessionId);
			}
		});

		RelativeLayout receiveNotificationsImageViewRL = (RelativeLayout) view
				.findViewById(R.id.bonusNotificationImageViewRL);

		RelativeLayout favoriteNotificationsImageViewRL = (RelativeLayout) view
				.findViewById(R.id.favaorateNotificationImageViewRL);

		receiveNotificationsImageViewRL
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mReceiveNotificationsImageViewOnClickEvent();
					}
				});

		favoriteNotificationsImageViewRL
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mFavoriteNotificationsImageViewOnClickEvent();

					}
				});


		dateOfBirthString.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getFormattedDateForPopUp(dateOfBirthString);
			}
		});

		// Each row view's tag holds its CountryModel. Picking a row records the country, sets
		// flag, requests that country's time zones by code and resets the label to "Select
		// Timezone*", which Save refuses until a new zone is chosen.
		mCustomerCountrySelector.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				CountryModel mSelectedCountryModel = (CountryModel)view.getTag(); 
				if(mSelectedCountryModel != null){
					selectedCountryModel = mSelectedCountryModel;
					flag=true;
					mCustomerCountrySelector.setText(mSelectedCountryModel.getCountryName());
					mSelectedCountryID = mSelectedCountryModel.getID();
					mSelectedCountryName = mSelectedCountryModel.getCountryName();
					selectedCountryID = mSelectedCountryModel.getID();
					callForTimeZoneList(mSelectedCountryModel.getCountryCode());
					
					mTimezoneTxt.setText("Select Timezone*");
				}
			}
		});

		// Picasso loads the stored logo path into the profile image.
		Picasso.with(mContext).load(sessionBusinessImagePath).into(imageButton);
		setVerificationMessageOnScreen();

		// Image Load Actions
		imageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imageUpload != null) {
					imageUpload.onUpload(imageButton, false);
					isNewLogoImageSet=true;
				}
			}
		});

		logoutButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				logoutButtonClickEvent(sessionId);
			}
		});

		customerPersonalInfoTopButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				customerPersonalInfoTopButtonOnClickEvent();
			}
		});

		customerNotificationTopButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				customerNotificationTopButtonOnClickEvent();
			}
		});

		// The PIN boxes auto-advance: entering a character in boxes 1 to 3 moves focus to the next
		// box, and box 4 has no watcher.
		mCbPin1.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				if (mCbPin1.getText().toString().length() == 0) {
					mCbPin1.requestFocus();
				} else if (mCbPin1.getText().toString().length() > 0) {
					mCbPin2.requestFocus();
				}
			}
		});

		mCbPin2.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				if (mCbPin2.getText().toString().length() == 0) {
					mCbPin2.requestFocus();
				} else if (mCbPin2.getText().toString().length() > 0) {
					mCbPin3.requestFocus();
				}
			}
		});

		mCbPin3.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				if (mCbPin3.getText().toString().length() == 0) {
					mCbPin3.requestFocus();
				} else if (mCbPin3.getText().toString().length() > 0) {
					mCbPin4.requestFocus();
				}
			}
		});

		// Shows the PIN guidance text in a QuestionMarkFragment dialog.
		mQuestionMark.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				QuestionMarkFragment pin = new QuestionMarkFragment(
						mContext,
						mContext.getString(R.string.redemption_pin_guidance),
						"About PIN");
				pin.show(getActivity().getSupportFragmentManager(), "Bonus");
			}
		});
		Button helpButton = (Button) view.findViewById(R.id.helpButton);
		helpButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the help screen with the "customer" type extra.
				startActivity(new Intent(getActivity(),
						FullScreenViewActivity.class).putExtra("type",
						"customer"));
			}
		});

		Button termsOfUseButton = (Button) view.findViewById(R.id.termsofuseButton);
		termsOfUseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The task is moved to the back before the browser intent starts; any exception,
				// for example when no app handles the view intent, is ignored.
				try{
					Intent browserIntent = new Intent();
					browserIntent.setAction(Intent.ACTION_VIEW);
					browserIntent.setData(Uri.parse("http://appmaker.example/pages/terms_of_use"));
					getActivity().moveTaskToBack(true);
					getActivity().startActivity(browserIntent);
				}
				catch (Exception e){
				}
			}
		});

		Button sendFeedBackButton = (Button) view.findViewById(R.id.sendFeedBackButton);
		sendFeedBackButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Feedback sending is left entirely to Utils.sendFeedback.
				Utils.sendFeedback(mContext);
			}
		});
		return view;
	}
	/*******Handles a click on an entry of the time zone list**/
private void timeZoneDialogListViewClickedAction(View view) {
	Utils.getAnimation(mContext, view);
	LoginMaster m = (LoginMaster) view.getTag();
	
	mSelectedTime = m.getTimeZoneName();
	mSelectedTimeZoneCountryCode = m.getCountryCode();

	mTimezoneTxt.setText(m.getTimeZoneName() + "\n" + m.getCountryCode());

	mTimezoneTxt.setTypeface(null, Typeface.BOLD);

	mTimezoneListDialog.dismiss();
}

/**
 * Sets the dialog title and shows it; the list is empty until a time zone response has filled its
 * adapter.
 */
private void timezoneListOnClickEvent() {
	
	TextView title = (TextView) mTimezoneListDialog
			.findViewById(R.id.invitee_pop_up_title);
	title.setText(R.string.timezone_list); //time zone list
	mTimezoneListDialog.show();
}
	 // to set Verification Message on Screen
    private void setVerificationMessageOnScreen() {
		// Image verification status "2" shows the disapproved message, "0" shows pending, and any
		// other value clears the text.
		if (ApplicationController.getSessionManager(mContext).getKeyIsImageVerified()
				.equalsIgnoreCase("2")) {
			textView.setText(R.string.image_disapproved);}
		else if(ApplicationController.getSessionManager(mContext).getKeyIsImageVerified().equalsIgnoreCase("0")){
			textView.setText(R.string.verification_pending);
		}
		else {
			textView.setText("");
		}
		
  		textView.setSelected(true);
      }
private void callForTimeZoneList(String countryNameSubString) {
	
	// Receives the country code of the picked country; the flag routes the answer in
	// onSuccessfulResponse(List) to the time zone dialog.
	mTimeZoneProcessFlag=true;
	RegistrationServices.callServiceForTimeZoneList(countryNameSubString, mContext, this);
	
}
	// Save button click event.
	private void saveButtonOnClickEvent(String session_id) {
		// Checks run in this order and stop at the first failure with its own alert: email,
		// password, name, country, time zone, then all four PIN boxes filled. Only when all pass
		// is a CustomerModel built and sent.
		CommonMethods.hideSoftKeyBoard(mContext, mUserPassword);
		PopUp popUP = new PopUp(mContext);
		Validations validationCheck = new Validations();

		additionalNotification = mAdditionalNotificationFlag;
		favoriteNotification = mFavoriteNotificationFlag;
		// The label text is checked along with mSelectedTime because picking a new country resets
		// the label to a prompt while mSelectedTime still holds the old zone.
		String timeZone = mTimezoneTxt.getText().toString();
		if (Validations.isValidEmail(mUserEmail.getText().toString())) {

			// An unchanged password passes without the format check; any new one must satisfy
			// isValidPassword.
			if(mUserPassword.getText().toString().equals(mSessionPassword) ||Validations.isValidPassword(mUserPassword.getText().toString())){
				if (validationCheck.isValidName(mName.getText().toString()))
				{
					// The country passes if the stored ID is not "0" and the box text equals that
					// ID's name in countryList, or if a country was picked and the box text still
					// equals its name. Typing "Fran" without picking a row fails both tests.
					if ((mSelectedCountryID!=null && !mSelectedCountryID.equalsIgnoreCase("0")
							&& mCustomerCountrySelector.getText().toString().equalsIgnoreCase(searchCountryByID(mSelectedCountryID)))
							||(flag && selectedCountryModel.getCountryName()!=null && selectedCountryModel.getCountryName().equalsIgnoreCase(mCustomerCountrySelector.getText().toString())))
					{
						if((mSelectedTime != null && !mSelectedTime.equalsIgnoreCase("")) && (timeZone != null) && !(timeZone.equalsIgnoreCase("Select Timezone*")) && !(timeZone.equalsIgnoreCase("Select Time Zone"))){
							if (!mCbPin1.getText().toString()
									.equalsIgnoreCase("")
									&& !mCbPin2.getText().toString()
											.equalsIgnoreCase("")
									&& !mCbPin3.getText().toString()
											.equalsIgnoreCase("")
									&& !mCbPin4.getText().toString()
											.equalsIgnoreCase("")) {

								CustomerModel customerModel = new CustomerModel();

								customerModel.setMailID(mUserEmail.getText()
										.toString());
								customerModel.setName(mName.getText()
										.toString());
								customerModel.setNickkName(mNickName.getText()
										.toString());
								customerModel
										.setPassword(mUserPassword.getText()
												.toString());
								// The four boxes are joined in order into one PIN string, for
								// example 1, 2, 3, 4 becomes "1234".
								customerModel
										.setCouponRedeemptionCode(mCbPin1
												.getText().toString()
												+ mCbPin2.getText()
												+ mCbPin3.getText()
												+ mCbPin4.getText());
								
								customerModel.setCountryID(mSelectedCountryID);
								customerModel.setTimeZone(mSelectedTime);
								// The displayed "07-Mar-1990" is converted back to "1990-03-07".
								customerModel
										.setDob(dateFormatter(dateOfBirthString
										.getText().toString()));
								// Notification choices are sent as 1 for on and 0 for off.
								if (additionalNotification) {
									customerModel
											.setDealAdditionalNotificationFlag(1);
								} else {
									customerModel
											.setDealAdditionalNotificationFlag(0);
								}
								if (favoriteNotification) {
									customerModel
											.setFavoriteNotificationFlag(1);
								} else {
									customerModel
											.setFavoriteNotificationFlag(0);
								}
								// Only a newly chosen image is sent, encoded by
								// Utils.bitMapToString from the view's BitmapDrawable; otherwise
								// an empty path is sent.
								if (isNewLogoImageSet && imageButton.getDrawable()!=null){
									customerModel.setBusinessLogoImagePath(Utils
											.bitMapToString(((BitmapDrawable) imageButton
													.getDrawable()).getBitmap()));
								}
								else {
									customerModel.setBusinessLogoImagePath("");
								}
								// The save flag is set before the call so the iCallBack that
								// answers it takes the save branch.
								mSaveOperationInProgress=true;
								isNewLogoImageSet=false;
								CustomerServices
										.callServiceForSaveCustomerPersonalInfo(
												mContext, session_id,
												customerModel, this);
								
								

								// The PIN boxes are locked again as soon as the request is sent,
								// without waiting for the reply.
								mCbPin1.setEnabled(false);
								mCbPin2.setEnabled(false);
								mCbPin3.setEnabled(false);
								mCbPin4.setEnabled(false);
							} else {
								(popUP).alertDialog("Please enter redemption pin");
								
							}

						}
						else{
							(popUP).alertDialog("Please select timeZone");
						}


					} else {
						(popUP).alertDialog(R.string.country_validation_msg);
					}
				} else {
					(popUP).alertDialog(R.string.name_validation_msg);
				}
			}
			else{
				(popUP).alertDialog(R.string.pass_validation_msg);
			}

		} else {
			(popUP).alertDialog(R.string.email_validation_msg);
		}
	}

	// To Change Favorite Notifications Check box value
	private void mFavoriteNotificationsImageViewOnClickEvent() {
		// The image, favoriteNotification and mFavoriteNotificationFlag change together; nothing
		// is saved until Save is pressed.
		if (!mFavoriteNotificationFlag) {
			mFavoriteNotificationsImageView
					.setImageResource(R.drawable.right_yellow_checkbox);
			favoriteNotification = true;
			mFavoriteNotificationFlag = true;
		} else {
			mFavoriteNotificationsImageView
					.setImageResource(R.drawable.right_empty_checkbox);
			favoriteNotification = false;
			mFavoriteNotificationFlag = false;
		}

	}

	// To Change Receive Notifications Check box value
	private void mReceiveNotificationsImageViewOnClickEvent() {
		// Same toggle for additional notifications, kept in both fields.
		if (!mAdditionalNotificationFlag) {
			additionalNotification = true;
			mReceiveNotificationsImageView
					.setImageResource(R.drawable.right_yellow_checkbox);
			mAdditionalNotificationFlag = true;
		} else {
			additionalNotification = false;
			mReceiveNotificationsImageView
					.setImageResource(R.drawable.right_empty_checkbox);
			mAdditionalNotificationFlag = false;
		}

	}

	// customer Personal Info Top Button performed Event
	private void customerPersonalInfoTopButtonOnClickEvent() {
		// A new instance of this fragment is prepared for the replace transaction on the customer
		// container.
		CustomerPersonalInfoFragment customerPersonalInfoFragment = new CustomerPersonalInfoFragment(
				mContext);

		getActivity()
				.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.customer_replce_fragment,
						customerPersonalInfoFragment);

		// Both tab images are reset to white before this tab is made yellow, so only one tab is
		// highlighted.
		removingOtherYellowImage();

		customerPersonalInfoTopButton
				.setImageResource(R.mipmap.personalinfo_yellow);

	}

	private void customerNotificationTopButtonOnClickEvent() {

		// Replaces the container with the notifications fragment under the
		// "customerNotificationFragmentTag" tag, commits, and highlights that tab.
		CustomerNotificationsFragment customerNotificationsFragment = new CustomerNotificationsFragment(
				mContext);

		getActivity()
				.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.customer_replce_fragment,
						customerNotificationsFragment,
						"customerNotificationFragmentTag").commit();

		removingOtherYellowImage();

		customerNotificationTopButton
				.setImageResource(R.mipmap.notification_yellow);
	}

	/**
	 * Logout runs only with a connection; otherwise the no-internet alert is shown and the session
	 * is kept.
	 */
	private void logoutButtonClickEvent(String session_id) {
		new ConnectionManager(mContext);
		if (ConnectionManager.checkInternetConnection(mContext)) {
			// The flag is set before the call so iCallBack ends the session once the server
			// answers.
			mBusinessLogoutProcess = true;
			CustomerServices.callServiceForLogout(mContext, session_id,
					mPersonType, this);
		} else {
			new PopUp(mContext).showAlertDialog(mContext,
					mContext.getString(R.string.no_intenet_connection),
					mContext.getString(R.string.you_dont_have_internet_connection), false);
		}
	}

	// This method is used to call web service for Country List
		private void callWebServiceForCountryList() {
			// countryList is replaced by an empty list until the response arrives, so
			// searchCountryByID finds nothing in the meantime.
			countryList = new ArrayList<>();
			mCountryProcessFlag=true;
			CustomerServices.callServiceForCountryList(mContext, this);

		}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Covers creation through the no-argument constructor, where mContext was never set.
		if (mContext == null) {
			mContext = getActivity();
		}
		new ConnectionManager(ApplicationController.getInstance()
				.getApplicationContext());
		// Countries are requested once per fragment creation; when offline the autocomplete gets
		// no adapter, and the country check in Save can only pass on an exact name match for the
		// stored ID.
		if (ConnectionManager.checkInternetConnection(mContext)) {
			callWebServiceForCountryList();
		} else {
			new PopUp(mContext).showAlertDialog(mContext,
					mContext.getString(R.string.no_intenet_connection),
					mContext.getString(R.string.you_dont_have_internet_connection), false);
		}
	}

	/**
	 * Hands the session password and this fragment as listener to EditPermissionFragment; the
	 * result returns through onFinishEditDialog. The context and fragment parameters are not used
	 * beyond the context passed to the dialog.
	 */
	private void editPermissionDialogCallMethod(
			final Context mContext, String sessionPassword,
			CustomerPersonalInfoFragment customerPersonalInfoFragment) {

		EditPermissionFragment mEditPermissionFragment = new EditPermissionFragment(
				mContext, sessionPassword, this);
		mEditPermissionFragment.setCancelable(true);
		mEditPermissionFragment.show(getActivity().getSupportFragmentManager(),
				"Bonus");
	}

	/**
	 * Sets both tab images to white; callers then highlight the active tab.
	 */
	private void removingOtherYellowImage() {
		customerPersonalInfoTopButton.setImageResource(R.mipmap.personalinfo_white);
		customerNotificationTopButton.setImageResource(R.mipmap.notification_white);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Must be called before the image is tapped, or image taps are ignored.
	 */
	public void setOnImageLoad(ImageUpload imageUpload) { // set image value to image variable
		this.imageUpload = imageUpload;
	}

	@Override
	public void onFinishEditDialog(boolean value) {
		// Only the first set pencil flag is acted on, and only when value is true. Unlocking the
		// PIN clears all four boxes and focuses the first, so the auto-advance watchers walk
		// through them again.
		if (isEmailPencilChecked && value) {
			mUserEmail.setEnabled(true);
			mUserEmail.requestFocus();
			isEmailPencilChecked = false;
		}

		else if (isPasswordPencilChecked && value) {

			mUserPassword.setEnabled(true);
			mUserPassword.requestFocus();
			isPasswordPencilChecked = false;
		}

		else if (isCbPinPencilChecked && value) {
			mCbPin1.setEnabled(true);
			mCbPin1.setText("");
			mCbPin2.setEnabled(true);
			mCbPin2.setText("");
			mCbPin3.setEnabled(true);
			mCbPin3.setText("");
			mCbPin4.setEnabled(true);
			mCbPin4.setText("");
			mCbPin1.requestFocus();
			isCbPinPencilChecked = false;
		}

	}

	// This method is used searching country name.
		private String searchCountryByID(String id) {
			// Returns the name of the country whose ID matches, ignoring case, or "0" when there
			// is no match or the list is null, since the null case throws inside the loop and is
			// caught.
			String country = "0";
			try {
				for (CountryModel aCountryList : countryList) {
					if (aCountryList.getID().equalsIgnoreCase(id)) {
						country = aCountryList.getCountryName();
						break;
					}

				}
			} catch (Exception ex) {
			}

			return country;
		}
		/**
		 * Null until onCreate starts the country request, then filled by iCallBackCountryList.
		 */
		private ArrayList<CountryModel> countryList ;
		CountryModel countryModel=new CountryModel();
		/**
		 * Starts as an empty model and is replaced when a country is picked; Save reads its name
		 * only when flag is true.
		 */
		CountryModel selectedCountryModel = new CountryModel();
		/**
		 * Turns "07-Mar-1990 " into "1990-03-07": the split gives "07", "Mar" and "1990 ", the map
		 * gives 3, which is padded to "03", and the parts are reversed. Empty text returns "". An
		 * unknown month name gives a null month, whose equals call throws and also returns "".
		 */
		private String dateFormatter(String date) {
			if (!date.trim().equals("")) {
				try {
					String monthList[] = { "Jan", "Feb", "Mar", "April", "May",
							"June", "July", "Aug", "Sept", "Oct", "Nov", "Dec" };
					HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
					for (int i = 1; i <= 12; i++) {
						hashMap.put(monthList[i - 1], i);
					}
					String[] dateList = date.split("-");

					Integer month = 0;
					month = hashMap.get(dateList[1]);
					String monthSet = month + "";

					if (!month.equals(10) && !month.equals(11) && !month.equals(12)) {
						monthSet = "0" + monthSet;
					}
					String formatDate = dateList[2].trim() + "-" + monthSet + "-"
							+ dateList[0];
					return formatDate.trim();
				} catch (Exception ex) {
					return "";
				}
			}
			return "";
		}
		
		/*******Method for date picker pop up ****************/
			private void getFormattedDateForPopUp (EditText dateTextView){
				// Today's date is the default. Existing "07-Mar-1990" text is parsed back to year
				// 1990, month index 2 (counting from zero, as DatePickerDialog expects) and day 7.
				// DataSetListener is given the EditText that receives the chosen date.
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR), mMonth = c
						.get(Calendar.MONTH), mDay = c.get(Calendar.DAY_OF_MONTH);
				DataSetListener mDateSetListener = new DataSetListener(dateTextView);
				DatePickerDialog dpd = new DatePickerDialog(mContext,
						mDateSetListener, mDay, mMonth, mYear);
				dpd.setCancelable(true);
				if (!dateTextView.getText().toString().equalsIgnoreCase("")) {

					String dateList[] = dateTextView.getText().toString()
							.split("-");
					String day = dateList[0].trim();
					String month = dateList[1];
					String year = dateList[2].trim();

					int selectedMonth = 0;

					String monthList[] = { "Jan", "Feb", "Mar", "April", "May",
							"June", "July", "Aug", "Sept", "Oct", "Nov", "Dec" };
					// selectedMonth counts the names passed before a match, which gives the
					// zero-based month index.
					for (String searchMonth : monthList) {
						if (month.equalsIgnoreCase(searchMonth)) {
							break;
						}
						selectedMonth++;
					}

					dpd.updateDate(Integer.parseInt(year), selectedMonth,
							Integer.parseInt(day));
				} else {

					dpd.updateDate(mYear, mMonth, mDay);
				}
				dpd.show();
			}
			


		@Override
		public void iCallBack() {
			// After a save, the password field and mSessionPassword are reread from the session
			// and the verification message is refreshed.
			if(mSaveOperationInProgress){
				mUserPassword.setText(ApplicationController.getSessionManager(mContext).getKeyPass());
				mSessionPassword=ApplicationController.getSessionManager(mContext).getKeyPass();
				setVerificationMessageOnScreen();
				mSaveOperationInProgress=false;
			}
			else if(mBusinessLogoutProcess){
				// Logout clears the session, finishes this activity and opens LoginActivity with
				// CLEAR_TOP.
				ApplicationController.getSessionManager(mContext).logoutUser();
				 getActivity().finish();
				  Intent intent=new Intent(mContext,LoginActivity.class);
				  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				  startActivity(intent);
					
			}
		}

		@Override
		public void iCallBackCountryList(ArrayList<CountryModel> countryList) {
			// Acts only on the answer to callWebServiceForCountryList; the list is kept for
			// searchCountryByID and shown through CustomCountryAdapter, with a threshold of 0
			// requested for the suggestions.
			if(mCountryProcessFlag){
				this.countryList=countryList;
				customerRegisterCountryAdapter = new CustomCountryAdapter(mContext, countryList);
				mCustomerCountrySelector.setThreshold(0);
				mCustomerCountrySelector.setAdapter(customerRegisterCountryAdapter);
				customerRegisterCountryAdapter .notifyDataSetChanged();
				mCountryProcessFlag=false;
				 }
		}

		@Override
		public LoginMaster onSuccessfulResponse(LoginMaster responseModel) {
			return null;
		}

		@Override
		public void onSuccessfulResponse(List<LoginMaster> responseModelList) {
			
			// A non-empty time zone list shows the label and fills the dialog's adapter. An empty
			// list hides the label, so no zone can be picked and Save keeps showing the time zone
			// alert.
			if(mTimeZoneProcessFlag){
				if(responseModelList.size()>0){
					mTimezoneTxt.setVisibility(View.VISIBLE);
				mTimezoneListDialog.setCancelable(true);

			InviteeListViewCustomAdapter adapter = new InviteeListViewCustomAdapter(
					mContext, responseModelList, false);

			mTimezoneListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
				}
				else{
					mTimezoneTxt.setVisibility(View.GONE);
				}
			mTimeZoneProcessFlag = false;

			}
			// The latest list is stored whether or not a time zone request was pending.
			this.inviteeList=responseModelList;
		}

		@Override
		public LoginMaster onFailResponse(LoginMaster responseModel) {
			return null;
		}

		@Override
		public List<CountryModel> onSuccessfulResponse(ArrayList<CountryModel> responseModelList) {
			return null;
		}

}
