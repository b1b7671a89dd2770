/*
 * Collects a business user's name, email, password, country, time zone and optional inviter,
 * checks them, and sends a business registration request. Every request goes through
 * RegistrationServices with this fragment as the LoginResponseListener. Several requests share the
 * same callback methods, so a boolean flag is set before each call and tells the callback which
 * branch to run, then is cleared once handled. The country list loads when the view is created.
 * Picking a country loads its time zones, and leaving the email field with a valid address loads
 * the invitee list. The register button runs the checks, asks the user to confirm the country, and
 * then sends the request; the response status decides what happens next.
 */
package com.solvavia.teltatra.register.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.solvavia.teltatra.loginclasses.model.LoginMaster;
import com.solvavia.teltatra.models.CountryModel;
import com.solvavia.teltatra.register.adapter.CustomCountryAdapter;
import com.solvavia.teltatra.register.adapter.InviteeListViewCustomAdapter;
import com.solvavia.teltatra.register.constants.Constants;
import com.solvavia.teltatra.register.interfaces.LoginResponseListener;
import com.solvavia.teltatra.register.services.RegistrationServices;

import java.util.ArrayList;
import java.util.List;

public class BusinessRegisterFragment extends Fragment implements LoginResponseListener {

    /**
     * Set by the activity constructor or, failing that, by getActivity() in onCreate. It is used
     * for every dialog, toast and service call.
     */
    private Context mContext;
    private RegisterActivity registerActivity;
    private EditText mNameEditText;
    private EditText mPasswordEditText;
    private AutoCompleteTextView mBusinessRegisterCountrySelector;
    private TextView mInviteeListTxt;
    private TextView mTimezoneTxt;
    private EditText mEmailEditText;
    private CheckBox termsCheckBox;

    private Dialog mInviteeListDialog;
    private Dialog mTimezoneListDialog;
    private ListView mInviteeListView;
    private ListView mTimezoneListView;

    /**
     * Latest invitee list response, null until the first one arrives. While it is non-empty,
     * registration requires an invitee to be picked from it.
     */
    private List<LoginMaster> inviteeList;
    /**
     * Latest time zone list response; the time zone dialog only opens when this is non-empty.
     */
    private List<LoginMaster> inviteeListTimeZone;
    /**
     * Stays empty until a time zone row is tapped. Registration rejects an empty value and
     * otherwise sends it as the time zone.
     */
    private String mSelectedTimeZone="";
    private String mSelectedTimeZoneCountryCode="";
    private List<LoginMaster> loginMasters;
    private String selectedCountryName="";
    private String selectedCountryCode="";
    /**
     * 0 means no invitee is chosen. It is reset to 0 whenever a new valid email is entered,
     * together with the referral ID.
     */
    private int mSelectedInviteeId=0;
    private String mSelectedReferralUserId="0";
    /**
     * Null until a country is picked from the suggestions; it is sent as the country of the
     * registration.
     */
    private String selectedCountryID;
    /**
     * One flag per pending request. They route the shared listener callbacks: a response is
     * applied only to the request whose flag is set.
     */
    private boolean mInviteeProcessFlag=false;
    private boolean mBusinessRegistrationProcessFlag=false;
    private boolean mResendVerificationFlag=false;
    private boolean mTimeZoneProcessFlag=false;
    private boolean mCountryProcessFlag=false;
    /**
     * Starts as an empty model and is replaced when a suggestion is tapped. Registration compares
     * its name with the selector text, so editing the text after picking a country makes the
     * selection invalid.
     */
    CountryModel mSelectedCountryModel=new CountryModel();

    public BusinessRegisterFragment() {
    }

    /**
     * Stores the activity as the context. When Android recreates the fragment it uses the
     * no-argument constructor, leaving mContext null until onCreate fills it.
     */
    public BusinessRegisterFragment(RegisterActivity registerActivity) {
        mContext=registerActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only filled when the constructor did not supply a context.
        if(mContext==null) {
            mContext=getActivity();
        }
    }

