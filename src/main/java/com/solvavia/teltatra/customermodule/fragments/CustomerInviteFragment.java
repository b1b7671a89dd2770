/*
 * Lets the user send email invitations of one of two types, business ("B") or friend ("F"), and
 * shows the HTML template for the active type in a WebView. Each template reply carries a joining
 * code, which is sent with every later invitation. Invitations go out three ways: one typed
 * address, a mass send to contacts picked from the device after READ_CONTACTS is granted, or a
 * resend of an address chosen from the sent list. Every request goes through CustomerServices with
 * this fragment as the callback, and boolean progress flags record which request is waiting so the
 * shared callbacks can tell replies apart. mUserType is shared by all of these and changes only
 * when a template request is actually sent.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.Utility.Validations;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.adapters.InvitationResendAdapter;
import com.solvavia.teltatra.customermodule.adapters.InviteContactListAdapter;
import com.solvavia.teltatra.customermodule.adapters.MassEmailInvitationResponseAdapter;
import com.solvavia.teltatra.customermodule.interfaces.CheckChangeListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackInterface;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackInviteListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackListener;
import com.solvavia.teltatra.customermodule.models.CustomerInviteModel;
import com.solvavia.teltatra.customermodule.models.InvitationResendModel;
import com.solvavia.teltatra.customermodule.models.InviteContact;
import com.solvavia.teltatra.customermodule.services.CustomerServices;

import java.util.ArrayList;

/**
 * Implements the adapter and service callback interfaces so that contact rows, resend rows and
 * CustomerServices replies all report back to this one object.
 */
public class CustomerInviteFragment extends Fragment implements CheckChangeListener, ICallBackListener, ICallBackInterface, ICallBackInviteListener, Runnable {

    private Context mContext;
    private View view;
    private ImageView mInviteFreindButton, mInviteBusinessButton, mInviteResendImageView;
    private Dialog mDeviceContactListDialog;
    private ArrayList<InviteContact> contactList;
    private WebView mSpaceForTemplate;
    /**
     * Each template flag is true while its type's template is the selected one. Together with
     * mUserType they decide whether tapping a type button fetches the template again.
     */
    private boolean mInviteHTMLContentProgress = false, mTemplateBusinessFlag = false, mTemplateFreindFlag = false;
    private LinearLayout mSendButtonLayout;
    private ProgressDialog pDialog;
    private Handler updateBarHandler;
    private InviteContactListAdapter inviteContactListAdapter;
    private Dialog mResendEmailListDialog;
    /**
     * mUserType starts at "B" to match init(), which selects business. mJoiningCode stays null
     * until the first template reply arrives.
     */
    private String mUserType = "B", sessionId, mJoiningCode;
    private EditText emailIdTextView;
    /**
     * Set just before the matching service call and cleared in its callback. iCallBack checks
     * mSendMailProgress before mResendMailResponse, so a single send wins if both are set.
     */
    private boolean mSendMailProgress = false, mResendListProcess = false, mResendMailResponse = false, mSendMassEMailProgress = false;
    private RecyclerView mResendEmailListView;
    public static final int RequestPermissionCode = 1;
    private CheckBox checkAllCheckBox;
    private int counter = 0;
    RecyclerView mDeviceContactList = null;
    RecyclerView.LayoutManager recylerViewLayoutManager;
    private static final int RESULT_PICK_CONTACT = 85500;
    private Cursor cursor;
    Dialog sharingOptionsDialog;

    public CustomerInviteFragment() {

    }

    /**
     * Every method here reads mContext. This constructor sets it, and onCreateView falls back to the host activity.
     */
    public CustomerInviteFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the no-argument constructor, which Android uses when it recreates the fragment.
        if (mContext == null) mContext = getActivity();
        view = inflater.inflate(R.layout.customer_invite_fragment_layout, container, false);
        emailIdTextView = (EditText) view.findViewById(R.id.customer_invite_mailIDEditText);
        // Must be read before init(), because init() requests the business template and that
        // request sends sessionId.
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        // The order matters: init() sets images on the buttons found here, and registerEvents()
        // looks up views inside dialogs that init() builds.
        registerIds();
        init();
        registerEvents();

