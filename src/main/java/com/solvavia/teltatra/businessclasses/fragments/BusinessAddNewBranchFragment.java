/*
 * Shows a form for adding a business branch and sends it through
 * BusinessServices.addBranchService. The form has a main-branch check box, four one-character PIN
 * boxes, and name, area, telephone and address fields. The add button checks connectivity, then
 * validates the fields in a fixed order and alerts on the first failure. The Go button skips
 * validation and hands a BranchListModel of the current input, plus ismain, to
 * AddBranchGoogleMapFragment. Arguments read at the end of onCreateView refill the form,
 * coordinates included. The check box and those arguments set the shared flags that both buttons
 * read, and once the service calls back through iCallBack the branch list fragment replaces this
 * one.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.content.Context;
import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.Utility.Validations;
import com.solvavia.teltatra.activities.BusinessInfoActivity;
import com.solvavia.teltatra.businessclasses.customfiles.CustomScrollView;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackAddBranch;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackInterface;
import com.solvavia.teltatra.businessclasses.models.BranchListModel;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class BusinessAddNewBranchFragment extends Fragment implements ICallBackInterface {
    private Context mContext;

    /**
     * When true, onCreateView greys out and disables the main-branch check box, so the user cannot
     * toggle this branch to main from the form.
     */
    private boolean mainBranchCountFlag;
    private GoogleMap googleMap;
    private EditText mBranchName, mBranchRepresentativeEmailEditText, mBranchRepresentativePasswordEditText,mBranchArea,mBranchTelephone;
    private EditText branchEmployeeEmail,branchEmployeePassword;
    private EditText mPin1, mPin2, mPin3, mPin4,mBranchAddress;
    private View v;
    private ImageView mIsMainBranchCheckBox;
    /**
     * Tells whether the form currently reads as a main branch and picks which email and password
     * boxes are read; the toggle and the argument restore always set it together with ismain.
     */
    private boolean mIsmainBranchBooleanFlag = false;
    private LatLng longPressedLatLng;
    /**
     * Copied into the model as text through "" + value, so the default 0.0 is sent as "0.0".
     */
    private double latitude, longitude;
    private String sessionId;
    /**
     * Passed to addBranchService and the map fragment as "1" for main or "0" otherwise; the checks
     * below treat only "1" (any case) as main.
     */
    private String ismain = "0";
    private String address = "";
    /**
     * Stays null until the check box is tapped, because the argument restore never sets it; a
     * model built before any tap carries a null person type.
     */
    private String personType;
    BranchListModel branchListModel;
    ICallBackAddBranch iCallBackAddBranch;
    BusinessInfoActivity businessInfoActivity;

    public BusinessAddNewBranchFragment() {
    }

    /**
     * businessInfoActivity acts both as the add-branch callback and as the host passed on to later
     * fragments. When the framework recreates the fragment through the empty constructor, mContext
     * and both callbacks are taken from the host activity in onCreateView.
     */
    public BusinessAddNewBranchFragment(Context mContext, boolean mainBranchCountFlag, BusinessInfoActivity businessInfoActivity) {
        this.mContext = mContext;
        this.mainBranchCountFlag = mainBranchCountFlag;
        this.iCallBackAddBranch = businessInfoActivity;
        this.businessInfoActivity = businessInfoActivity;

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated first because every findViewById call and listener below depends
        // on v.
        v = inflater.inflate(R.layout.business_add_new_branch_fragment_layout, container, false);
        if (mContext == null) {
            mContext = getActivity();
        }
        if (businessInfoActivity == null && getActivity() instanceof BusinessInfoActivity) {
            businessInfoActivity = (BusinessInfoActivity) getActivity();
            iCallBackAddBranch = businessInfoActivity;
        }
        // These session values are read once per view creation; the email and password are
        // captured by the listeners and put into the representative boxes whenever the branch is
        // marked main.
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        final String session_email = ApplicationController.getSessionManager(mContext).getKeyEmail();
        final String session_password = ApplicationController.getSessionManager(mContext).getKeyPass();
        ImageView mBackArrow = (ImageView) v.findViewById(R.id.addBranch_BackArrow);
        mIsMainBranchCheckBox = (ImageView) v.findViewById(R.id.addBranch_IsMainBranchImageViewId);
        mPin1 = (EditText) v.findViewById(R.id.addBranch_Pin1EditText);
        mPin2 = (EditText) v.findViewById(R.id.addBranch_Pin2EditText);
        mPin3 = (EditText) v.findViewById(R.id.addBranch_Pin3EditText);
        mPin4 = (EditText) v.findViewById(R.id.addBranch_Pin4EditText);
        mBranchRepresentativeEmailEditText = (EditText) v.findViewById(R.id.addBranch_BranchReprentativeEmailEditText);
        mBranchRepresentativePasswordEditText = (EditText) v.findViewById(R.id.addBranch_BranchReprentativePasswordEditText);
        Button addBranchButton = (Button) v.findViewById(R.id.addBranchButton);
        // These two look up the same view ids as the representative email and password boxes, so
        // both arms of the email choice in the click handlers read the same two fields.
        branchEmployeeEmail = (EditText) v.findViewById(R.id.addBranch_BranchReprentativeEmailEditText);
        branchEmployeePassword = (EditText) v.findViewById(R.id.addBranch_BranchReprentativePasswordEditText);
        mBranchTelephone=(EditText)v.findViewById(R.id.addBranch_BranchTelephoneEditText_Id);
        mBranchArea=(EditText)v.findViewById(R.id.addBranch_BranchAreaNameEditText_Id);
        mBranchName = (EditText) v.findViewById(R.id.addBranch_BranchNameEditText_Id);
        mBranchAddress = (EditText) v.findViewById(R.id.addBranch_Branch_AddressEditText_Id);
        Button mGoButton = (Button) v.findViewById(R.id.addBranch_GoButton);
        final CustomScrollView scrollView = (CustomScrollView) v.findViewById(R.id.scrollView);
        ImageView mAddBranchQuestionMark = (ImageView) v.findViewById(R.id.addBranch_quetionMark);
        ImageView mIsMainBranchQuestionMark = (ImageView) v.findViewById(R.id.is_main_Branch_quetionMark);

        // A disabled view does not deliver taps, so the toggle listener set below never runs while
        // this flag is true and ismain stays "0" unless arguments say otherwise.
        if (mainBranchCountFlag) {
            mIsMainBranchCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.gray_empty_circle));
            mIsMainBranchCheckBox.setEnabled(false);
        }

        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the form is handed to the host activity through the add-branch callback;
                // this fragment does not pop itself.
                iCallBackAddBranch.iCallBackAddBranchDetails();
            }
        });

        mIsMainBranchCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between two states. Main sets ismain "1", personType "bUser" and
                // fills the session email and password; not main sets "0", "branchEmployee" and
                // empties both boxes.
                if (!mIsmainBranchBooleanFlag) {
                    personType = "bUser";
                    ismain = "1";
                    mIsMainBranchCheckBox.setImageDrawable(null);
                    mIsMainBranchCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.right_yellow_checkbox));
                    mBranchRepresentativeEmailEditText.setText(session_email);
                    mBranchRepresentativePasswordEditText.setText(session_password);
                    mIsmainBranchBooleanFlag = true;
                } else {
                    ismain = "0";
                    personType = "branchEmployee";
                    mIsMainBranchCheckBox.setImageDrawable(null);
                    mIsMainBranchCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.right_empty_checkbox));
                    mBranchRepresentativeEmailEditText.setText("");
                    mBranchRepresentativePasswordEditText.setText("");
                    mIsmainBranchBooleanFlag = false;
                }
            }
        });
        addBranchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a connection the click does nothing and shows no message.
                ConnectionManager connectionManager = new ConnectionManager(mContext);
                if (connectionManager.checkInternetConnection(mContext)) {
                    CommonMethods.hideSoftKeyBoard(mContext,mPin4);
                    // The PIN is the four boxes joined in order, so "1", "2", "", "4" gives "124";
                    // an empty box shortens the string rather than leaving a gap.
                    String redemptionPin = mPin1.getText().toString() + mPin2.getText().toString() + mPin3.getText().toString() + mPin4.getText().toString();
                    Validations validationCheck = new Validations();
                    PopUp popUP = new PopUp(mContext);
                    String email;
                    String pass;
                    if (mIsmainBranchBooleanFlag) {
                        email = mBranchRepresentativeEmailEditText.getText().toString();
                        pass = mBranchRepresentativePasswordEditText.getText().toString();
                    } else {
                        email = branchEmployeeEmail.getText().toString();
                        pass = branchEmployeePassword.getText().toString();
                    }

                    // Checks run in order: email, password (non-main only), PIN present, PIN
                    // format, branch name, area, telephone, address. Only the first failing check
                    // shows its alert, and the request is sent only when all of them pass.
                    if (validationCheck.isValidEmail(email)) {
                        // A main branch uses the session password, so the password format check is
                        // skipped for it; a main branch with an empty password box still passes.
                        if (!ismain.equalsIgnoreCase("1")) {
                            if (!validationCheck.isValidPassword(pass)) {
                                popUP.alertDialog(R.string.pass_validation_msg);
                                return;
                            }
                        }
                        // An empty PIN gets its own message before the format check, so all four
                        // boxes empty shows business_pin_needed rather than
                        // enter_correct_business_pin.
                        if (!redemptionPin.equalsIgnoreCase("")) {
                            if (validationCheck.isValidCBPin(redemptionPin)) {
                                if (validationCheck.isValidCharacterNumber(mBranchName.getText().toString())) {
                                        if (validationCheck.isValidName(mBranchArea.getText().toString())) {
                                            if (validationCheck.isValidTelephoneNumber(mBranchTelephone.getText().toString())) {
                                                if (validationCheck.isValidName(mBranchAddress.getText().toString())) {
                                                    BranchListModel branchListModel = new BranchListModel();
                                                    branchListModel.setEmail(email);
                                                    branchListModel.setPassword(pass);
                                                    branchListModel.setBranchName(mBranchName.getText().toString());
                                                    branchListModel.setmPin(redemptionPin);
                                                    branchListModel.setAreaName(mBranchArea.getText().toString());
                                                    branchListModel.setPhoneNumber(mBranchTelephone.getText().toString());
                                                    branchListModel.setAddress(mBranchAddress.getText().toString());
                                                    // latitude and longitude are the point picked on the
                                                    // map (handed back in the arguments), 0.0 until then.
                                                    branchListModel.setLatitude("" + latitude);
                                                    branchListModel.setLongitude("" + longitude);
                                                    branchListModel.setPersonType(personType);
                                                    // The fragment passes itself as the
                                                    // ICallBackInterface, so the service reports back
                                                    // through iCallBack below.
                                                    BusinessServices.addBranchService(mContext, branchListModel, sessionId, ismain, BusinessAddNewBranchFragment.this);

                                                }else {
                                                    popUP.alertDialog(R.string.branch_address_validation);
                                                }
                                            }else {
                                                popUP.alertDialog(R.string.telephone_validation_msg);
                                            }
                                        } else {
                                            popUP.alertDialog(R.string.area_name_validation_msg);
                                        }
                                } else {
                                    popUP.alertDialog(R.string.branch_name_validation_msg);
                                }
                            } else {
                                popUP.alertDialog(R.string.enter_correct_business_pin);
                            }
                        } else {
                            popUP.alertDialog(R.string.business_pin_needed);
                        }
                    } else {
                        popUP.alertDialog(R.string.email_validation_msg);
                    }
                }
            }
        });

        mAddBranchQuestionMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionMarkFragment questionMarkFragment = new QuestionMarkFragment(mContext, mContext.getString(R.string.business_pin_guidance),"About PIN");
                questionMarkFragment.show(getActivity().getSupportFragmentManager(), "Bonus");
            }
        });


        mIsMainBranchQuestionMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionMarkFragment questionMarkFragment = new QuestionMarkFragment(mContext, mContext.getString(R.string.is_main_branch_guidance),mContext.getString(R.string.set_as_main_branch));
                questionMarkFragment.show(getActivity().getSupportFragmentManager(), "Bonus");
            }
        });


        mGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Go path builds the same model as the add button but runs no validation and
                // needs no connectivity check, so partial or empty input is passed on as typed.
                CommonMethods.hideSoftKeyBoard(mContext,mPin4);
                String redemptionPin = mPin1.getText().toString() + mPin2.getText().toString() + mPin3.getText().toString() + mPin4.getText().toString();
                Validations validationCheck = new Validations();
                PopUp popUP = new PopUp(mContext);
                String email;
                String pass;
                if (mIsmainBranchBooleanFlag) {
                    email = mBranchRepresentativeEmailEditText.getText().toString();
                    pass = mBranchRepresentativePasswordEditText.getText().toString();
                } else {
                    email = branchEmployeeEmail.getText().toString();
                    pass = branchEmployeePassword.getText().toString();
                }
                final BranchListModel branchListModel = new BranchListModel();
                branchListModel.setEmail(email);
                branchListModel.setPassword(pass);
                branchListModel.setBranchName(mBranchName.getText().toString());
                branchListModel.setmPin(redemptionPin);
                branchListModel.setAreaName(mBranchArea.getText().toString());
                branchListModel.setPhoneNumber(mBranchTelephone.getText().toString());
                branchListModel.setAddress(mBranchAddress.getText().toString());
                branchListModel.setLatitude("" + latitude);
                branchListModel.setLongitude("" + longitude);
                branchListModel.setPersonType(personType);
                // The map fragment receives the whole form as a model plus ismain, and
                // businessInfoActivity as its host, so the entries can come back later through
                // this fragment's arguments.
                AddBranchGoogleMapFragment addBranchGoogleMapFragment = new AddBranchGoogleMapFragment(mContext, "Add Branch",true, branchListModel, ismain,businessInfoActivity);
                // Added to the back stack, so pressing back returns to this form.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.business_replace_fragment, addBranchGoogleMapFragment, "addBranchGoogleMap").addToBackStack(null).commit();
            }
        });

        if (googleMap != null) {
            // A tap on the map turns off the custom scroll view's scrolling; the root view's click
            // listener below is what turns it back on.
            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    scrollView.setEnableScrolling(false);
                }
            });
        }


        // To enable the scrolling on scroll view after clicking the main layout
        if (v != null)
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollView.setEnableScrolling(true);
                }
            });

        try {
            if (googleMap != null) {
                googleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                    // The marker is kept in the listener object across long presses, so each press
                    // removes the previous marker and clears the map before adding a new draggable
                    // one.
                    Marker marker;

                    @Override
                    public void onMapLongClick(LatLng latLng) {
                        if (marker != null) {
                            marker.remove();
                        }
                        googleMap.clear();
                        marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude)).draggable(true).visible(true));
                        // The pressed point becomes the coordinates that both buttons later copy
                        // into the model.
                        longPressedLatLng = marker.getPosition();
                        latitude = latLng.latitude;
                        longitude = latLng.longitude;

                        // Looks up addresses for the pressed point; a null or empty result is
                        // skipped, and only the first address's first three lines are read.
                        List<Address> addresses = Utils.getAddressFromLatLong(getActivity(), longPressedLatLng);
                        if (addresses != null) {
                            if (addresses.isEmpty() == false) {
                                String strAdd = addresses.get(0).getAddressLine(0);
                                strAdd = strAdd + addresses.get(0).getAddressLine(1);
                                strAdd = strAdd + addresses.get(0).getAddressLine(2);
                            }
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Any exception while attaching the long-press listener is printed, and view creation
            // goes on without it.
            ex.printStackTrace();
        }


        // The PIN boxes move focus forward as they are filled: a character in one box sends focus
        // to the next, and the last box hides the keyboard.
        mPin1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box keeps focus, for example after deleting its character; a non-empty
                // one passes focus to the next box.
                if (mPin1.getText().toString().length() == 0) {
                    mPin1.requestFocus();
                } else if (mPin1.getText().toString().length() > 0) {
                    mPin2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The three focus requests end on mPin2, so after the edit the second box holds
                // focus.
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
                if (mPin2.getText().toString().length() == 0) {
                    mPin2.requestFocus();
                } else if (mPin2.getText().toString().length() > 0) {
                    mPin3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Net effect is focus on mPin3 once the second box has a character.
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
                if (mPin3.getText().toString().length() == 0) {
                    mPin3.requestFocus();
                } else if (mPin3.getText().toString().length() > 0) {
                    mPin3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moving to mPin4 happens here, in afterTextChanged, once the third box is
                // non-empty.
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
                // Once the last box is filled the keyboard is hidden and the PIN row loses
                // focus.
                if (mPin4.getText().toString().length() > 0) {
                    mPin4.clearFocus();
                    CommonMethods.hideSoftKeyBoard(mContext,mPin4);
                }
            }
        });


        // Arguments, when present, overwrite every form field. Bundle.getDouble returns 0.0 for an
        // absent latitude or longitude key.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBranchRepresentativeEmailEditText.setText(String.valueOf(bundle.getString("email")));
            mBranchRepresentativePasswordEditText.setText(String.valueOf(bundle.getString("pass")));
            mBranchName.setText(String.valueOf(bundle.getString("branchName")));
            mBranchArea.setText(String.valueOf(bundle.getString("areaName")));
            mBranchTelephone.setText(String.valueOf(bundle.getString("telephone")));
            mBranchAddress.setText(String.valueOf(bundle.getString("address")));
            latitude = bundle.getDouble("latitude");
            longitude = bundle.getDouble("longitude");

            String mPin = String.valueOf(bundle.getString("mPin"));
            // One stored character is copied into each box in order, boxes past the PIN's end are
            // left empty, and characters past the fourth are dropped. String.valueOf
            // on a missing key yields the text "null", so a non-null check never fails here and
            // absent fields show the word "null".
            if (mPin1 != null && mPin2 != null && mPin3 != null && mPin4 != null && mPin != null && !mPin.equalsIgnoreCase("")) {
                // The PIN is split one character per box, for example "12" gives "1", "2", "", ""
                // and "12345" gives "1", "2", "3", "4".
                mPin1.setText("" + mPin.charAt(0));
                mPin2.setText(mPin.length() > 1 ? "" + mPin.charAt(1) : "");
                mPin3.setText(mPin.length() > 2 ? "" + mPin.charAt(2) : "");
                mPin4.setText(mPin.length() > 3 ? "" + mPin.charAt(3) : "");
            }
            // Any value other than "1", including an absent key, takes the else branch and leaves
            // the branch marked as not main.
            ismain = String.valueOf(bundle.getString("main"));
            if (ismain != null && ismain.equalsIgnoreCase("1")) {
                mIsMainBranchCheckBox.setImageDrawable(null);
                mIsMainBranchCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.right_yellow_checkbox));
                // A restored main branch always shows the session credentials, not the ones in the
                // arguments.
                mBranchRepresentativeEmailEditText.setText(session_email);
                mBranchRepresentativePasswordEditText.setText(session_password);
                mIsmainBranchBooleanFlag = true;
            } else {
                mIsMainBranchCheckBox.setImageDrawable(null);
                // The restored non-main state shows the grey circle image, unlike a user
                // toggle-off, which shows the empty check box image.
                mIsMainBranchCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.gray_empty_circle));
                mBranchRepresentativeEmailEditText.setText(String.valueOf(bundle.getString("email")));
                mBranchRepresentativePasswordEditText.setText(String.valueOf(bundle.getString("pass")));
                mIsmainBranchBooleanFlag = false;
            }
        }
        return v;
    }

    @Override
    public void iCallBack() {
        // Invoked by the service through the callback handed to addBranchService. It swaps in the
        // branch list with businessInfoActivity as both host and fragment listener, and the
        // transaction goes on the back stack, so back returns to this form.
        BusinessBranchFragment businessBranchFragment = new BusinessBranchFragment(mContext,businessInfoActivity);
        businessBranchFragment.setFragmentListener(businessInfoActivity);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.business_replace_fragment, businessBranchFragment, "businessBranchFragmentTag").addToBackStack(null).commit();
    }
}