    /**
     * Binds the form views, builds the two list dialogs, wires every listener and starts the
     * country request. All later steps are driven by these listeners and the service callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_business_register,container, false);

        mNameEditText = (EditText) v.findViewById(R.id.nameEditText);
        mNameEditText.requestFocus();
        mPasswordEditText = (EditText) v.findViewById(R.id.passwordEditText);
        mEmailEditText = (EditText) v.findViewById(R.id.emailEditText);
        mInviteeListTxt = (TextView) v.findViewById(R.id.inviteeListTxtv);
        mTimezoneTxt = (TextView) v.findViewById(R.id.txt_timezone);
        termsCheckBox = (CheckBox)v.findViewById(R.id.termsCheckbox);
        Button mRegistrationButton=(Button)v.findViewById(R.id.businessRegisterBtn);
        mBusinessRegisterCountrySelector=(AutoCompleteTextView)v.findViewById(R.id.autocomplete_country);

        // Both dialogs use the same layout with a list with id lv. The title is set just before
        // showing, so one layout serves both time zones and invitees.
        mTimezoneListDialog = new Dialog(mContext);
        // The no-title feature must be requested before setContentView; requesting it after
        // content has been added throws.
        mTimezoneListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mTimezoneListDialog.setContentView(R.layout.invitee_list_pop_up_layout_register);
        mTimezoneListView=(ListView)mTimezoneListDialog.findViewById(R.id.lv);

        mInviteeListDialog = new Dialog(mContext);
        mInviteeListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mInviteeListDialog.setContentView(R.layout.invitee_list_pop_up_layout_register);
        mInviteeListView=(ListView)mInviteeListDialog.findViewById(R.id.lv);

        ConnectionManager mConnectionManager=new ConnectionManager(mContext);
        // Without a connection no country request is made. The selector then has no adapter, so no
        // country can be picked and registration stops at the country check.
        if(ConnectionManager.checkInternetConnection(mContext)) {
           callForCountryList();
        }else {
            PopUp mPopUp=new PopUp(mContext);
            mPopUp.showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }

        mInviteeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                inviteeDialogListViewClickedAction(view);
            }
        });
        mRegistrationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptRgistration();
            }
        });

        // Checked when the email field loses focus. A valid address clears any earlier invitee
        // choice and requests the invitee list for that address. An invalid one only shows an
        // alert and sends no request.
        mEmailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    Validations mValidation=new Validations();
                    if(mValidation.isValidEmail(mEmailEditText.getText().toString())) {
                        // Reset before the new request so that an invitee picked for an earlier
                        // email is not sent with this one.
                        mSelectedInviteeId=0;
                        mSelectedReferralUserId="0";
                        mInviteeListTxt.setText("");
                        callForInviteeList(mEmailEditText.getText().toString());
                        new UtilityMethods(mContext).hideSoftKeyBoard(mEmailEditText);
                    }else {
                        PopUp mPopup = new PopUp(mContext);
                        mPopup.alertDialog(R.string.email_validation_msg);
                    }
                }
            }
        });

        TextView termsTxt = (TextView) v.findViewById(R.id.termsTxt);
        termsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUp mPopup = new PopUp(mContext);
                mPopup.showTermsAlert(mContext);
            }
        });

        mInviteeListTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                inviteeListOnClickEvent();
            }
        });

        mBusinessRegisterCountrySelector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped row's tag holds its CountryModel. A row without a tag is ignored and
                // leaves the earlier selection as it was.
                CountryModel selectedCountryModel=(CountryModel)view.getTag();
                if(selectedCountryModel!=null) {
                    mSelectedCountryModel=selectedCountryModel;
                    mBusinessRegisterCountrySelector.setText(selectedCountryModel.getCountryName());
                    selectedCountryID=selectedCountryModel.getID();
                    // Uses the country code of the picked country, and the hint text is put back
                    // on the time zone field.
                    callForTimeZoneList(selectedCountryModel.getCountryCode());
                    mTimezoneTxt.setText(R.string.hint_select_timezone);
                }
            }
        });
        mTimezoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeZoneDialogListViewClickedAction(view);
            }
        });
        mTimezoneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timezoneListOnClickEvent();
            }
        });

        return  v;
    }

    /**
     * The flag is set before the call so that the list callback takes the country branch.
     */
    private void callForCountryList() {
        mCountryProcessFlag=true;
        RegistrationServices.callCountryListService(mContext,BusinessRegisterFragment.this);
    }

    /**
     * Tapping does nothing before the time zone response arrives or when it came back empty.
     */
    private void timezoneListOnClickEvent() {
        if(inviteeListTimeZone!=null&&inviteeListTimeZone.size()>0) {
            TextView mTextView=(TextView)mTimezoneListDialog.findViewById(R.id.invitee_pop_up_title);
            mTextView.setText(R.string.timezone_list);
            mTimezoneListDialog.show();
        }
    }

