/*
 * Shows the details of one notification in a fragment. The constructor stores the context and the
 * notification model. onCreateView inflates the layout, looks up the child views in registerId,
 * fills them in init, then wires the back button. registerId must run before init, because init
 * writes into the views it looks up. The logo comes from the session for non-customer users and
 * from the notification for customers, with a placeholder image when the image is not verified.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.ImageLoader;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businessclasses.models.NotificationModel;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.squareup.picasso.Picasso;

public class NotificationsDetailsFragment extends Fragment{
    private final NotificationModel notificationListModel;
    private Button notificationDetailsBackButton;
    private ImageView businessIcon;
    private TextView businessName, businessTitle, notificationDate, notificationDescription;
    private final ImageLoader imageLoader;
    /**
     * Holds the inflated root so registerId can find the child views; onCreateView sets it before
     * registerId runs.
     */
    private View v;
    private final Context mContext;


    /**
     * Keeps the context used for session lookups and Picasso loads, and the notification that init
     * shows.
     */
    public NotificationsDetailsFragment(Context mContext, NotificationModel itemClickBranchListModel) {
        this.mContext = mContext;
        this.notificationListModel = itemClickBranchListModel;
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.notifications_details_fragment_layout,
                container, false);

        registerId();
        init();

        // BACK BUTTON
        notificationDetailsBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation back is handed to Utils.backArrowOnClickEvent, along with the hosting
                // activity and this fragment.
                Utils.backArrowOnClickEvent(getActivity(), NotificationsDetailsFragment.this);
            }
        });

        return v;
    }

    private void registerId() {
        businessIcon = (ImageView) v.findViewById(R.id.notification_details_businessIcon);
        notificationDetailsBackButton = (Button) v.findViewById(R.id.notification_details_backButton);
        businessName = (TextView) v.findViewById(R.id.notification_details_firstName);
        businessTitle = (TextView) v.findViewById(R.id.notification_details_Title);
        notificationDate = (TextView) v.findViewById(R.id.notification_details_date);
        notificationDescription = (TextView) v.findViewById(R.id.notification_details_notificationDescription);



    }

    private void init() {
        // Any session user type other than "customer" (case ignored) sees the logo stored in their
        // own session, but only when the session's verified flag is the string "1"; otherwise the
        // placeholder is used.
        if(!ApplicationController.getSessionManager(mContext).getKeyUserType().equalsIgnoreCase("customer")) {
            if(ApplicationController.getSessionManager(mContext).getKeyIsImageVerified().equalsIgnoreCase("1")) {
                String bossinessLogoImagePath = ApplicationController.getSessionManager(mContext).getKeyLogoImage();
                Picasso.with(mContext).load(bossinessLogoImagePath).into(businessIcon);
            }
            else
                businessIcon.setImageResource(R.mipmap.empty_picture_logo);
        }
        else if(notificationListModel.getIsImageVerified() == 1) {
            // Customers see the logo path carried by the notification itself, but only when its
            // numeric verified flag equals 1.
            Picasso.with(mContext).load(notificationListModel.getBusinessLogoImagePath()).into(businessIcon);
        }
        else
            businessIcon.setImageResource(R.mipmap.empty_picture_logo);


        notificationDescription.setText(notificationListModel.getNotificationDescription());
        businessName.setText(notificationListModel.getFirstName());
        businessTitle.setText(notificationListModel.getFirstName());

        // A notification with no date leaves the date view as the layout defines it; otherwise the
        // date is formatted by Utils.builderDateStringForHorizontalSeparator.
        if(notificationListModel.getNotificationDate() != null)
            notificationDate.setText(Utils.builderDateStringForHorizontalSeparator(notificationListModel.getNotificationDate(), true));


    }


}//END CLASS
