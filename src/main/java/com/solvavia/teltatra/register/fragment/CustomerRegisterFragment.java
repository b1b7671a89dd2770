/*
 * Runs the customer sign-up screen. onCreateView builds a form with name, email, password, a
 * country picker, a timezone picker, an optional invitee picker, a four-box PIN and a terms
 * checkbox, and it fetches countries when a connection is present. Picking a country requests its
 * timezones, and leaving the email field with a valid address requests invitees. Each request sets
 * a boolean flag before calling RegistrationServices with this fragment as listener, and the
 * overloaded onSuccessfulResponse callbacks read those flags to tell which request a reply
 * answers. attemptRgistration validates the fields in a fixed order before submitting, and
 * checkRegistrationStatus turns the returned status into a toast, the login screen or a
 * resend-verification prompt.
 */
package com.solvavia.teltatra.register.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.UtilityMethods;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.Utility.Validations;
import com.solvavia.teltatra.activities.LoginActivity;
import com.solvavia.teltatra.activities.RegisterActivity;
import com.solvavia.teltatra.loginclasses.fragments.VisitorsCouponsFragment;
import com.solvavia.teltatra.loginclasses.model.LoginMaster;
import com.solvavia.teltatra.models.CountryModel;
import com.solvavia.teltatra.register.adapter.CustomCountryAdapter;
import com.solvavia.teltatra.register.adapter.InviteeListViewCustomAdapter;
import com.solvavia.teltatra.register.interfaces.LoginResponseListener;
import com.solvavia.teltatra.register.services.RegistrationServices;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer Registration Fragment
 */

public class CustomerRegisterFragment extends Fragment implements LoginResponseListener, VisitorsCouponsFragment.IVisitorCouponFragmentDestroy {

    private EditText nameEditText;
    private EditText mPasswordEditText;
    private EditText mEmailEditText;
    private Dialog mInviteeListDialog, mTimezoneListDialog;
    private TextView mInviteeListTxt, mTimezoneTxt;
    private ListView mInviteeListView, mTimezoneListView;
    /**
     * Referral user id sent with the registration; it stays "0" until an invitee row is tapped and
     * returns to "0" whenever a new invitee list arrives.
     */
    private String mSelectedReferralUserId = "0";
    /**
     * Zero means no invitee chosen; attemptRgistration refuses to submit while an invitee list is
     * non-empty and this is still zero.
     */
    private int mSelectedInviteeId = 0;
    /**
     * Each flag is raised just before its service call and lowered in the matching callback, so
     * the shared listener overloads can tell which request replied; invitee and timezone replies
     * share one overload, and the invitee flag is checked first.
     */
    private boolean mInviteeProcessFlag = false, mCustomerRegistrationProcessFlag = false, mResendVerificationFlag = false, mCountryProcessFlag = false;
    private CheckBox termsCheckBox;
    private CustomCountryAdapter customerRegisterCountryAdapter;
    private AutoCompleteTextView mCustomerRegisterCountrySelector;
    private EditText mPin1, mPin2, mPin3, mPin4;
    private Button mSkipRegistrationBtn;
    /**
     * Set only by a country pick from the selector; while it is null or empty, registration stops
     * at the country check.
     */
    private String selectedCountryID;
    /**
     * Filled from the tapped timezone row; an empty mSelectedTimeZone fails the timezone check at
     * submit.
     */
    private String mSelectedTimeZone = "", mSelectedTimeZoneCountryCode;
    private boolean mTimeZoneProcessFlag = false;

    /**
     * Last picked country; at submit its name is compared with the selector text, so typing over a
     * valid pick makes the country check fail.
     */
    CountryModel mSelectedCountryModel = new CountryModel();

    /**
     * inviteeList is replaced by every invitee reply, and null or empty means no invitee has to be
     * chosen; inviteeListTimeZone holds timezone rows, and its dialog opens only when the list is
     * non-empty.
     */
    private List<LoginMaster> inviteeList, inviteeListTimeZone;

    /**
     * Host activity used as the context for dialogs, services and toasts, given by the first
     * constructor or taken from getActivity() in onCreate.
     */
    private RegisterActivity mContext;

