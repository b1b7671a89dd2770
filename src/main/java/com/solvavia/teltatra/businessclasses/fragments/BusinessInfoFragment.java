/*
 * Shows and edits the signed-in business profile: email, password, name, URL, about text,
 * category, punch-card loyalty flag and logo. Initial values come from the session manager, and
 * categories come from the local database. Save builds a BusinessModel, runs the validations in a
 * fixed order and sends it through BusinessServices; iCallBackSaveBusiness then rewrites the
 * session from the returned LoginMaster. Account activation and logout also go through
 * BusinessServices. Boolean flags are set before each request so the shared callbacks can tell
 * which action answered. The email and password fields unlock only after EditPermissionFragment
 * reports back through onFinishEditDialog.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.Utility.Validations;
import com.solvavia.teltatra.activities.BusinessInfoActivity;
import com.solvavia.teltatra.activities.FullScreenViewActivity;
import com.solvavia.teltatra.activities.LoginActivity;
import com.solvavia.teltatra.businessclasses.adapters.CustomCategoryAdapter;
import com.solvavia.teltatra.businessclasses.customfiles.CustomScrollView;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackInterface;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackSaveBusinessInfoListener;
import com.solvavia.teltatra.businessclasses.interfaces.ImageUpload;
import com.solvavia.teltatra.businessclasses.models.BusinessModel;
import com.solvavia.teltatra.businessclasses.models.CategoryModel;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.businesslogic.DatabaseHandler;
import com.solvavia.teltatra.loginclasses.model.LoginMaster;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Acts as the listener for four kinds of result: save, activation toggle, logout and the
 * edit-permission dialog, so callers pass BusinessInfoFragment.this into the service and dialog
 * calls.
 */
public class BusinessInfoFragment extends Fragment implements ICallBackSaveBusinessInfoListener, ICallBackInterface, EditPermissionFragment.EditNameDialogListener {

    /**
     * User ID read from the session; it becomes the model ID on save and the ID sent on logout.
     */
    private String sessionId;
    /**
     * Password held in the session. It is handed to the permission dialog and the save service,
     * and compared on save so an unchanged password skips validation. It is replaced after each
     * successful save.
     */
    private String mSessionPassword;
    private EditText mEmailId, mPassword;
    private EditText mBusinessName;

    private Context mContext;
    private AutoCompleteTextView mBusinessCategorySelector;
    private ImageView mLoyaltyCheckImageView;
    private EditText mAboutBusinessEditText;
    private CustomScrollView scrollView;
    /**
     * Holds the loyalty value that was loaded or last saved; mLoyaltyFlagBoolean is the on-screen
     * toggle, which is copied here only when Save is pressed.
     */
    private boolean mLoyaltyFlagString = false;
    private boolean mLoyaltyFlagBoolean = false;
    private EditText mBusinessURL;
    /**
     * Starts as the session's category ID and changes only when a dropdown row is picked; save
     * checks that the typed text still matches this ID's name.
     */
    private String mSelectedCategoryID;
    private Button mActivateDeActivateButton;
    /**
     * Local copy of the session's active flag, flipped together with the session value when an
     * activation request succeeds.
     */
    private boolean isActive;
    private ArrayList<CategoryModel> categoryList;
    private ImageView busiAboutMeImageView;
    /**
     * Pending-action flags: the deactivate and logout flags route the shared callbacks, and the
     * pencil flags record which field asked for permission.
     */
    private boolean mBusinessAccountDeactivateProcess = false, mSaveOperationInProgress = false, isEmailPencilChecked = false,
            isPasswordPencilChecked = false, mBusinessLogoutProcess = false, isNewLogoImageSet = false;
    private View v;

    private ImageUpload imageUpload;
    private TextView textView;
    /**
     * Read from the session when the view is built and written back unchanged into the business
     * session after a save.
     */
    private int activeCouponCountForAccountDeactivation = 0;
    BusinessInfoActivity businessInfoActivity;

    /**
     * Constructor with no arguments, used when the framework re-creates the fragment; onCreate
     * then fills the context and activity from getActivity().
     */
    public BusinessInfoFragment() {

    }