    private void callForTimeZoneList(String timeZoneCode) {
        mTimeZoneProcessFlag=true;
        RegistrationServices.callServiceForTimeZoneList(timeZoneCode,mContext,BusinessRegisterFragment.this);
    }

    /**
     * The row's tag holds a LoginMaster. Its zone name is kept for the request, and the name and
     * country code are shown on two lines in bold.
     */
    private void timeZoneDialogListViewClickedAction(View view) {
        Utils.getAnimation(mContext,view);
        LoginMaster loginModel=(LoginMaster)view.getTag();
        mSelectedTimeZone=loginModel.getTimeZoneName();
        mSelectedTimeZoneCountryCode=loginModel.getCountryCode();
        mTimezoneTxt.setText(""+loginModel.getTimeZoneName()+"\n"+loginModel.getCountryCode());
        mTimezoneTxt.setTypeface(null, Typeface.BOLD);
        mTimezoneListDialog.dismiss();
    }

    /**
     * Like the time zone dialog, this opens only when the last invitee response held at least one
     * entry.
     */
    private void inviteeListOnClickEvent() {
        if(inviteeList!=null&&inviteeList.size()>0) {
            TextView mTextView=(TextView)mInviteeListDialog.findViewById(R.id.invitee_pop_up_title);
            mTextView.setText(R.string.invitee_list);
            mInviteeListDialog.show();
        }
    }

    /**
     * Sets the invitee flag so the list callback fills the invitee dialog rather than the time
     * zone one.
     */
    private void callForInviteeList(String s) {
        mInviteeProcessFlag=true;
        new RegistrationServices().callInviteeListService(s,mContext,BusinessRegisterFragment.this);
    }

    /**
     * Runs the checks in a fixed order: name, email, password, country, chosen time zone, time
     * zone text, invitee, terms. The first check that fails shows its message and stops. Passing
     * every check opens the country confirmation dialog instead of sending the request directly.
     */
    private void attemptRgistration() {
        new UtilityMethods(mContext).hideSoftKeyBoard(mPasswordEditText);
        String name=mNameEditText.getText().toString().trim();
        String email=mEmailEditText.getText().toString().trim();
        String pass=mPasswordEditText.getText().toString().trim();
        String timeZone=mTimezoneTxt.getText().toString();

        Validations validationCheck=new Validations();
        PopUp popUP=new PopUp(mContext);
        if(validationCheck.isValidName(name)){
            if(validationCheck.isValidEmail(email)){
                if(validationCheck.isValidPassword(pass)){
                    // The country is valid only if an ID was set and the picked model's name
                    // matches the selector text, ignoring case. For example, picking a country and
                    // then deleting a letter fails this check.
                    if(selectedCountryID!=null&&!selectedCountryID.equalsIgnoreCase("")&&mSelectedCountryModel!=null&&mSelectedCountryModel.getCountryName().equalsIgnoreCase(mBusinessRegisterCountrySelector.getText().toString())) {
                        if(!mSelectedTimeZone.equalsIgnoreCase("")) {
                            if (mSelectedTimeZone != null && timeZone!= null) {
                                // Rejects the form while the time zone field still shows this
                                // literal hint text.
                                if (!timeZone.equalsIgnoreCase("Select Timezone*")) {
                                    // True only when the invitee list is non-empty and no invitee
                                    // is chosen. For example, a list of 2 with mSelectedInviteeId
                                    // 0 blocks registration, while a null or empty list skips this
                                    // check.
                                    if(inviteeList!=null&&inviteeList.size()!=0&&(inviteeList.size()<=0||mSelectedInviteeId==0)){
                                    popUP.alertDialog(R.string.accept_your_invitation);
                                    }else {
                                        if (termsCheckBox.isChecked()) {
                                            confirmCountryAlertDialog(email, name, pass);
                                        } else {
                                            popUP.alertDialog(R.string.accept_terms_conditions);
                                        }
                                    }

                                } else {
                                    popUP.alertDialog(R.string.select_timezone_validation_for_same_country);
                                }
                            } else {
                                popUP.alertDialog(R.string.select_timezone_validation_for_same_country);
                            }
                        }else {
                            popUP.alertDialog(R.string.select_timezone_validation);
                        }
                    }else {
                        popUP.alertDialog(R.string.select_country_validation);
                    }
                }else {
                    popUP.alertDialog(R.string.pass_validation_msg);
                }
            }else {
                popUP.alertDialog(R.string.email_validation_msg);
            }
        }else {
            popUP.alertDialog(R.string.business_name_validation_msg);
        }

    }

