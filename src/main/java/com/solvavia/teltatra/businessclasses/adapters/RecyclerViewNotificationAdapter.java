/*
 * Binds a list of notification models to RecyclerView rows. onCreateViewHolder inflates the row
 * layout and wraps it in the inner ViewHolder, which looks up its three text views and one image
 * view once per row view. onBindViewHolder then fills those views from the model at the given
 * position. The row image is the session's stored logo, loaded through Picasso, when the model's
 * image-verified flag is 1; any other value shows a placeholder resource instead. The list is held
 * by reference, so changes the caller makes to it show up after the usual adapter notify calls.
 */
package com.solvavia.teltatra.businessclasses.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.businessclasses.models.NotificationModel;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerViewNotificationAdapter extends RecyclerView.Adapter<RecyclerViewNotificationAdapter.ViewHolder>
{
   ArrayList<NotificationModel> notificationModels;
    Context mContext;
    View view;
    RecyclerView.ViewHolder viewHolder;

    public RecyclerViewNotificationAdapter(Context mContext, ArrayList<NotificationModel> notificationModels) {
        this.mContext = mContext;
        this.notificationModels = notificationModels;
    }

    @Override
    public RecyclerViewNotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContext).inflate(R.layout.business_notification_recycler_view_adapter_layout,parent,false);
        viewHolder = new ViewHolder(view);
        return (ViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewNotificationAdapter.ViewHolder holder, final int position) {
        holder.mDateTextView.setText(notificationModels.get(position).getNotificationDate());
        holder.mUserNameTextView.setText(notificationModels.get(position).getFirstName());
        // String.valueOf turns a null description into the text "null" instead of passing null to
        // setText.
        holder.mNotification_Msg_TextView.setText(String.valueOf(notificationModels.get(position).getNotificationDescription()));
        if((notificationModels.get(position).getIsImageVerified()==1))
        {
            Picasso.with(mContext).load(ApplicationController.getSessionManager(mContext).getKeyLogoImage()).into(holder.notificationsBusinessIcon);

        }
        else
        {
            // A recycled holder may still have a logo load running from an earlier row; cancelling
            // it stops that load from later overwriting the placeholder set on the next line.
            Picasso.with(mContext).cancelRequest(holder.notificationsBusinessIcon);
            holder.notificationsBusinessIcon.setImageResource(R.mipmap.empty_picture_logo);
        }
    }

    @Override
    public int getItemCount() {
        // There is exactly one row per list element, read live from the list on each call.
        return (notificationModels.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView mDateTextView;
        TextView mUserNameTextView;
        TextView mNotification_Msg_TextView;
        ImageView notificationsBusinessIcon;

        public ViewHolder(View v) {
            super(v);
            mDateTextView = (TextView)v.findViewById(R.id.business_notification_date_textView);
            mUserNameTextView = (TextView)v.findViewById(R.id.business_notification_username_textView);
            mNotification_Msg_TextView = (TextView) v.findViewById(R.id.business_notification_msg_textView);
            notificationsBusinessIcon = (ImageView) v.findViewById(R.id.business_notification_image);
        }
    }
}