        return view;
    }

    private void init() {
        // On the first call mTemplateBusinessFlag is false, so this always highlights business and
        // requests the "B" template.
        inviteBusinessButtonOnClickEvent();
        mResendEmailListDialog = new Dialog(mContext);
        mResendEmailListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mResendEmailListDialog.setContentView(R.layout.invitee_list_pop_up_layout);
        mResendEmailListView = (RecyclerView) mResendEmailListDialog.findViewById(R.id.lv);
        ((TextView) mResendEmailListDialog.findViewById(R.id.invitee_pop_up_title)).setText("Sent Invitations");
        mResendEmailListDialog.setCancelable(true);

        mDeviceContactListDialog = new Dialog(mContext);
        mDeviceContactListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mDeviceContactListDialog.getWindow().setGravity(Gravity.CENTER);
        mDeviceContactListDialog.setContentView(R.layout.invitee_device_contacts_list_pop_up_layout);
        checkAllCheckBox = (CheckBox) mDeviceContactListDialog.findViewById(R.id.checkAllCheckBox);
        // Repeats the flag values so that tapping Business again does nothing until the user
        // switches to Friend.
        mTemplateBusinessFlag = true;
        mTemplateFreindFlag = false;
    }

    /**
     * Checks connectivity first and validates the address second. Only a valid address sets
     * mSendMailProgress, so iCallBack can treat the reply as a single-invite reply.
     */
    private void onClickSearch(View view) {
        ConnectionManager conn = new ConnectionManager(mContext);
        if (conn.checkInternetConnection(mContext)) {
            Validations validations = new Validations();
            if (validations.isValidEmail(emailIdTextView.getText().toString())) {
                mSendMailProgress = true;
                // Sends the joining code from the most recent template reply, together with the
                // current mUserType.
                CustomerServices.callServiceForUserInvitation(mContext, emailIdTextView.getText().toString(), mUserType, mJoiningCode, sessionId, this);
            } else {
                PopUp popUp = new PopUp(mContext);
                popUp.alertDialog(R.string.email_validation_msg);
                emailIdTextView.setEnabled(true);
            }
        } else {
            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }
    }

    private void registerEvents() {

        mInviteBusinessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteBusinessButtonOnClickEvent();
            }
        });

        mInviteFreindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap switches to the friend template and then builds and shows a new
                // sharing dialog.
                inviteFreindButtonOnClickEvent();
                sharingOptionsDialog = new Dialog(mContext);
                sharingOptionsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                sharingOptionsDialog.setContentView(R.layout.invite_friend_option_layout);
                sharingOptionsDialog.show();

                RelativeLayout firstRelativeLayout =sharingOptionsDialog.findViewById(R.id.sharing_pop_up_first_option_RL);
                RelativeLayout secondRelativeLayout =sharingOptionsDialog.findViewById(R.id.sharing_pop_up_second_option_RL);

                secondRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only asks for the permission here. Loading contacts starts in
                        // onRequestPermissionsResult once the permission is granted.
                        EnableRuntimePermission();
                    }
                });

                firstRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sharingOptionsDialog.dismiss();
                    }
                });
            }
        });
        mSendButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops focus and hides the keyboard before the address is validated and sent.
                emailIdTextView.clearFocus();
                CommonMethods.hideSoftKeyBoard(mContext, emailIdTextView);
                onClickSearch(emailIdTextView);
            }
        });

        mInviteResendImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared in iCallBackInvitationResend when the list arrives.
                mResendListProcess = true;
                CustomerServices.callServiceForInviteResendListCake(mContext, sessionId, CustomerInviteFragment.this);
            }
        });

        // This button lives inside the contact dialog, so init() must have built that dialog
        // before this lookup.
        TextView inviteButton = (TextView) mDeviceContactListDialog.findViewById(R.id.inviteButton);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendInvitation();
            }
        });

        checkAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pDialog is created in show(). The contact dialog holding this checkbox is only
                // shown after show() has run, so pDialog is set by then.
                pDialog.setMessage("just a moment..");
                pDialog.show();
                // Gives every contact the checkbox's state, then refreshes all rows with one
                // notify.
                if (checkAllCheckBox.isChecked()){
                    for (InviteContact contact : contactList) {
                        contact.setCheckBoxSelected(true);
                    }
                }
                else {
                    for (InviteContact contact : contactList) {
                        contact.setCheckBoxSelected(false);
                    }
                }
                inviteContactListAdapter.notifyDataSetChanged();
                pDialog.dismiss();
            }
        });
    }

    private void sendInvitation() {
        // Closes the picker before the request, so the response dialog from
        // iCallBackInviteMassEmailingList appears on its own.
        mDeviceContactListDialog.dismiss();
        StringBuilder responseText = new StringBuilder();
        for (InviteContact contact : contactList) {
            if (contact.isCheckBoxSelected()) {
                responseText.append(contact.getEmailID().trim()).append(",");
            }
        }
        mSendMassEMailProgress = true;
        CustomerServices.callServiceForUserMassEmailInvitations(mContext, responseText, mUserType, mJoiningCode, sessionId, this);
    }

    /**
     * Shows a progress dialog that cannot be cancelled and reads contacts on a new thread, keeping
     * the content queries off the main thread.
     */
    private void show() {

        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Reading contacts...");
        pDialog.setCancelable(false);
        pDialog.show();


        mDeviceContactList = (RecyclerView) mDeviceContactListDialog.findViewById(R.id.lv);
        // Created here on the main thread, so its delayed posts from the worker thread run on the
        // main thread.
        updateBarHandler = new Handler();

        new Thread(new Runnable() {
            @Override
            public void run() {
                getContacts();
            }
        }).start();
    }

    public void EnableRuntimePermission(){
        requestPermissions(
                new String[]{Manifest.permission.READ_CONTACTS},
                RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "Permission Granted, Now your application can access CONTACTS.", Toast.LENGTH_LONG).show();
                    show();
                } else {
                    Toast.makeText(mContext, "Permission Canceled, Now your application cannot access CONTACTS.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Runs on the worker thread started by show(). It replaces contactList with a new list, so
     * selections from an earlier load are dropped.
     */
    public void getContacts() {
        contactList = new ArrayList<>();
        ContentResolver cr = getActivity().getContentResolver();
        // Reads all contacts sorted by display name, then queries each contact's email rows by its
        // _ID.
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, "display_name" + " ASC");
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor emailCursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
                // Adds one entry per email row that has an address. A contact with two emails
                // gives two rows, and one with none gives no row.
                while (emailCursor.moveToNext()) {
                    String name = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));
                    String email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    if (email != null) {
                        InviteContact inviteContact = new InviteContact();
                        inviteContact.setFirstName(name);
                        inviteContact.setEmailID(email);
                        contactList.add(inviteContact);
                    }
                }
                emailCursor.close();
            }
        }
        cur.close();

        ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Views may only be touched on the main thread, so building the adapter and
                // showing the dialog are posted there.
                recylerViewLayoutManager = new LinearLayoutManager(mContext);
                mDeviceContactList.setLayoutManager(recylerViewLayoutManager);

                inviteContactListAdapter = new InviteContactListAdapter(mContext, contactList, CustomerInviteFragment.this);
                inviteContactListAdapter.setCheckChangeListener(CustomerInviteFragment.this);
                mDeviceContactList.setAdapter(inviteContactListAdapter);
                mDeviceContactListDialog.show();
            }
        });

        // Posted after the runOnUiThread work and delayed 500 ms on the main-thread handler, so
        // the progress dialog closes after the list setup has been queued.
        updateBarHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pDialog.cancel();
            }
        }, 500);
    }

    /**
     * Builds and shows a confirmation that cannot be cancelled. The message is the string
     * resource, then the address, then ".?". Only "Yes" sends the resend request, using the
     * current mUserType.
     */
    private AlertDialog confirmResendAlertDialog(Context mcontext, final String mailId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mcontext)
                .setTitle("Confirm Resend")
                .setMessage(mContext.getString(R.string.do_you_want_resend_mail) + mailId + ".?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Set before the call so iCallBack can recognise the reply as a
                                // resend.
                                mResendMailResponse = true;
                                CustomerServices.callServiceForResendUserInvitation(mContext, sessionId, mailId, mUserType, CustomerInviteFragment.this);
                                dialog.dismiss();
                            }
                        }
                )
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                );

        return alertDialog.show();
    }

    private void resendEmailDialogListViewClickedAction(View view, int position) {

    }

    /**
     * The template is fetched when switching from the other type, or when the friend type has not
     * been loaded yet. Otherwise tapping the active button again does nothing.
     */
    private void inviteFreindButtonOnClickEvent() {
        // Example: after init the state is business, so the friend flag is false and this fetches
        // "F". A second tap finds the flag true and mUserType "F" and skips the fetch.
        if (!mTemplateFreindFlag || !"F".equals(mUserType)) {
            mInviteBusinessButton.setImageResource(R.mipmap.gray_business);
            mInviteFreindButton.setImageResource(R.mipmap.yellow_friend);
            webServiceForHTMLContent("F");
            mTemplateBusinessFlag = false;
            mTemplateFreindFlag = true;
        }
    }

    /**
     * Mirrors the friend handler. Tapping Business while Friend is active finds mUserType "F",
     * highlights business and fetches "B".
     */
    private void inviteBusinessButtonOnClickEvent() {
        if (!mTemplateBusinessFlag || !"B".equals(mUserType)) {
            mInviteBusinessButton.setImageResource(R.mipmap.yellow_business);
            mInviteFreindButton.setImageResource(R.mipmap.gray_friend);
            webServiceForHTMLContent("B");
            mTemplateBusinessFlag = true;
            mTemplateFreindFlag = false;
        }
    }

    /**
     * Without a connection only a popup is shown. mUserType keeps its previous value and no
     * request is sent.
     */
    private void webServiceForHTMLContent(String userTypeKeY) {
        ConnectionManager conn = new ConnectionManager(mContext);
        if (conn.checkInternetConnection(mContext)) {
            mInviteHTMLContentProgress = true;
            // mUserType changes only here, so every invitation uses the type of the last template
            // actually requested.
            mUserType = userTypeKeY;
            CustomerServices.callServiceForInviteHtmlTemplate(mContext, sessionId, userTypeKeY, this);
        } else {
            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }
    }

    private void registerIds() {
        mInviteBusinessButton = (ImageView) view.findViewById(R.id.invite_business_top_image);
        mInviteResendImageView = (ImageView) view.findViewById(R.id.invite_resend_imageView);
        mInviteFreindButton = (ImageView) view.findViewById(R.id.invite_freind_top_image);
        mSpaceForTemplate = (WebView) view.findViewById(R.id.spaceForTemplete);
        mSendButtonLayout = (LinearLayout) view.findViewById(R.id.invite_send_button_layout_LL);
    }

    /**
     * Called by the contact adapter when a row is checked, through setCheckChangeListener. It
     * clears select-all so the box does not claim every row is chosen.
     */
    @Override
    public void onItemChecked() {
        checkAllCheckBox.setChecked(false);
    }

    /**
     * The shared completion callback for a single send and a resend, told apart by their flags.
     * After a single send it clears the field and requests the template for the current type
     * again, which also refreshes mJoiningCode.
     */
    @Override
    public void iCallBack() {
        if (mSendMailProgress) {
            emailIdTextView.setEnabled(true);
            emailIdTextView.setText("");
            webServiceForHTMLContent(mUserType);
            mSendMailProgress = false;
        } else if (mResendMailResponse) {
            mResendMailResponse = false;
        }
    }


    /**
     * If a row is tapped while it is selected, it ends up unselected and select-all is cleared.
     * Otherwise the row becomes selected.
     */
    @Override
    public void iCallBackAdapter(InviteContact inviteContact) {
        if(inviteContact.isCheckBoxSelected()){
            checkAllCheckBox.setChecked(false);
        }
        inviteContact.setCheckBoxSelected(!inviteContact.isCheckBoxSelected());
        inviteContactListAdapter.notifyDataSetChanged();
    }

    @Override
    public void iCallBackCustomerInvite(CustomerInviteModel customerInviteModel) {
        try {
            // The template HTML is loaded with an empty base URL. The joining code is stored for
            // the next invitation. If either step throws, the rest is skipped and
            // mInviteHTMLContentProgress stays true.
            mSpaceForTemplate.loadDataWithBaseURL("", customerInviteModel.getDesignCode(), "text/html", "UTF-8", "");
            mJoiningCode = customerInviteModel.getJoiningCode();
            mInviteHTMLContentProgress = false;
        } catch (Exception e) {

        }
    }

    @Override
    public void iCallBackInvitationResend(ArrayList<InvitationResendModel> invitationResendModels) {
        // Each reply gets a new layout manager and adapter. The adapter receives this fragment, so
        // row taps reach iCallBackResendAdapter.
        recylerViewLayoutManager = new LinearLayoutManager(mContext);
        mResendEmailListView.setLayoutManager(recylerViewLayoutManager);
        InvitationResendAdapter invitationResendAdapter = new InvitationResendAdapter(mContext, invitationResendModels, this);
        mResendEmailListView.setAdapter(invitationResendAdapter);
        invitationResendAdapter.notifyDataSetChanged();
        mResendEmailListDialog.show();
        mResendListProcess = false;
    }

    @Override
    public void iCallBackInviteMassEmailingList(ArrayList<ArrayList<String>> inviteMassEmailingResponseList) {
        Dialog responseDialog = new Dialog(mContext);
        responseDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        responseDialog.setContentView(R.layout.invitee_device_contacts_list_invitation_response_pop_up_layout);
        for(int i=0; i<inviteMassEmailingResponseList.size(); i++){
            responseDialog.show();
            if(inviteMassEmailingResponseList.get(i).get(0).equalsIgnoreCase("new")){
                MassEmailInvitationResponseAdapter newResponseAdapter=new MassEmailInvitationResponseAdapter(mContext);
                responseDialog.findViewById(R.id.new_header).setVisibility(View.VISIBLE);
                inviteMassEmailingResponseList.get(i).remove(0);
                RecyclerView newResponseDialogListView = (RecyclerView) responseDialog.findViewById(R.id.newList);
                newResponseAdapter.setData(inviteMassEmailingResponseList.get(i));
                newResponseDialogListView.setAdapter(newResponseAdapter);
                newResponseAdapter.notifyDataSetChanged();
            }
            if(inviteMassEmailingResponseList.get(i).get(0).equalsIgnoreCase("old")){
                MassEmailInvitationResponseAdapter oldResponseAdapter=new MassEmailInvitationResponseAdapter(mContext);
                responseDialog.findViewById(R.id.old_header).setVisibility(View.VISIBLE);
                inviteMassEmailingResponseList.get(i).remove(0);
                RecyclerView oldResponseDialogListView = (RecyclerView) responseDialog.findViewById(R.id.oldList);
                oldResponseAdapter.setData(inviteMassEmailingResponseList.get(i));
                oldResponseDialogListView.setAdapter(oldResponseAdapter);
                oldResponseAdapter.notifyDataSetChanged();
            }
            if(inviteMassEmailingResponseList.get(i).get(0).equalsIgnoreCase("reg")){
                MassEmailInvitationResponseAdapter regResponseAdapter=new MassEmailInvitationResponseAdapter(mContext);
                responseDialog.findViewById(R.id.reg_header).setVisibility(View.VISIBLE);
                inviteMassEmailingResponseList.get(i).remove(0);
                RecyclerView regResponseDialogListView = (RecyclerView) responseDialog.findViewById(R.id.regList);
                regResponseAdapter.setData(inviteMassEmailingResponseList.get(i));
                regResponseDialogListView.setAdapter(regResponseAdapter);
                regResponseAdapter.notifyDataSetChanged();
            }
        }
        mSendMassEMailProgress = false;
    }

    /**
     * Builds the contact adapter over contactList and shows the contact dialog, like the
     * main-thread part of getContacts but without a layout manager. It needs contactList filled
     * and mDeviceContactList found first.
     */
    @Override
    public void run() {
        inviteContactListAdapter = new InviteContactListAdapter(mContext, contactList, this);
        inviteContactListAdapter.setCheckChangeListener(this);
        mDeviceContactList.setAdapter(inviteContactListAdapter);
        mDeviceContactListDialog.show();
    }

    /**
     * Animates the tapped row, then asks the user to confirm resending to that row's address.
     */
    @Override
    public void iCallBackResendAdapter(View view, InvitationResendModel invitationResendModel) {
        Utils.getAnimation(mContext, view);
        String mSelectedResendMailId = invitationResendModel.getInvitationMailID();
        confirmResendAlertDialog(mContext, mSelectedResendMailId);
    }
}