    /**
     * The dialog cannot be cancelled, so the user must answer. Yes sends the registration, and No
     * just closes it with the form unchanged. The shown dialog is returned, but the caller ignores
     * it.
     */
    private AlertDialog confirmCountryAlertDialog(final String email, final String name, final String pass) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext).setMessage("Please confirm your Country of operation.Once confirmed,your country cannot be changed '"+mBusinessRegisterCountrySelector.getText().toString()+"'");
        alertDialog.setTitle("Confirm Country Selection").setCancelable(false).setPositiveButton("Yes",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                registrationOnclickEvent(email,name,pass);
                dialog.dismiss();
            }

        }).setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return alertDialog.show();
    }

    /**
     * Sent as a bUser with an empty string argument and the time zone name. The flag makes the
     * single-object callback pass the response to checkRegistrationStatus.
     */
    private void registrationOnclickEvent(String email, String name, String pass) {
        mBusinessRegistrationProcessFlag=true;
        RegistrationServices.businessRegisterService(email,name,pass,selectedCountryID,mSelectedReferralUserId,mSelectedInviteeId,mContext,BusinessRegisterFragment.this,Constants.USER_TYPE_BUSER,"",mSelectedTimeZone);
    }

    /**
     * Branches on the status, ignoring case. Success and Mailsend show the message and open
     * LoginActivity. Fail only shows the message. Pending offers to resend the verification mail.
     * Any other status shows a generic failure toast.
     */
    private void checkRegistrationStatus(LoginMaster loginMaster) {
        if(loginMaster.getStatus().equalsIgnoreCase("Success")){

            Toast.makeText(mContext,loginMaster.getMessage(),Toast.LENGTH_LONG).show();
            if(loginMaster.getStatus().equalsIgnoreCase("Success")){

                Intent mIntent=new Intent(mContext, LoginActivity.class);
                startActivity(mIntent);
            }
        }else if(loginMaster.getStatus().equalsIgnoreCase("Fail")){
            Toast.makeText(mContext,loginMaster.getMessage(),Toast.LENGTH_LONG).show();
        }else if(loginMaster.getStatus().equalsIgnoreCase("Pending")){

            confirmSendVerificationMail(mContext,loginMaster);
        }else if(loginMaster.getStatus().equalsIgnoreCase("Mailsend")){
            Toast.makeText(mContext,loginMaster.getMessage(),Toast.LENGTH_LONG).show();
            if(loginMaster.getStatus().equalsIgnoreCase("Mailsend")){
                Intent mIntent=new Intent(mContext, LoginActivity.class);
                startActivity(mIntent);
            }
        }else {
            Toast.makeText(getActivity(),R.string.webservice_failed,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The tapped row's tag holds a LoginMaster. Its invite ID and user ID become the values sent
     * with the registration, and its name and email are shown in bold.
     */
    private void inviteeDialogListViewClickedAction(View view) {
        LoginMaster loginMaster=(LoginMaster)view.getTag();
        try {
            // An invitation ID that does not parse as an int becomes 0. 0 is the same as no invitee
            // chosen, so registration stays blocked while the list is non-empty. The referral ID
            // below keeps the raw text. For example, "12" gives 12 and "12"; "abc" gives 0 and
            // "abc".
            mSelectedInviteeId=Integer.parseInt(""+loginMaster.getInviteId());
        }catch (Exception e){
            mSelectedInviteeId=0;
        }

        mSelectedReferralUserId=""+loginMaster.getUserID();
        mInviteeListTxt.setText(""+loginMaster.getFirstName()+"\n"+loginMaster.getEmailId());
        mInviteeListTxt.setTypeface(null, Typeface.BOLD);
        mInviteeListDialog.dismiss();
    }

    /**
     * The title is the response status and the message adds a resend question. Yes sets the resend
     * flag before calling, so the reply goes back through checkRegistrationStatus. A reply that is
     * Pending again re-opens this prompt.
     */
    private android.app.AlertDialog confirmSendVerificationMail(Context mcontext, final LoginMaster loginModel){
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(mcontext).setTitle(loginModel.getStatus()).setMessage(loginModel.getMessage()+"\nDo you want to resend verification mail?");
        alertDialog.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                mResendVerificationFlag=true;
                new RegistrationServices().reSendVerificationMail(loginModel,mContext,BusinessRegisterFragment.this);
                dialog.dismiss();
            }

        }).setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return alertDialog.show();
    }

    /**
     * Registration takes precedence over resend if both flags are set. A response with neither
     * flag set is ignored, and the method returns null in every case.
     */
    @Override
    public LoginMaster onSuccessfulResponse(LoginMaster loginMaster) {
        if(mBusinessRegistrationProcessFlag){
            checkRegistrationStatus(loginMaster);
            mBusinessRegistrationProcessFlag=false;
        }
        else if(mResendVerificationFlag){
            checkRegistrationStatus(loginMaster);
            mResendVerificationFlag=false;
        }
        return null;
    }
    @Override
    public void onSuccessfulResponse(List<LoginMaster> loginMasters) {
        // The invitee branch is checked first, so it wins if the time zone flag is also set. In
        // either branch an empty list hides the matching text view.
        if(mInviteeProcessFlag) {
            if (loginMasters.size() > 0) {
                mInviteeListTxt.setVisibility(View.VISIBLE);
                mInviteeListDialog.setCancelable(true);
                // The boolean argument is true here and false for the time zone list; the shared
                // adapter is told which kind of list it shows.
                InviteeListViewCustomAdapter inviteeListViewCustomAdapter = new InviteeListViewCustomAdapter(mContext, loginMasters, true);

                mInviteeListView.setAdapter(inviteeListViewCustomAdapter);
                inviteeListViewCustomAdapter.notifyDataSetChanged();
            } else {
                mInviteeListTxt.setVisibility(View.GONE);
            }
            mInviteeProcessFlag = false;
            // Stored even when empty, so an earlier non-empty list no longer forces an invitee
            // choice.
            inviteeList = loginMasters;
        }else if(mTimeZoneProcessFlag){

            if(loginMasters.size()>0){
                mTimezoneTxt.setVisibility(View.VISIBLE);
                mTimezoneListDialog.setCancelable(true);
                InviteeListViewCustomAdapter inviteeListViewCustomAdapter = new InviteeListViewCustomAdapter(mContext, loginMasters, false);

                mTimezoneListView.setAdapter(inviteeListViewCustomAdapter);
                inviteeListViewCustomAdapter.notifyDataSetChanged();
            }else {
                mTimezoneTxt.setVisibility(View.GONE);
            }
            mTimeZoneProcessFlag=false;
            // Kept so timezoneListOnClickEvent can tell whether there is anything to show.
            inviteeListTimeZone=loginMasters;
        }
    }

    @Override
    public LoginMaster onFailResponse(LoginMaster loginMaster) {
        // Returns null and clears the invitee process flag.
        mInviteeProcessFlag=false;
        return null;
    }

    @Override
    public List<CountryModel> onSuccessfulResponse(ArrayList<CountryModel> arrayList) {
        // A non-empty list feeds the country suggestions, while an empty one sends the user back
        // to the user type screen. In both cases the flag is cleared and the time zone field shows
        // its hint again.
        if(mCountryProcessFlag){
            if(arrayList.size()>0) {

                CustomCountryAdapter businessCustomCountryAdapter = new CustomCountryAdapter(mContext, arrayList);
                // AutoCompleteTextView treats values below 1 as 1, so suggestions appear after the
                // first typed character.
                mBusinessRegisterCountrySelector.setThreshold(0);
                mBusinessRegisterCountrySelector.setAdapter(businessCustomCountryAdapter);
                businessCustomCountryAdapter.notifyDataSetChanged();

            }else {
                relaunched();
            }
            mCountryProcessFlag=false;
            mTimezoneTxt.setText(R.string.hint_select_timezone);
        }
        return null;
    }
    /**
     * Hides this fragment rather than removing it and adds UserTypeFragment over the content view.
     * The transaction is not added to the back stack, so Back does not undo it.
     */
    private void relaunched(){
        FragmentManager fragmentManager2 = getFragmentManager();
        FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
        UserTypeFragment fragment2=new UserTypeFragment();

        fragmentTransaction2.hide(BusinessRegisterFragment.this);
        fragmentTransaction2.add(android.R.id.content,fragment2);
        fragmentTransaction2.commit();
    }
}
