/*
 * Shows an editable form for one existing branch, filled first from the BranchListModel given to
 * the constructor and then, when arguments are present, overwritten by the values handed back from
 * the map screen. The representative email, password and four PIN boxes stay locked until
 * EditPermissionFragment reports back through onFinishEditDialog, and each pencil click sets its
 * own flag first so that callback knows which field to open. The Go button packs the current form
 * into a new BranchListModel for AddBranchGoogleMapFragment. The save button checks the fields in
 * a fixed order and then calls BusinessServices.callServiceForEditBranch, passing this fragment as
 * the ICallBackInterface whose iCallBack swaps in BusinessBranchFragment. mIsMainBranchBooleanFlag
 * holds the main-branch toggle and decides whether the credentials shown and sent come from the
 * session or from the branch.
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
import com.solvavia.teltatra.businessclasses.interfaces.EditDialogListener;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackAddBranch;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackInterface;
import com.solvavia.teltatra.businessclasses.models.BranchListModel;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the listener for the permission dialog (onFinishEditDialog) and for the edit-branch
 * service (iCallBack).
 */
public class BusinessEditBranchFragment extends Fragment implements EditPermissionFragment.EditNameDialogListener, ICallBackInterface {

    /**
     * Four one-character PIN boxes, always joined in the order 1, 2, 3, 4 to build the PIN string.
     */
    private EditText mPin1, mPin2, mPin3, mPin4;
    private EditText mBranchRepresentativeEmailEditText, mBranchRepresentativePasswordEditText;
    private ImageView mIsMainBranchCheckBox;
    private ImageView mBackArrow;
    /**
     * Bound to the same view ids as the representative email and password fields (see the
     * findViewById calls in onCreateView), so both pairs read the same text.
     */
    private EditText branchEmployeeEmail, branchEmployee_Password;
    private EditText mBranchName,mBranchArea,mBranchTelephone,mBranchAddress;

    /**
     * Current state of the main-branch toggle, read by the Go and save buttons to pick credentials
     * and to send "1"/"0" or isMain.
     */
    private boolean mIsMainBranchBooleanFlag = false;
    private GoogleMap mGoogleMap;
    /**
     * Position of the marker placed by the last long press on the map.
     */
    private LatLng longPressedLatLng;
    private List<Address> addressList = null;
    /**
     * Seeded from the branch's stored coordinates, then replaced by a map long press or by the
     * argument bundle; these values are what Go and save send.
     */
    private double mLatitude, mLongitude;
    private boolean mAddBranchOperationInProgress = false;
    private boolean isEmailPencilChecked = false;
    private boolean isPasswordPencilChecked = false;
    private boolean isCbPinPencilChecked = false;
    /**
     * Main-branch value passed to the edit service; it is reset from mIsMainBranchBooleanFlag just
     * before each save.
     */
    private boolean isMain;
    private BranchListModel branchListModel;
    private Context mContext;
    private EditDialogListener editDialogListener;
    /**
     * True when the business already has a main branch; isMainBranchCheckBoxOnClickEvent uses it
     * to limit who may toggle the main flag.
     */
    private boolean doesBusinessHaveAMainBranch;
    /**
     * Session password handed to the permission dialog opened by the PIN pencil.
     */
    private String mSessionPassword;
    /**
     * Id sent with the edit request; which session key supplies it depends on the user type.
     */
    private String sessionId;
    private BusinessInfoActivity businessInfoActivity;
    /**
     * The hosting activity, invoked when the back arrow is tapped.
     */
    ICallBackAddBranch iCallBackAddBranch;



    /**
     * Leaves branchListModel and mContext unset, while onCreateView reads both, so the
     * four-argument constructor is the one that gives this fragment its data.
     */
    public BusinessEditBranchFragment() {

    }