    public CustomerRegisterFragment(RegisterActivity context) {
        this.mContext = context;
    }

    /**
     * No-argument constructor for when the framework recreates the fragment; mContext is then
     * resolved in onCreate.
     */
    public CustomerRegisterFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mContext only when no activity was passed in, so a fragment built with the
        // argument constructor keeps the activity it was given.
        if (mContext == null) {
            mContext = (RegisterActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_customer_register, container, false);

        nameEditText = (EditText) v.findViewById(R.id.nameEditText);
        mPin1 = (EditText) v.findViewById(R.id.cust_Pin1EditText);
        mPin2 = (EditText) v.findViewById(R.id.cust_Pin2EditText);
        mPin3 = (EditText) v.findViewById(R.id.cust_Pin3EditText);
        mPin4 = (EditText) v.findViewById(R.id.cust_Pin4EditText);
        // Focus starts on the name field, the first one checked at submit.
        nameEditText.requestFocus();
        mPasswordEditText = (EditText) v.findViewById(R.id.passwordEditText);
        mEmailEditText = (EditText) v.findViewById(R.id.emailEditText);
        mInviteeListTxt = (TextView) v.findViewById(R.id.inviteeListTxtv);
        mTimezoneTxt = (TextView) v.findViewById(R.id.timeZoneListTxtv);
        termsCheckBox = (CheckBox) v.findViewById(R.id.termsCheckbox);
        Button mRegistrationButton = (Button) v.findViewById(R.id.cutomerRegisterBtn);
        mCustomerRegisterCountrySelector = (AutoCompleteTextView) v.findViewById(R.id.customer_register_autocomplete_country);

        mSkipRegistrationBtn = (Button) v.findViewById(R.id.skipRegistration);
        mSkipRegistrationBtn.setEnabled(true);

        // Both pickers reuse the same popup layout, so each dialog's title is set only when that
        // dialog is opened.
        mInviteeListDialog = new Dialog(this.mContext);
        // requestFeature has to come before setContentView on a window, otherwise Android throws,
        // so the title bar is removed first.
        mInviteeListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mInviteeListDialog.setContentView(R.layout.invitee_list_pop_up_layout_register);

        mInviteeListView = (ListView) mInviteeListDialog.findViewById(R.id.lv);

        //Set Time Zone List
        mTimezoneListDialog = new Dialog(this.mContext);
        mTimezoneListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mTimezoneListDialog.setContentView(R.layout.invitee_list_pop_up_layout_register);

        mTimezoneListView = (ListView) mTimezoneListDialog.findViewById(R.id.lv);
        ConnectionManager cm = new ConnectionManager(mContext);

        // Countries are requested only when online; otherwise the selector gets no adapter, no
        // country can be picked, and registration stays blocked at the country check.
        if (ConnectionManager.checkInternetConnection(mContext)) {
            callForCountryList();
        } else {
            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }

        mInviteeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                inviteeDialogListViewClickedAction(view);
            }
        });

        mRegistrationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptRgistration();
            }
        });


        // Each time focus leaves the email field, a valid address triggers a fresh invitee lookup,
        // and the reply resets any invitee chosen for an earlier address.
        mEmailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Validations val = new Validations();
                    if (val.isValidEmail(mEmailEditText.getText().toString())) {
                        callForInviteeList(mEmailEditText.getText().toString());
                        new UtilityMethods(mContext).hideSoftKeyBoard(mEmailEditText);
                    } else {
                        new PopUp(mContext).alertDialog(R.string.email_validation_msg);
                    }
                }
            }
        });

        TextView termsTxt = (TextView) v.findViewById(R.id.termsTxt);
        termsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PopUp(mContext).showTermsAlert(mContext);

            }
        });

        mInviteeListTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteeListOnClickEvent();
            }
        });

        termsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PopUp(getContext()).showTermsAlert(getContext());
            }
        });


        // The four PIN boxes move focus forward as digits are typed, so the PIN can be entered
        // without tapping each box.
        mPin1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A digit in the first box sends focus to the second; emptying it keeps focus
                // here.
                if (mPin1.getText().toString().length() == 0)
                    mPin1.requestFocus();
                else if (mPin1.getText().toString().length() > 0)
                    mPin2.requestFocus();


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Once the edit has settled with a digit present, focus ends on the second box.
                if (mPin1.getText().toString().length() > 0) {
                    mPin2.requestFocus();
                    mPin1.requestFocus();
                    mPin2.requestFocus();
                }
            }
        });

        mPin2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (mPin2.getText().toString().length() == 0)
                    mPin2.requestFocus();
                else if (mPin2.getText().toString().length() > 0)
                    mPin3.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (mPin2.getText().toString().length() > 0) {
                    mPin3.requestFocus();
                    mPin2.requestFocus();
                    mPin3.requestFocus();
                }
            }
        });

        mPin3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (mPin3.getText().toString().length() == 0)
                    mPin3.requestFocus();
                else if (mPin3.getText().toString().length() > 0)
                    mPin3.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (mPin3.getText().toString().length() > 0) {
                    mPin4.requestFocus();
                    mPin3.requestFocus();
                    mPin4.requestFocus();
                }
            }
        });

        mPin4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Filling the last box drops focus and hides the keyboard, which ends PIN entry.
                if (mPin4.getText().toString().length() > 0) {
                    mPin4.clearFocus();

                    UtilityMethods um = new UtilityMethods(mContext);
                    um.hideSoftKeyBoard(mPin4);
                }
            }
        });

        mSkipRegistrationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays unclickable while the visitor screen is shown, so repeated taps add no
                // more transactions; onFragmentDestroy makes it clickable again.
                mSkipRegistrationBtn.setClickable(false);
                // The map fragment found by id in the activity is removed before the frame is
                // replaced with the visitor coupons screen.
                Utils.removeMapFragment(getActivity(), (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.businessCouponsMap));

                VisitorsCouponsFragment visitorsCouponsFragment = new VisitorsCouponsFragment(mContext);
                // addToBackStack(null) lets Back return to this form with its entered values.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, visitorsCouponsFragment, "VisitorsCustomerTag").addToBackStack(null).commit();
            }
        });

        ImageView mQuestionMark = (ImageView) v.findViewById(R.id.register_customer_quetion_mark);
        mQuestionMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fm = getFragmentManager();
                QuestionMarkFragment dialog = new QuestionMarkFragment(mContext, "Please choose personal pin code to use during coupon redemption.", "About PIN");
                dialog.show(fm, "Bonus");

            }
        });

        mCustomerRegisterCountrySelector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped row's tag carries its CountryModel; a null tag leaves the earlier
                // selection as it was.
                CountryModel selectedCountryModel = (CountryModel) view.getTag();
                if (selectedCountryModel != null) {
                    mSelectedCountryModel = selectedCountryModel;
                    mCustomerRegisterCountrySelector.setText(selectedCountryModel.getCountryName());
                    selectedCountryID = selectedCountryModel.getID();

                    //call for time zone
                    callForTimeZoneList(selectedCountryModel.getCountryCode());
                    // Resets the label to a placeholder that the submit check rejects, so a
                    // timezone must be picked again for the new country.
                    mTimezoneTxt.setText("Select Timezone*");
                }

            }
        });

        mTimezoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                timeZoneDialogListViewClickedAction(view);
            }
        });

        mTimezoneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                timezoneListOnClickEvent();
            }
        });

        return v;
    }

    /**
     * The flag makes the reply take the timezone branch of the list callback, unless an invitee
     * request is also pending; in that case the reply is read as invitees.
     */
    private void callForTimeZoneList(String countryCode) {
        mTimeZoneProcessFlag = true;
        RegistrationServices.callServiceForTimeZoneList(countryCode, mContext, this);

    }

    /**
     * Opens the timezone picker only once a non-empty list has arrived; before that, a tap does
     * nothing.
     */
    private void timezoneListOnClickEvent() {
        if (inviteeListTimeZone != null && inviteeListTimeZone.size() > 0) {
            ((TextView) mTimezoneListDialog.findViewById(R.id.invitee_pop_up_title)).setText(R.string.timezone_list);
            mTimezoneListDialog.show();
        }
    }

    /*
Time zone Dialog List
 */
    private void timeZoneDialogListViewClickedAction(View view) {
        Utils.getAnimation(mContext, view);

        //Set Selected Timezone
        LoginMaster loginModel = (LoginMaster) view.getTag();
        mSelectedTimeZone = loginModel.getTimeZoneName();
        mSelectedTimeZoneCountryCode = loginModel.getCountryCode();

        // The label shows the zone and its country code on two lines, and its text no longer
        // matches either placeholder checked at submit.
        mTimezoneTxt.setText(loginModel.getTimeZoneName() + "\n" + loginModel.getCountryCode());
        mTimezoneTxt.setTypeface(null, Typeface.BOLD);

        mTimezoneListDialog.dismiss();
    }

    private void callForCountryList() {
        mCountryProcessFlag = true;
        RegistrationServices.callCountryListService(mContext, this);
    }

    private void inviteeListOnClickEvent() {
        if (inviteeList != null && inviteeList.size() > 0) {
            ((TextView) mInviteeListDialog.findViewById(R.id.invitee_pop_up_title)).setText(R.string.invitee_list);
            mInviteeListDialog.show();
        }
    }

    /**
     * Uses an instance of RegistrationServices, unlike the static country and timezone calls; the
     * flag routes the reply to the invitee branch.
     */
    private void callForInviteeList(String emailId) {
        mInviteeProcessFlag = true;
        new RegistrationServices().callInviteeListService(emailId, mContext, this);
    }

    /**
     * Checks run in order: name, email, password, country, timezone, PIN, invitee, terms. The
     * first failure shows its alert and stops, and only a form passing every check is submitted.
     */
    private void attemptRgistration() {
        new UtilityMethods(mContext).hideSoftKeyBoard(nameEditText);
        String name = nameEditText.getText().toString();
        String email = mEmailEditText.getText().toString();
        String pass = mPasswordEditText.getText().toString();
        // The label text is read so that a placeholder still showing can be caught even when
        // mSelectedTimeZone holds a value.
        String timeZone = mTimezoneTxt.getText().toString();

        // The PIN is the four boxes joined in order; for example "1", "2", "" and "4" give "124",
        // which is left to isValidCBPin to judge.
        String redemptionPin = mPin1.getText().toString() + mPin2.getText().toString()
                + mPin3.getText().toString() + mPin4.getText().toString();
        Validations validationCheck = new Validations();
        PopUp popUP = new PopUp(mContext);

        if (validationCheck.isValidName(name)) {
            if (validationCheck.isValidEmail(email)) {
                if (validationCheck.isValidPassword(pass)) {

                    // Fails when no country was picked, or when the picked name differs from the
                    // current text, ignoring case; for example, a pick of "India" followed by
                    // editing the text to "Indi" is rejected.
                    if (selectedCountryID == null || selectedCountryID.equalsIgnoreCase("") || mSelectedCountryModel == null || !mSelectedCountryModel.getCountryName().equalsIgnoreCase(mCustomerRegisterCountrySelector.getText().toString())) {
                        popUP.alertDialog(R.string.select_country_validation);
                    }

                    else if(mSelectedTimeZone == null || mSelectedTimeZone.equalsIgnoreCase("") || timeZone == null || timeZone.equalsIgnoreCase("Select Timezone*")
                            || timeZone.equalsIgnoreCase("Select Time Zone")) {
                        // Reached when no timezone row was chosen or the label still shows a
                        // placeholder, as after a new country pick reset it while
                        // mSelectedTimeZone kept the old zone.
                        popUP.alertDialog(R.string.select_timezone_validation);
                    }

                    else if (redemptionPin == null || redemptionPin.equalsIgnoreCase("")) {
                        // An empty PIN, meaning all four boxes are blank, gets the same message as
                        // a malformed one.
                        popUP.alertDialog("Invalid PIN entered. Please try again.");

                    } else if (!validationCheck.isValidCBPin(redemptionPin)) {
                        popUP.alertDialog("Invalid PIN entered. Please try again.");
                    } else if (inviteeList == null || inviteeList.size() == 0 || (inviteeList.size() > 0 && mSelectedInviteeId != 0)) {
                        // Terms acceptance is the last gate before the request is sent.
                        if (termsCheckBox.isChecked()) {
                            registrationOnclickEvent(email, name, pass, redemptionPin);
                        } else {
                            popUP.alertDialog(R.string.accept_terms_conditions);
                        }
                    } else popUP.alertDialog(R.string.accept_your_invitation);

                } else {
                    popUP.alertDialog(R.string.pass_validation_msg);
                }
            } else {
                popUP.alertDialog(R.string.email_validation_msg);
            }
        } else {
            popUP.alertDialog("Please enter a valid Username.");
        }
    }


    /**
     * Raises the registration flag before the call so the LoginMaster reply is passed to
     * checkRegistrationStatus; the request carries the selected country, referral user, invitee,
     * PIN and timezone, with "customer" as the account type.
     */
    private void registrationOnclickEvent(String email, String name, String pass, String redemptionPin) {

        mCustomerRegistrationProcessFlag = true;
        RegistrationServices.businessRegisterService(email, name, pass, selectedCountryID, mSelectedReferralUserId, mSelectedInviteeId, mContext, this, "customer", redemptionPin, mSelectedTimeZone);
    }

    /**
     * Status is matched ignoring case: Success and Mailsend show the message and open
     * LoginActivity, Fail only shows it, Pending offers to resend the verification mail, and any
     * other value shows the generic service-failure toast.
     */
    private void checkRegistrationStatus(LoginMaster loginMaster) {
        if (loginMaster.getStatus().equalsIgnoreCase("Success")) {
            Toast.makeText(mContext, loginMaster.getMessage(), Toast.LENGTH_LONG).show();
            if (loginMaster.getStatus().equalsIgnoreCase("Success")) {
                Intent mIntent = new Intent(mContext, LoginActivity.class);
                startActivity(mIntent);
            }
        } else if (loginMaster.getStatus().equalsIgnoreCase("Fail")) {
            Toast.makeText(mContext, loginMaster.getMessage(), Toast.LENGTH_LONG).show();
        } else if (loginMaster.getStatus().equalsIgnoreCase("Pending")) {
            // The resend prompt's reply comes back through onSuccessfulResponse with the resend
            // flag set, so it is routed here again.
            confirmSendVerificationMail(mContext, loginMaster);
        } else if (loginMaster.getStatus().equalsIgnoreCase("Mailsend")) {
            Toast.makeText(mContext, loginMaster.getMessage(), Toast.LENGTH_LONG).show();
            if (loginMaster.getStatus().equalsIgnoreCase("Mailsend")) {
                Intent mIntent = new Intent(mContext, LoginActivity.class);
                startActivity(mIntent);
            }
        } else {
            Toast.makeText(getActivity(), R.string.webservice_failed, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Takes the invitee from the tapped row's tag; the invite id is parsed from its string form,
     * so an unparsable value such as "abc", or "null" when the id is null, becomes 0 and counts as
     * no selection at submit.
     */
    private void inviteeDialogListViewClickedAction(View view) {
        LoginMaster loginMaster = (LoginMaster) view.getTag();
        try {
            mSelectedInviteeId = Integer.parseInt("" + loginMaster.getInviteId());
        } catch (Exception e) {
            mSelectedInviteeId = 0;
        }
        mSelectedReferralUserId = "" + loginMaster.getUserID();
        // The label shows the inviter's first name and email on two lines, in bold to mark a
        // choice.
        mInviteeListTxt.setText(loginMaster.getFirstName() + "\n" + loginMaster.getEmailId());
        mInviteeListTxt.setTypeface(null, Typeface.BOLD);
        mInviteeListDialog.dismiss();
    }

    /**
     * Builds a non-cancelable dialog titled with the server status; Yes raises the resend flag
     * before calling the service, so its reply goes through checkRegistrationStatus, while No just
     * closes it.
     */
    private AlertDialog confirmSendVerificationMail(Context context, final LoginMaster loginModel) {
        final AlertDialog.Builder alertDialog;
        alertDialog = new AlertDialog.Builder(context).setTitle(loginModel.getStatus()).setMessage(loginModel.getMessage() + "\nDo you want to resend verification mail?").setCancelable(false);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                mResendVerificationFlag = true;
                new RegistrationServices().reSendVerificationMail(loginModel, mContext, CustomerRegisterFragment.this);
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return alertDialog.show();
    }

    /**
     * LoginMaster replies are used only while a registration or resend request is pending, with
     * registration checked first; the return value is always null.
     */
    @Override
    public LoginMaster onSuccessfulResponse(LoginMaster loginMaster) {
        if (mCustomerRegistrationProcessFlag) {
            checkRegistrationStatus(loginMaster);
            mCustomerRegistrationProcessFlag = false;
        } else if (mResendVerificationFlag) {
            checkRegistrationStatus(loginMaster);
            mResendVerificationFlag = false;
        }
        return null;
    }

    @Override
    public List<CountryModel> onSuccessfulResponse(ArrayList<CountryModel> countryList) {

        // Country replies are used only while the country request is pending; the returned value
        // is always null.
        if (mCountryProcessFlag) {
            customerRegisterCountryAdapter = new CustomCountryAdapter(mContext, countryList);

            // AutoCompleteTextView treats a threshold below 1 as 1, so suggestions appear from the
            // first typed character.
            mCustomerRegisterCountrySelector.setThreshold(0);
            mCustomerRegisterCountrySelector.setAdapter(customerRegisterCountryAdapter);
            customerRegisterCountryAdapter.notifyDataSetChanged();
            mCountryProcessFlag = false;
            // The timezone label shows its hint until a country is picked.
            mTimezoneTxt.setText(R.string.hint_select_timezone);
        }
        return null;
    }

    @Override
    public void onSuccessfulResponse(List<LoginMaster> list) {
        if (mInviteeProcessFlag) {
            // With invitees found, the label becomes visible and a fresh adapter is bound; with
            // none, the label is hidden and no invitee is required at submit.
            if (list.size() > 0) {
                mInviteeListTxt.setVisibility(View.VISIBLE);
                mInviteeListDialog.setCancelable(true);

                InviteeListViewCustomAdapter inviteeListViewCustomAdapter = new InviteeListViewCustomAdapter(
                        mContext, list, true);
                mInviteeListView.setAdapter(inviteeListViewCustomAdapter);
                inviteeListViewCustomAdapter.notifyDataSetChanged();
            } else {
                mInviteeListTxt.setVisibility(View.GONE);
            }
            // Any earlier invitee choice is cleared on each reply, so an invitee picked for a
            // previous email address is never sent with a new one.
            mSelectedInviteeId = 0;
            mSelectedReferralUserId = "0";
            mInviteeListTxt.setText("");
            mInviteeProcessFlag = false;
            // Stored even when empty; an empty list lets attemptRgistration pass the invitee
            // check.
            inviteeList = list;
        } else if (mTimeZoneProcessFlag) {

            if (list.size() > 0) {
                mTimezoneTxt.setVisibility(View.VISIBLE);
                mTimezoneListDialog.setCancelable(true);

                InviteeListViewCustomAdapter inviteeListViewCustomAdapter = new InviteeListViewCustomAdapter(
                        mContext, list, false);
                mTimezoneListView.setAdapter(inviteeListViewCustomAdapter);
                inviteeListViewCustomAdapter.notifyDataSetChanged();
            } else {
                // With no timezones, the label is hidden but keeps its placeholder text, so the
                // timezone check at submit keeps failing for this country.
                mTimezoneTxt.setVisibility(View.GONE);
            }
            mTimeZoneProcessFlag = false;
            // Stored even when empty; timezoneListOnClickEvent then refuses to open the dialog.
            inviteeListTimeZone = list;

        }
    }

    @Override
    public LoginMaster onFailResponse(LoginMaster loginMaster) {
        mInviteeProcessFlag = false;
        return null;
    }

    @Override
    public void onFragmentDestroy() {
        mSkipRegistrationBtn.setClickable(true);
    }
}