    /**
     * Stores the context and owning activity directly; the activity is later passed to the
     * activation service call.
     */
    public BusinessInfoFragment(Context context, BusinessInfoActivity activity) {
        mContext = context;
        businessInfoActivity = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers creation through the constructor with no arguments, where neither field was set.
        if (mContext == null)
            mContext = getActivity();
        if (businessInfoActivity == null && getActivity() instanceof BusinessInfoActivity)
            businessInfoActivity = (BusinessInfoActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Local view, separate from the field of the same name; all lookups and listeners below
        // use this one.
        View v = inflater.inflate(R.layout.business_personal_info_layout, container, false);

        Button mSaveButton = (Button) v.findViewById(R.id.businessSaveButton);
        mEmailId = (EditText) v.findViewById(R.id.businessEmailEditText);
        TextView mInvitedBy = (TextView) v.findViewById(R.id.invitedbyNameTextView);
        mPassword = (EditText) v.findViewById(R.id.businessPasswordEditText);
        mBusinessName = (EditText) v.findViewById(R.id.businessName);
        mBusinessURL = (EditText) v.findViewById(R.id.businessURLEditText);
        EditText mBusinessCountry = (EditText) v.findViewById(R.id.businessCountryEditText);
        // The country is only displayed, with a gray background; its text is never read back into
        // the saved model.
        mBusinessCountry.setBackgroundColor(getResources().getColor(R.color.gray));
        mBusinessCategorySelector = (AutoCompleteTextView) v.findViewById(R.id.autocomplete_category);
        RelativeLayout loyaltyCheckImageViewRL = (RelativeLayout) v.findViewById(R.id.business_active_punch_card_RL);
        mAboutBusinessEditText = (EditText) v.findViewById(R.id.aboutBusinessEditText);
        Button mLogoutButton = (Button) v.findViewById(R.id.logout);
        mLoyaltyCheckImageView = (ImageView) v.findViewById(R.id.punchLoyaltyImageView);
        mActivateDeActivateButton = (Button) v.findViewById(R.id.de_activate_account_button);
        busiAboutMeImageView = (ImageView) v.findViewById(R.id.busi_AboutMeImageView);
        scrollView = (CustomScrollView) v.findViewById(R.id.scrollView);
        ImageView mEmailEditPermissionPencil = (ImageView) v.findViewById(R.id.business_emailPencil);
        ImageView mPasswordEditPermissionPencil = (ImageView) v.findViewById(R.id.business_passwordPencil);
        // Email and password start locked; only a granted permission in onFinishEditDialog unlocks
        // them.
        mEmailId.setEnabled(false);
        mPassword.setEnabled(false);


        // Session strings may hold the literal text "null", which the code below treats as empty.
        String mPersonTypeStr = ApplicationController.getSessionManager(mContext).getKeyUserType();
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        String sessionEmail = ApplicationController.getSessionManager(mContext).getKeyEmail();
        mSessionPassword = ApplicationController.getSessionManager(mContext).getKeyPass();
        String sessionName = ApplicationController.getSessionManager(mContext).getKeyName();
        String sessionBusinessImagePath = ApplicationController.getSessionManager(mContext).getKeyLogoImage();
        String sessionBusinessURL = ApplicationController.getSessionManager(mContext).getKeyUrl();
        String sessionBusinessCountryName = ApplicationController.getSessionManager(mContext).getKeyCountryName();
        String sessionAboutBusiness = ApplicationController.getSessionManager(mContext).getKeyAboutBusiness();
        isActive = ApplicationController.getSessionManager(mContext).getKeyIsActive();
        String sessionReferredBy = ApplicationController.getSessionManager(mContext).getKeyRefereeBy();

        mLoyaltyFlagString = ApplicationController.getSessionManager(mContext).getKeyLoyaltyFlag();
        mSelectedCategoryID = ApplicationController.getSessionManager(mContext).getKeyBusinessCategoryID();

        // The category is editable only when the stored ID is the text "null" and the hint is
        // still "Business Category". For example, a stored ID of "7" locks it, and so does any
        // other hint.
        if (!mSelectedCategoryID.equalsIgnoreCase("null") || !mBusinessCategorySelector.getHint().toString().equalsIgnoreCase("Business Category"))
            mBusinessCategorySelector.setEnabled(false);
        else
            mBusinessCategorySelector.setEnabled(true);

        // This value is written back on save; the activation button re-reads the live session
        // count instead.
        activeCouponCountForAccountDeactivation = ApplicationController.getSessionManager(mContext).getKeyIsActiveCouponCount();


        // The button offers the opposite of the current state: an active account shows the red
        // deactivate action, an inactive one the green activate action.
        if (isActive) {
            mActivateDeActivateButton.setText(R.string.de_activate_account);
            mActivateDeActivateButton.setBackgroundResource(R.mipmap.account_status_button_red);
        } else {
            mActivateDeActivateButton.setText(R.string.activate_account);
            mActivateDeActivateButton.setBackgroundResource(R.mipmap.account_status_button_green);
        }


        // Branch employees get a read-only profile and a disabled Save. The activation button
        // stays enabled, but its handler refuses them with a toast.
        if (mPersonTypeStr.equalsIgnoreCase(mContext.getString(R.string.branch_employee))) {

            mBusinessURL.setEnabled(false);
            mBusinessName.setEnabled(false);
            mAboutBusinessEditText.setEnabled(false);
            mActivateDeActivateButton.setEnabled(true);

            loyaltyCheckImageViewRL.setEnabled(false);
            loyaltyCheckImageViewRL.setClickable(false);
            mBusinessCategorySelector.setEnabled(false);
            busiAboutMeImageView.setEnabled(false);
            busiAboutMeImageView.setClickable(false);
            mSaveButton.setClickable(false);
            mSaveButton.setEnabled(false);

        }

        // Once the business has one or more coupons, name and category are locked and grayed,
        // whatever the role.
        if (ApplicationController.getSessionManager(mContext).getKeyIsCouponCount() >= 1) {

            mBusinessName.setEnabled(false);
            mBusinessCategorySelector.setEnabled(false);
            mBusinessCategorySelector.setClickable(false);

            mBusinessName.setBackgroundColor(getResources().getColor(R.color.gray));
            mBusinessCategorySelector.setBackgroundColor(getResources().getColor(R.color.gray));

        }

        // Must load before searchCategoryByID runs below, because that method iterates this list.
        categoryList = (ArrayList<CategoryModel>) DatabaseHandler.getInstance(mContext).getAllContacts();
        CustomCategoryAdapter categorySpinnerCustomAdapter = new CustomCategoryAdapter(mContext, categoryList);

        // With a threshold of 1, suggestions appear after a single typed character.
        mBusinessCategorySelector.setThreshold(1);
        mBusinessCategorySelector.setAdapter(categorySpinnerCustomAdapter);
        categorySpinnerCustomAdapter.notifyDataSetChanged();


        // Shows the name that matches the stored ID, or empty text when no category has that ID;
        // the cursor is then placed at the end.
        mBusinessCategorySelector.setText(searchCategoryByID(mSelectedCategoryID));
        mBusinessCategorySelector.setSelection(mBusinessCategorySelector.getText().length());

        // The pencil flag is set before the dialog opens so onFinishEditDialog knows to unlock the
        // email field.
        mEmailEditPermissionPencil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEmailPencilChecked = true;
                EditPermissionFragment editPermissionFragment = new EditPermissionFragment(mContext, mSessionPassword, BusinessInfoFragment.this);
                editPermissionFragment.setCancelable(true);
                editPermissionFragment.show(getActivity().getSupportFragmentManager(), "Bonus");
            }
        });

        // Same flow as the email pencil, but it marks the password field for unlocking.
        mPasswordEditPermissionPencil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPasswordPencilChecked = true;
                EditPermissionFragment editPermissionFragment = new EditPermissionFragment(mContext, mSessionPassword, BusinessInfoFragment.this);
                editPermissionFragment.setCancelable(true);
                editPermissionFragment.show(getActivity().getSupportFragmentManager(), "Bonus");
            }
        });

        // Tapping the about field turns off scrolling of the outer CustomScrollView; tapping
        // elsewhere on the root view turns it back on and hides the keyboard.
        mAboutBusinessEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.setEnableScrolling(false);
            }
        });


        if (v != null)
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollView.setEnableScrolling(true);
                    CommonMethods.hideSoftKeyBoard(mContext, mAboutBusinessEditText);

                }
            });

        // Syncs the UI toggle and its checkbox icon with the loaded loyalty value.
        if (mLoyaltyFlagString) {
            mLoyaltyFlagBoolean = true;
            mLoyaltyCheckImageView.setImageResource(R.mipmap.right_yellow_checkbox);
        } else {
            mLoyaltyFlagBoolean = false;
            mLoyaltyCheckImageView.setImageResource(R.mipmap.right_empty_checkbox);
        }
        try {
            // An absent or empty referrer is shown as "None".
            if (sessionReferredBy == null || sessionReferredBy.isEmpty())
                sessionReferredBy = "None";
            mInvitedBy.setText(sessionReferredBy);
            // Each "null" text becomes an empty field. If a session value is a real null,
            // equalsIgnoreCase throws; the catch logs it and the rest of the block is skipped.
            mEmailId.setText(sessionEmail.equalsIgnoreCase("null") ? "" : sessionEmail);
            mPassword.setText(mSessionPassword.equalsIgnoreCase("null") ? "" : mSessionPassword);
            mBusinessURL.setText(sessionBusinessURL.equalsIgnoreCase("null") ? "" : sessionBusinessURL);
            mAboutBusinessEditText.setText(sessionAboutBusiness.equalsIgnoreCase("null") ? "" : sessionAboutBusiness);
            mBusinessName.setText(sessionName.equalsIgnoreCase("null") ? "" : sessionName);
            mBusinessCountry.setText(sessionBusinessCountryName.equalsIgnoreCase("null") ? "" : sessionBusinessCountryName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        textView = (TextView) v.findViewById(R.id.busi_textview);
        // Needs textView assigned on the line above.
        setVerificationMessageOnScreen();
        // Loads the logo from the session's stored image path into the logo view.
        Picasso.with(mContext).load(sessionBusinessImagePath).into(busiAboutMeImageView);

        // Needs connectivity and a role other than branch employee, and the live active-coupon
        // count in the session must be exactly 0 before the confirmation dialog appears. A count
        // of 1 shows the cannot-deactivate popup.
        mActivateDeActivateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConnectionManager(mContext);
                if (ConnectionManager.checkInternetConnection(mContext)) {
                    if (mPersonTypeStr.equalsIgnoreCase(mContext.getString(R.string.branch_employee)))
                        Toast.makeText(mContext, "You are not authorized user to " + "deactivate account.", Toast.LENGTH_LONG).show();
                    else {
                        if (ApplicationController.getSessionManager(mContext).getKeyIsActiveCouponCount() == 0) {
                            confirmDeleteAlertDialog(mContext);
                        } else {
                            new PopUp(mContext).showAlertDialog(mContext, null, "Business cannot be deactivated as some coupons" + " are still active.", false);
                        }
                    }
                } else {
                    new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
                }

            }
        });

        // Save packs the screen into a BusinessModel, validates it and sends it; the reply arrives
        // in iCallBackSaveBusiness.
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConnectionManager(mContext);
                if (ConnectionManager.checkInternetConnection(mContext)) {
                    // Copies the toggle into the saved flag at press time, so toggling without
                    // saving changes nothing stored.
                    if (mLoyaltyFlagBoolean)
                        mLoyaltyFlagString = true;
                    else
                        mLoyaltyFlagString = false;

                    BusinessModel businessModel = new BusinessModel();
                    businessModel.setId(sessionId);
                    businessModel.setEmailID(mEmailId.getText().toString());
                    businessModel.setPassword(mPassword.getText().toString());

                    // The logo is encoded to a string only after the user tapped the image and a
                    // drawable is present; otherwise an empty path is sent with isNewLogoImageSet
                    // false.
                    if (isNewLogoImageSet && busiAboutMeImageView.getDrawable() != null) {
                        businessModel.setBusinessLogoImagePath(Utils.bitMapToString(((BitmapDrawable) busiAboutMeImageView.getDrawable()).getBitmap()));
                    } else
                        businessModel.setBusinessLogoImagePath("");

                    businessModel.setNewLogoImageSet(isNewLogoImageSet);
                    businessModel.setPunchCardLoyalty(mLoyaltyFlagString);
                    businessModel.setName(mBusinessName.getText().toString());
                    businessModel.setAboutUS(mAboutBusinessEditText.getText().toString());
                    businessModel.setBusinessCategory(mSelectedCategoryID);
                    businessModel.setUrl(mBusinessURL.getText().toString());
                    // This screen does not edit phone or address, so both are sent blank.
                    businessModel.setBusinessPhoneNumber("");
                    businessModel.setAddress("");

                    Validations validations = new Validations();

                    // Checks run in a fixed order: name, email, password, URL, then category. Only
                    // the first failure's message is shown, and nothing is sent.
                    if (validations.isValidName(businessModel.getName())) {
                        if (Validations.isValidEmail(businessModel.getEmailID())) {
                            // An unchanged password is accepted without re-validating it
                            if (businessModel.getPassword().equals(mSessionPassword) || Validations.isValidPassword(businessModel.getPassword())) {
                                if (validations.isValidURL(businessModel.getUrl())) {
                                    // The ID must be set and not "null" or empty, and the typed
                                    // text must equal that ID's name. For example, picking "Food"
                                    // and then editing it to "Foo" gives "Food" against "Foo",
                                    // which fails with the category message.
                                    if (businessModel.getBusinessCategory() != null && !businessModel.getBusinessCategory().equalsIgnoreCase("null") && !businessModel.getBusinessCategory().equalsIgnoreCase("") && mBusinessCategorySelector != null &&
                                            mBusinessCategorySelector.getText().toString().equalsIgnoreCase(searchCategoryByID(mSelectedCategoryID))) {

                                        // The session password is sent alongside the model; the
                                        // result comes back through iCallBackSaveBusiness.
                                        BusinessServices.saveBusinessInfo(getContext(), mSessionPassword, businessModel, BusinessInfoFragment.this);


                                    } else {
                                        new PopUp(mContext).alertDialog(R.string.b_category_validation_msg);
                                    }
                                } else
                                    new PopUp(mContext).alertDialog(R.string.url_validation_msg);
                            } else
                                new PopUp(mContext).alertDialog(R.string.pass_validation_msg);
                        } else
                            new PopUp(mContext).alertDialog(R.string.email_validation_msg);
                    } else
                        new PopUp(mContext).alertDialog(R.string.business_name_validation_msg);
                } else {
                    new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);

                }

            }
        });

        // The picked category comes from the clicked row view's tag, which must hold a
        // CategoryModel; a null tag leaves the text and ID unchanged.
        mBusinessCategorySelector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryModel selectedCaategoryModel = (CategoryModel) view.getTag();
                if (selectedCaategoryModel != null) {
                    mBusinessCategorySelector.setText(selectedCaategoryModel.getCategoryName());
                    mBusinessCategorySelector.setSelection(mBusinessCategorySelector.getText().length());
                    mSelectedCategoryID = selectedCaategoryModel.getID();

                }
            }
        });

        // Only flips the on-screen toggle; the value is stored on the next Save.
        loyaltyCheckImageViewRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoyaltyCheckInOnClickEvent();
            }
        });

        // Delegates picking to the ImageUpload handler given in setOnImageLoad. The new-logo flag
        // is set at tap time so the next Save encodes the image.
        busiAboutMeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageUpload.onUpload(busiAboutMeImageView, false);
                isNewLogoImageSet = true;
            }
        });

        // The logout flag is set before the request so iCallBack can tell a logout reply from
        // other calls.
        mLogoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConnectionManager(mContext);
                if (ConnectionManager.checkInternetConnection(mContext)) {
                    mBusinessLogoutProcess = true;
                    BusinessServices.logoutUser(getContext(), sessionId, BusinessInfoFragment.this);
                } else {
                    new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
                }
            }
        });


        // Opens the same help screen, with type "bUser", that first login shows.
        Button helpButton = (Button) v.findViewById(R.id.helpButton);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FullScreenViewActivity.class).putExtra("type", "bUser"));
            }
        });

        Button termsOfUseButton = (Button) v.findViewById(R.id.termsofuseButton);
        termsOfUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from launching the browser intent, such as no activity able to
                // handle it, is swallowed.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://loyalty.example/pages/terms_of_use"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                }
            }
        });
        Button sendFeedBackButton = (Button) v.findViewById(R.id.sendFeedBackButton);
        sendFeedBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the feedback flow to Utils with the host activity.
                Utils.sendFeedback(getActivity());

            }
        });

        return v;
    }


    /**
     * Builds a confirmation that cannot be cancelled. Its title and message depend on the
     * session's current active flag. Yes sets mBusinessAccountDeactivateProcess before calling the
     * service, so the reply in iCallBackLoginBusiness is handled as a toggle; No only dismisses.
     */
    private AlertDialog confirmDeleteAlertDialog(Context mcontext) {
        int msg, title;

        if (ApplicationController.getSessionManager(mContext).getKeyIsActive()) {
            msg = R.string.do_you_want_to_deactivate;
            title = R.string.confirm_deactivation;
        } else {
            msg = R.string.do_you_want_to_activate;
            title = R.string.confirm_activation;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mBusinessAccountDeactivateProcess = true;
                        BusinessServices.callServiceForCouponActivateDeActivate(mContext, BusinessInfoFragment.this, businessInfoActivity);

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return alertDialog.show();
    }

    /**
     * inputText true means permission was granted. The email pencil is checked first, and only the
     * matching field is unlocked and focused, after which its flag is cleared. When inputText is
     * false nothing changes.
     */
    @Override
    public void onFinishEditDialog(boolean inputText) {

        if (isEmailPencilChecked && inputText) {
            mEmailId.setEnabled(true);
            mEmailId.requestFocus();
            isEmailPencilChecked = false;
        } else if (isPasswordPencilChecked && inputText) {
            mPassword.setEnabled(true);
            mPassword.requestFocus();
            isPasswordPencilChecked = false;
        }
    }


    /**
     * Scans the list in order and compares IDs without regard to case; it returns the first
     * match's name, or "" when none matches or the list is empty.
     */
    private String searchCategoryByID(String id) {
        for (CategoryModel aCategoryList : categoryList) {
            if (aCategoryList.getID().equalsIgnoreCase(id))
                return aCategoryList.getCategoryName();
        }
        return "";
    }

    /**
     * Reads the session's image-verification code: "2" shows the disapproved text, "0" shows
     * pending, and any other value clears the label. It is called on view creation and after each
     * save.
     */
    private void setVerificationMessageOnScreen() {

        if (ApplicationController.getSessionManager(mContext).getKeyIsImageVerified().equalsIgnoreCase("2"))
            textView.setText(R.string.image_disapproved);
        else if (ApplicationController.getSessionManager(mContext).getKeyIsImageVerified().equalsIgnoreCase("0"))
            textView.setText(R.string.verification_pending);
        else
            textView.setText("");

        textView.setSelected(true);
    }

    /**
     * Flips the toggle and its icon together so they stay in step; nothing is saved here.
     */
    private void mLoyaltyCheckInOnClickEvent() {

        if (!mLoyaltyFlagBoolean) {
            mLoyaltyCheckImageView.setImageResource(R.mipmap.right_yellow_checkbox);
            mLoyaltyFlagBoolean = true;
        } else {
            mLoyaltyCheckImageView.setImageResource(R.mipmap.right_empty_checkbox);
            mLoyaltyFlagBoolean = false;
        }
    }

    /**
     * Shows the help screen once: the first-login flag is cleared before the screen is launched.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (ApplicationController.getSessionManager(mContext).isFirstLogin()) {
            ApplicationController.getSessionManager(mContext).setFirstLogin(false);
            startActivity(new Intent(getActivity(), FullScreenViewActivity.class).putExtra("type", "bUser"));

        }
    }

    /**
     * Must be called before the logo is tapped, since the logo click handler calls this handler
     * directly.
     */
    public void setOnImageLoad(ImageUpload imageUpload) {

        this.imageUpload = imageUpload;
    }

    /**
     * Save reply; a null result leaves everything as it was.
     */
    @Override
    public void iCallBackSaveBusiness(LoginMaster loginMaster) {

        if (loginMaster != null) {
            mSaveOperationInProgress = true;
            isNewLogoImageSet = false;

            if (mSaveOperationInProgress) {

                // The person type in the reply chooses the session shape. The branch-employee
                // session takes a business user ID and no coupon counts.
                if (loginMaster.getPersonType().equalsIgnoreCase(mContext.getString(R.string.branch_employee))) {
                    //Create branch employee session here

                    ApplicationController.getSessionManager(mContext).createBranchEmployeeUserLoginSession(
                            loginMaster.getReferalUserFirstName(), loginMaster.getEmailId(), loginMaster.getPassword(), loginMaster.getBusinessUserId(), loginMaster.getUserID(),
                            loginMaster.getBusinessLogoImagePath(), loginMaster.getFirstName(), loginMaster.getUrl(), loginMaster.getAboutUS(), loginMaster.isActive(),
                            loginMaster.getPersonType(), loginMaster.getIsPunchCardLoyalty(), loginMaster.getBusinessCategory(), loginMaster.getCountryId(),
                            loginMaster.getCountryName(), loginMaster.getMaxCoupon(), loginMaster.isImageVerified() + "", false, ApplicationController.getSessionManager(mContext).isUserLoggedIn());
                } else {

                    // The business session takes the returned coupon count plus the active-coupon
                    // count kept from view creation.
                    ApplicationController.getSessionManager(mContext).createBusinessUserLoginSession(
                            loginMaster.getReferalUserFirstName(), loginMaster.getEmailId(), loginMaster.getPassword(), loginMaster.getUserID(), loginMaster.getBusinessLogoImagePath(),
                            loginMaster.getFirstName(), loginMaster.getUrl(), loginMaster.getAboutUS(), loginMaster.getCouponCount(), activeCouponCountForAccountDeactivation, loginMaster.isActive(),
                            loginMaster.getPersonType(), loginMaster.getIsPunchCardLoyalty(), loginMaster.getBusinessCategory(), loginMaster.getCountryId(), loginMaster.getCountryName(), loginMaster.getMaxCoupon(), loginMaster.isImageVerified() + "", false, ApplicationController.getSessionManager(mContext).isUserLoggedIn());
                }
                // Later saves compare the password field against this new value, so an unchanged
                // password still skips validation.
                mSessionPassword = loginMaster.getPassword();
                mPassword.setText(loginMaster.getPassword());
                // After any successful save the category can no longer be changed on this screen.
                mBusinessCategorySelector.setEnabled(false);
                setVerificationMessageOnScreen();
                mSaveOperationInProgress = false;

            }

        }
    }


    /**
     * Handles the activation reply only while mBusinessAccountDeactivateProcess is set. The
     * service's status and message are always shown. Only a "Success" status flips isActive, the
     * session flag and the button, and the pending flag is cleared whatever the status.
     */
    @Override
    public void iCallBackLoginBusiness(final LoginMaster loginMaster) {
        if (loginMaster != null) {
            if (mBusinessAccountDeactivateProcess) {
                new PopUp(getContext()).dialog(loginMaster.getStatus(), loginMaster.getMessage());
                if (loginMaster.getStatus().equalsIgnoreCase("Success")) {
                    if (isActive) {
                        isActive = false;
                        ApplicationController.getSessionManager(mContext).setKeyIsActive(false);
                        mActivateDeActivateButton.setText(R.string.activate_account);
                        mActivateDeActivateButton.setBackgroundResource(R.mipmap.account_status_button_green);
                    } else {
                        isActive = true;
                        ApplicationController.getSessionManager(mContext).setKeyIsActive(true);
                        mActivateDeActivateButton.setText(R.string.de_activate_account);
                        mActivateDeActivateButton.setBackgroundResource(R.mipmap.account_status_button_red);
                    }
                }
                mBusinessAccountDeactivateProcess = false;
            }
        }
    }

    /**
     * Logout reply: when the logout flag is set, the session is cleared, this activity finished
     * and the login screen started with CLEAR_TOP; otherwise a failure toast is shown.
     */
    @Override
    public void iCallBack() {

        if (mBusinessLogoutProcess) {
            ApplicationController.getSessionManager(mContext).logoutUser();
            getActivity().finish();
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else
            Toast.makeText(mContext, "Logout failed", Toast.LENGTH_LONG).show();
    }
}