    /**
     * The same activity is kept both as businessInfoActivity, for building the next fragments, and
     * as the back-arrow callback.
     */
    public BusinessEditBranchFragment(Context mContext, BranchListModel itemClickBranchModel, boolean mainBranchCountFlag, BusinessInfoActivity businessInfoActivity) {
        branchListModel = itemClickBranchModel;
        this.mContext = mContext;
        doesBusinessHaveAMainBranch = mainBranchCountFlag;
        this.businessInfoActivity = businessInfoActivity;
        iCallBackAddBranch = businessInfoActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager attaches the returned view.
        final View v = inflater.inflate(R.layout.business_edit_branch_fragment_layout, container, false);
        mSessionPassword = ApplicationController.getSessionManager(mContext).getKeyPass();
        mBackArrow = (ImageView) v.findViewById(R.id.editBranchIcon_Back_ButtonId);
        mIsMainBranchCheckBox = (ImageView) v.findViewById(R.id.editBranch_IsMainBranchImageViewId);
        mPin1 = (EditText) v.findViewById(R.id.editBranch_Pin1EditText);
        mPin2 = (EditText) v.findViewById(R.id.editBranch_Pin2EditText);
        mPin3 = (EditText) v.findViewById(R.id.editBranch_Pin3EditText);
        mPin4 = (EditText) v.findViewById(R.id.editBranch_Pin4EditText);
        mBranchRepresentativeEmailEditText = (EditText) v.findViewById(R.id.editBranch_BranchReprentativeEmailEditText);
        mBranchRepresentativePasswordEditText = (EditText) v.findViewById(R.id.editBranch_BranchReprentativePasswordEditText);
        final Button editBranchButton = (Button) v.findViewById(R.id.editBranchButton);
        // Same ids as the representative email and password fields above, so these references
        // point to the same two EditTexts.
        branchEmployeeEmail = (EditText) v.findViewById(R.id.editBranch_BranchReprentativeEmailEditText);
        branchEmployee_Password = (EditText) v.findViewById(R.id.editBranch_BranchReprentativePasswordEditText);
        mBranchTelephone=(EditText)v.findViewById(R.id.editBranch_BranchTelephoneEditText_Id);
        mBranchArea=(EditText)v.findViewById(R.id.editBranch_BranchAreaNameEditText_Id);
        mBranchName=(EditText)v.findViewById(R.id.editBranch_BranchNameEditText_Id);
        mBranchAddress=(EditText)v.findViewById(R.id.editBranch_Branch_AddressEditText_Id);
        Button mGoButton = (Button) v.findViewById(R.id.editBranch_GoButton);
        ImageView mEmailEditPermissionPencil = (ImageView) v.findViewById(R.id.editBranch_emailPencil);
        ImageView mPasswordEditPermissionPencil = (ImageView) v.findViewById(R.id.editBranch_passwordPencil);
        ImageView questionMark = (ImageView) v.findViewById(R.id.edit_branch_quetionMark);
        ImageView mIsMainBranchQuestionMark = (ImageView) v.findViewById(R.id.is_main_Branch_quetionMark);
        final CustomScrollView scrollView = (CustomScrollView) v.findViewById(R.id.scrollView1);
        ImageView mEditRedeem = (ImageView) v.findViewById(R.id.busi_redeemPencil);

        //Make CBPin edit texts disabled
        mPin1.setEnabled(false);
        mPin2.setEnabled(false);
        mPin3.setEnabled(false);
        mPin4.setEnabled(false);
        // Sets isCbPinPencilChecked before opening the dialog, so that a positive
        // onFinishEditDialog unlocks and clears the PIN boxes rather than another field.
        mEditRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCbPinPencilChecked = true;
                EditPermissionFragment editPermissionFragment = new EditPermissionFragment(mContext,mSessionPassword,BusinessEditBranchFragment.this);
                editPermissionFragment.setCancelable(true);
                editPermissionFragment.show(getActivity().getSupportFragmentManager(), "Bonus");
            }
        });

        //Make both branch email and password disabled
        mBranchRepresentativeEmailEditText.setEnabled(false);
        mBranchRepresentativePasswordEditText.setEnabled(false);


        // get session details from session manager
        if (ApplicationController.getSessionManager(mContext).getKeyUserType().equalsIgnoreCase("branchEmployee")) {
            sessionId = ApplicationController.getSessionManager(mContext).getKeyBranchEmployeeId();
        }else{
            sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        }
        final String sessionEmail = ApplicationController.getSessionManager(mContext).getKeyEmail();
        final String sessionPassword = ApplicationController.getSessionManager(mContext).getKeyPass();

        // A stored pin of "null" or "" blanks all four boxes; otherwise its first four characters
        // go one per box, e.g. "4821" gives 4, 8, 2, 1. A null pin or one shorter than four
        // characters throws inside this block, and the empty catch leaves whatever boxes were
        // already set.
        try {
            String redemptionPinArray = branchListModel.getCbpin();
            if(branchListModel.getCbpin().equals("null") || branchListModel.getCbpin().equals("")){
                mPin1.setText("");
                mPin2.setText("");
                mPin3.setText("");
                mPin4.setText("");
            }else {
                mPin1.setText("" + redemptionPinArray.charAt(0));
                mPin2.setText("" + redemptionPinArray.charAt(1));
                mPin3.setText("" + redemptionPinArray.charAt(2));
                mPin4.setText("" + redemptionPinArray.charAt(3));
            }
        }catch (Exception e){

        }

        // A main branch shows the logged-in session's email and password; any other branch shows
        // its own stored credentials.
        isMain = branchListModel.isMainBranch();
        if (isMain) {
            mIsMainBranchBooleanFlag = true;
            mIsMainBranchCheckBox.setImageResource(R.mipmap.right_yellow_checkbox);
            mBranchRepresentativeEmailEditText.setText(sessionEmail);
            mBranchRepresentativePasswordEditText.setText(sessionPassword);
        } else {
            mIsMainBranchBooleanFlag = false;
            mIsMainBranchCheckBox.setImageResource(R.mipmap.right_empty_checkbox);
            mBranchRepresentativeEmailEditText.setText(branchListModel.getEmail());
            mBranchRepresentativePasswordEditText.setText(branchListModel.getPassword());
        }
        mBranchName.setText(branchListModel.getBranchName());
        mBranchArea.setText(branchListModel.getAreaName());
        mBranchAddress.setText(branchListModel.getAddress());
        mBranchTelephone.setText(branchListModel.getPhoneNumber());

        // The stored latitude and longitude are strings parsed with Double.parseDouble outside any
        // try, so they must hold numeric text or building the view fails.
        Address address = new Address(Locale.getDefault());
        addressList = new ArrayList<>();
        address.setLatitude(Double.parseDouble(branchListModel.getLatitude()));
        address.setLongitude(Double.parseDouble(branchListModel.getLongitude()));
        mLatitude = address.getLatitude();
        mLongitude = address.getLongitude();
        addressList.add(address);


        // Help dialog explaining the PIN, shown with the same "Bonus" tag used by the other
        // dialogs here.
        questionMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionMarkFragment questionMarkFragment=new QuestionMarkFragment(mContext,mContext.getString(R.string.business_pin_guidance),"About PIN");
                questionMarkFragment.show(getActivity().getSupportFragmentManager(), "Bonus");
            }
        });

        mIsMainBranchQuestionMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionMarkFragment questionMarkFragment=new QuestionMarkFragment(mContext,mContext.getString(R.string.is_main_branch_guidance),mContext.getString(R.string.set_as_main_branch));
                questionMarkFragment.show(getActivity().getSupportFragmentManager(), "Bonus");
            }
        });

        // Back navigation is left to the activity's iCallBackAddBranchDetails.
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iCallBackAddBranch.iCallBackAddBranchDetails();
            }
        });

        // Sets the email flag before the dialog so onFinishEditDialog unlocks the email field.
        mEmailEditPermissionPencil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEmailPencilChecked = true;
                getPermissionDialog(sessionPassword);
            }
        });

        // Sets the password flag before the dialog so onFinishEditDialog unlocks the password
        // field.
        mPasswordEditPermissionPencil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPasswordPencilChecked = true;
                getPermissionDialog(sessionPassword);
            }
        });

        // Only sessions whose user type is "bUser" may change the main-branch flag; every other
        // user type gets an access-denied popup.
        mIsMainBranchCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationController.getSessionManager(mContext).getKeyUserType().equalsIgnoreCase("bUser")) {
                    isMainBranchCheckBoxOnClickEvent(sessionEmail, sessionPassword);
                } else {
                    new PopUp(mContext).dialog(mContext.getString(R.string.access_denied), mContext.getString(R.string.branch_employee_can_not_access));
                }
            }
        });

        // Go does no validation. It copies the form, including unsaved edits, into a new model and
        // opens the map screen titled "Edit Branch", which is added to the back stack so back
        // returns here.
        mGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.hideSoftKeyBoard(mContext, mPin4);
                // Empty boxes simply drop out of the joined string, e.g. "4", "8", "", "1" gives
                // "481".
                String redemptionPin = mPin1.getText().toString() + mPin2.getText().toString() + mPin3.getText().toString() + mPin4.getText().toString();
                Validations validationCheck = new Validations();
                PopUp popUP = new PopUp(mContext);
                String email,pass;
                if (mIsMainBranchBooleanFlag) {
                    email = mBranchRepresentativeEmailEditText.getText().toString();
                    pass = mBranchRepresentativePasswordEditText.getText().toString();
                } else {
                    email = branchEmployeeEmail.getText().toString();
                    pass = branchEmployee_Password.getText().toString();
                }
                BranchListModel branchListModel1=new BranchListModel();
                branchListModel1.setEmail(email);
                branchListModel1.setPassword(pass);
                branchListModel1.setBranchName(mBranchName.getText().toString());
                branchListModel1.setmPin(redemptionPin);
                branchListModel1.setAreaName(mBranchArea.getText().toString());
                branchListModel1.setPhoneNumber(mBranchTelephone.getText().toString());
                branchListModel1.setAddress(mBranchAddress.getText().toString());
                branchListModel1.setLatitude(""+mLatitude);
                branchListModel1.setLongitude(""+mLongitude);
                branchListModel1.setBranchID(branchListModel.getBranchID());
                // The map fragment receives the main flag as a string: "1" when checked, "0"
                // otherwise.
                String main="0";
                if(mIsMainBranchBooleanFlag){
                    main="1";
                }
                AddBranchGoogleMapFragment addBranchGoogleMapFragment=new AddBranchGoogleMapFragment(mContext,"Edit Branch",false,branchListModel1,main,businessInfoActivity);
               getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.business_replace_fragment, addBranchGoogleMapFragment, "addBranchGoogleMap").addToBackStack(null).commit();
            }
        });

        // A tap on the map turns off scrolling of the CustomScrollView, and a tap on the
        // fragment's root view turns it back on.
        try {
            if (mGoogleMap != null) {
                mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    public void onMapClick(LatLng latLng) {
                        scrollView.setEnableScrolling(false);
                    }
                });                
            }

            //scrollview enable scrolling method and related changes
            if (v != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scrollView.setEnableScrolling(true);
                    }
                });
            }

            // A long press replaces the marker with a new draggable one, stores its coordinates,
            // reverse-geocodes them through Utils and writes the first three address lines, joined
            // with ", ", into the address field, e.g. "12 Main St", "Springfield", "USA" gives "12
            // Main St, Springfield, USA".
            mGoogleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {

                Marker marker;
                @Override
                public void onMapLongClick(LatLng arg0) {

                    if (marker != null) {
                        marker.remove();
                    }

                    // clear() removes every marker from the map, so only the new marker stays
                    // after the old one is removed.
                    mGoogleMap.clear();
                    marker = mGoogleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(arg0.latitude,
                                    arg0.longitude))
                            .draggable(true).visible(true));
                    longPressedLatLng = marker.getPosition();
                    mLatitude = arg0.latitude;
                    mLongitude = arg0.longitude;
                    addressList = Utils.getAddressFromLatLong(mContext, longPressedLatLng);



                    String addressLine = addressList.get(0).getAddressLine(0);
                    String city = addressList.get(0).getAddressLine(1);
                    String country = addressList.get(0).getAddressLine(2);
                    mBranchAddress.setText((addressLine + ", " + city + ", " + country).trim());
                }
            });
            
            
        } catch (Exception e) {
            e.printStackTrace();
        }


        // save button listener
        editBranchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionManager connectionManager = new ConnectionManager(mContext);
                if (connectionManager.checkInternetConnection(mContext)) {
                    editBranchOnClick();
                } else {
                    PopUp popUp = new PopUp(mContext);
                    popUp.showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
                }
            }
        });

        // After a character is typed, focus moves to the next box; the pin2, pin1, pin2 focus
        // sequence in afterTextChanged ends with pin2 focused.
        mPin1.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                if (mPin1.getText().toString().length() > 0) {
                    mPin2.requestFocus();
                    mPin1.requestFocus();
                    mPin2.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An emptied box keeps focus, so deleting a digit does not jump ahead.
                if (mPin1.getText().toString().length() == 0) {
                    mPin1.requestFocus();
                } else if (mPin1.getText().toString().length() > 0) {

                    mPin2.requestFocus();

                }

            }
        });

        // Same advance as the first box: a non-empty second box ends with focus in the third.
        mPin2.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                if (mPin2.getText().toString().length() > 0) {
                    mPin3.requestFocus();
                    mPin2.requestFocus();
                    mPin3.requestFocus();
                }
            }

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
        });

        // A non-empty third box ends with focus in the fourth through afterTextChanged.
        mPin3.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                if (mPin3.getText().toString().length() > 0) {
                    mPin4.requestFocus();
                    mPin3.requestFocus();
                    mPin4.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Unlike the first two boxes, onTextChanged here keeps focus in the third box in
                // both branches; the move to the fourth comes only from afterTextChanged.
                if (mPin3.getText().toString().length() == 0) {
                    mPin3.requestFocus();
                } else if (mPin3.getText().toString().length() > 0) {

                    mPin3.requestFocus();

                }

            }
        });

        // The last box has nothing to advance to, so once it is filled it drops focus and hides
        // the keyboard.
        mPin4.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                if (mPin4.getText().toString().length() > 0) {
                    mPin4.clearFocus();
                    CommonMethods.hideSoftKeyBoard(mContext, mPin4);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }
        });


        /*get data from add new branch*/

        Bundle bundle = getArguments();
        // Arguments come back from the map screen and overwrite every field set above.
        // String.valueOf turns a missing string key into the text "null", and the coordinates fall
        // back to their current values when their keys are absent.
        if (bundle != null) {
            mBranchRepresentativeEmailEditText.setText(String.valueOf(bundle.getString("email")));
            mBranchRepresentativePasswordEditText.setText(String.valueOf(bundle.getString("pass")));
            mBranchName.setText(String.valueOf(bundle.getString("branchName")));
            mBranchArea.setText(String.valueOf(bundle.getString("areaName")));
            mBranchTelephone.setText(String.valueOf(bundle.getString("telephone")));
            mBranchAddress.setText(String.valueOf(bundle.getString("address")));
            String mPin = String.valueOf(bundle.getString("mPin"));
            // The branch id is written into the original model, so the id sent by Go and by save
            // comes from the bundle.
            branchListModel.setBranchID(String.valueOf(bundle.getString("branchID")));
            mLatitude = bundle.getDouble("latitude", mLatitude);
            mLongitude = bundle.getDouble("longitude", mLongitude);
            // A returned PIN is spread one character per box, and shorter PINs leave the later
            // boxes empty, e.g. "48" gives 4, 8, "", "".
            if (mPin1 != null && mPin2 != null && mPin3 != null && mPin4 != null && mPin != null && !mPin.equalsIgnoreCase("")) {
                mPin1.setText(""+mPin.charAt(0));
                mPin2.setText(mPin.length() > 1 ? ""+mPin.charAt(1) : "");
                mPin3.setText(mPin.length() > 2 ? ""+mPin.charAt(2) : "");
                mPin4.setText(mPin.length() > 3 ? ""+mPin.charAt(3) : "");
            }



            // "1" marks the branch as main and shows the session credentials; any other value
            // unchecks it, using the gray_empty_circle image, and restores the credentials from
            // the bundle.
            String main = String.valueOf(bundle.getString("main"));
            if(main != null){
                if (main.equalsIgnoreCase("1")) {
                    isMain = true;
                    mIsMainBranchCheckBox.setImageDrawable(null);
                    mIsMainBranchCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.right_yellow_checkbox));
                    mBranchRepresentativeEmailEditText.setText(sessionEmail);
                    mBranchRepresentativePasswordEditText.setText(sessionPassword);
                    mIsMainBranchBooleanFlag = true;
                } else {
                    isMain = false;
                    mIsMainBranchCheckBox.setImageDrawable(null);
                    mIsMainBranchCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.gray_empty_circle));
                    mBranchRepresentativeEmailEditText.setText(String.valueOf(bundle.getString("email")));
                    mBranchRepresentativePasswordEditText.setText(String.valueOf(bundle.getString("pass")));
                    mIsMainBranchBooleanFlag = false;
                }

            }
        }


        return v;
    }

    public boolean onBackPressed() {
        return false;
    }



    /**
     * The dialog receives the session password and this fragment as its listener, so its result
     * arrives in onFinishEditDialog.
     */
    private void getPermissionDialog(String sessionPassword) {
        EditPermissionFragment editPermissionFragment = new EditPermissionFragment(mContext,sessionPassword,this);
        editPermissionFragment.setCancelable(true);
        editPermissionFragment.show(getActivity().getSupportFragmentManager(), "Bonus");

    }


    /**
     * When the business already has a main branch, only the branch that is itself main may toggle
     * the flag, and any other branch gets a popup. When there is no main branch, any branch may
     * toggle it. Checking fills in the session credentials, and unchecking clears both fields.
     */
    private void isMainBranchCheckBoxOnClickEvent(String email, String pass) {
        if (doesBusinessHaveAMainBranch) {
            if (branchListModel.isMainBranch()) {
              if (!mIsMainBranchBooleanFlag) {
                    mIsMainBranchCheckBox.setImageResource(R.mipmap.right_yellow_checkbox);
                    mBranchRepresentativeEmailEditText.setText(email);
                    mBranchRepresentativePasswordEditText.setText(pass);
                    mIsMainBranchBooleanFlag = true;
                } else {
                    mIsMainBranchCheckBox.setImageResource(R.mipmap.right_empty_checkbox);
                    mBranchRepresentativeEmailEditText.setText("");
                    mBranchRepresentativePasswordEditText.setText("");
                    mIsMainBranchBooleanFlag = false;
                }
            } else {
                new PopUp(mContext).dialog(mContext.getString(R.string.access_denied), mContext.getString(R.string.multiple_branches_can_not_be_set_as_main_branch));
            }
        } else {
            if (!mIsMainBranchBooleanFlag) {
                mIsMainBranchCheckBox.setImageResource(R.mipmap.right_yellow_checkbox);
                mBranchRepresentativeEmailEditText.setText(email);
                mBranchRepresentativePasswordEditText.setText(pass);
                mIsMainBranchBooleanFlag = true;
            } else {
                mIsMainBranchCheckBox.setImageResource(R.mipmap.right_empty_checkbox);
                mBranchRepresentativeEmailEditText.setText("");
                mBranchRepresentativePasswordEditText.setText("");
                mIsMainBranchBooleanFlag = false;
            }
        }
    }

    /**
     * Checks the fields in order (email, password, PIN, branch name, area, telephone, address) and
     * stops at the first failure with its own alert; only a fully valid form reaches the service
     * call.
     */
    private void editBranchOnClick() {
        CommonMethods.hideSoftKeyBoard(mContext, mPin4);
        PopUp popUP = new PopUp(mContext);
        Validations validationCheck = new Validations();
        String redemptionPin = mPin1.getText().toString() + mPin2.getText().toString() + mPin3.getText().toString() + mPin4.getText().toString();
        String email, pass;
        // The toggle also fixes isMain here, so the value sent always matches the checkbox state
        // at save time.
        if (mIsMainBranchBooleanFlag) {
            isMain = true;
            email = mBranchRepresentativeEmailEditText.getText().toString();
            pass = mBranchRepresentativePasswordEditText.getText().toString();
        } else {
            isMain = false;
            email = branchEmployeeEmail.getText().toString();
            pass = branchEmployee_Password.getText().toString();
        }
        if (Validations.isValidEmail(email)) {
            // A password is accepted if it is unchanged from the stored one, even if it fails
            // isValidPassword, or if it passes isValidPassword.
            if (pass.equals(branchListModel.getPassword())) {
                // its ok
            } else if (Validations.isValidPassword(pass)) {
                // its ok
            } else {
                popUP.alertDialog(R.string.pass_validation_msg);
                return;
            }
        } else {
            popUP.alertDialog(R.string.email_validation_msg);
            return;
        }

        // An empty PIN and a malformed PIN produce different messages.
        if (!redemptionPin.equalsIgnoreCase("")) {
            if (validationCheck.isValidCBPin(redemptionPin)) {

            } else {
                popUP.alertDialog(R.string.enter_correct_business_pin);
                return;
            }
        } else {
            popUP.alertDialog(R.string.business_pin_needed);
            return;
        }
        if (validationCheck.isValidName(mBranchName.getText().toString())) {

        } else {
            popUP.alertDialog(R.string.branch_name_validation_msg);
            return;
        }

        // Area and address are both checked with isValidName, the same rule as the branch name.
        if (validationCheck.isValidName(mBranchArea.getText().toString())) {

        } else {
            popUP.alertDialog(R.string.area_name_validation_msg);
            return;
        }

        if (validationCheck.isValidTelephoneNumber(mBranchTelephone.getText().toString())) {

        } else {
            popUP.alertDialog(R.string.telephone_validation_msg);
            return;
        }

        if (validationCheck.isValidName(mBranchAddress.getText().toString())) {

        } else {
            popUP.alertDialog(R.string.branch_address_validation);
            return;
        }
        // Builds a new model from the form; only the branch id is carried over from the model
        // passed in.
        BranchListModel branchListModel1 = new BranchListModel();
        branchListModel1.setmPin(redemptionPin);
        branchListModel1.setBranchName(mBranchName.getText().toString());
        branchListModel1.setAreaName(mBranchArea.getText().toString());
        branchListModel1.setPhoneNumber(mBranchTelephone.getText().toString());
        branchListModel1.setAddress(mBranchAddress.getText().toString());
        branchListModel1.setBranchID(branchListModel.getBranchID());
        branchListModel1.setLatitude("" + mLatitude);
        branchListModel1.setLongitude("" + mLongitude);
        branchListModel1.setEmail(email);
        branchListModel1.setPassword(pass);
        mAddBranchOperationInProgress = true;
        // Passes this fragment as the ICallBackInterface, so the service can return to the branch
        // list through iCallBack.
        BusinessServices.callServiceForEditBranch(mContext, branchListModel1, sessionId, isMain,this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Acts only when the dialog reports true, and checks the flags in the order email, password,
     * PIN, opening just the first one set. The PIN case clears all four boxes and focuses the
     * first. A flag is reset only when its field is opened.
     */
    @Override
    public void onFinishEditDialog(boolean value) {

        if (isEmailPencilChecked && value) {
            mBranchRepresentativeEmailEditText.setEnabled(true);
            mBranchRepresentativeEmailEditText.requestFocus();
            isEmailPencilChecked = false;
        } else if (isPasswordPencilChecked && value) {
            mBranchRepresentativePasswordEditText.setEnabled(true);
            mBranchRepresentativePasswordEditText.requestFocus();
            isPasswordPencilChecked = false;
        }else if(isCbPinPencilChecked && value){
            mPin1.setEnabled(true);
            mPin1.setText("");
            mPin2.setEnabled(true);
            mPin2.setText("");
            mPin3.setEnabled(true);
            mPin3.setText("");
            mPin4.setEnabled(true);
            mPin4.setText("");
            mPin1.requestFocus();
            isCbPinPencilChecked = false;
        }

    }

    /**
     * Replaces this screen with a new BusinessBranchFragment wired to the activity as its
     * listener, and adds the change to the back stack.
     */
    @Override
    public void iCallBack() {
        BusinessBranchFragment businessBranchFragment = new BusinessBranchFragment(mContext, businessInfoActivity);
        businessBranchFragment.setFragmentListener(businessInfoActivity);
        getActivity().getSupportFragmentManager().beginTransaction().replace(
                R.id.business_replace_fragment,
                businessBranchFragment, "businessBranchFragmentTag")
                .addToBackStack(null).commit();
    }
}
