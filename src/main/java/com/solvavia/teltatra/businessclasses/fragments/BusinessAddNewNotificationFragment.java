/*
 * Shows a form where a business user writes a notification, with the business logo and a count of
 * remaining characters, and sends the text through BusinessServices. onCreateView reads the
 * session id, logo path, category id and image-verified flag from the session manager and binds
 * the views. It then calls init to set the logo and registerEvents to wire the send button, back
 * arrow and text watcher; both need the views bound first. The send click passes the fragment
 * itself to the service, along with the category and session id.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.Constants;
import com.solvavia.teltatra.Utility.ImageLoader;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.solvavia.teltatra.businesslogic.ApplicationController;

/**
 * This class is used for the creation and managing Notification View for business users.
 *
 */
public class BusinessAddNewNotificationFragment extends Fragment
{
    /**
     * Used for session lookups, image loading and service calls; set in the constructor, or from
     * the host activity in onCreateView.
     */
    private Context mContext;

    private EditText mNotificationDescription;
    private ImageView mBusinessIcon, mBackButtonArrow;
    private Button mSendButton;
    /**
     * Read once from the session in onCreateView: the logo path, the image-verified flag checked
     * in init, and the category id sent with each notification.
     */
    private String mBusinessLogoImagePath, mIsImageVerified, mBusinessCategory;
    /**
     * Character limit taken from Constants in onCreateView; the counter label shows this minus the
     * current text length.
     */
    private int mCount;
    private TextView mCharacterCounter;
    private String sessionId;
    private View v;


    /**
     * Leaves mContext null, so onCreateView falls back to the host activity.
     */
    public BusinessAddNewNotificationFragment() {
    }

    public BusinessAddNewNotificationFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container , Bundle bundle)
    {
        v =	inflater.inflate(R.layout.business_add_new_notification_fragment_layout,container, false);
        // Must run before the session lookups below, which all need a non-null context.
        if (mContext == null)
            mContext = getActivity();
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        mBusinessLogoImagePath = ApplicationController.getSessionManager(mContext).getKeyLogoImage();
        mBusinessCategory = ApplicationController.getSessionManager(mContext).getKeyBusinessCategoryID();
        mIsImageVerified = ApplicationController.getSessionManager(mContext).getKeyIsImageVerified();
        mCount = Constants.MAX_ALLOWED_REVIEW_AND_NOTIFICATION_CHARACTER_LENGTH;
        mCharacterCounter = (TextView) v.findViewById(R.id.character_counter);
        mSendButton = (Button) v.findViewById(R.id.add_notificationsButton);
        mBusinessIcon = (ImageView) v.findViewById(R.id.add_notifications_business_icon);
        mNotificationDescription = (EditText) v.findViewById(R.id.add_notifications_editText);
        mBackButtonArrow = (ImageView) v.findViewById(R.id.add_notifications_BackArrow);

        init();
        registerEvents();


        return v;
    }

    private void init()
    {

        ImageLoader imgLoader = new ImageLoader(mContext);
        // The stored logo is loaded only when the verified flag equals "1", ignoring case; any
        // other value shows the bundled empty-logo image.
        if (mIsImageVerified.equalsIgnoreCase("1"))
            imgLoader.DisplayImage(mBusinessLogoImagePath, mBusinessIcon,"EmptyImage");
        else
            mBusinessIcon.setImageResource(R.mipmap.empty_picture_logo);
    }

    private void registerEvents() {

        mSendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Empty text is not sent and a dialog asks for a message instead; text made only
                // of spaces is not empty here, so it is sent.
                if (!(mNotificationDescription.getText().toString()).equals(""))
                    BusinessServices.callServiceForSendNotification(mContext, mBusinessCategory, sessionId, mNotificationDescription.getText().toString(), BusinessAddNewNotificationFragment.this);
                else
                    confirmDeleteAlertDialog();
            }
        });
        mBackButtonArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.backArrowOnClickEvent(getActivity(), BusinessAddNewNotificationFragment.this);
            }
        });
        mNotificationDescription.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            { }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {  }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs only after an edit, so the label keeps its layout text until the first
                // change. With limit L and 15 characters typed, the label reads (L-15)/L, and it
                // drops below zero once the text is longer than L.
                mCharacterCounter.setText(mCount - s.toString().length() + "/" + mCount);
            }
        });


    }

    /**
     * Shows a non-cancelable prompt asking for a message, with one OK button that only dismisses
     * it; the returned dialog is ignored by the send handler.
     */
    private AlertDialog confirmDeleteAlertDialog()
    {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext())
                .setMessage("Please enter message")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

        return alertDialog.show();
    }
}
