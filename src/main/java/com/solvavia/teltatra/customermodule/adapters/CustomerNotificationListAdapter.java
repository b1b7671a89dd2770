/*
 * Binds notification rows, each with a business logo, name and description, to a RecyclerView from
 * a list held by reference. A tap on a row looks up its NotificationModel by the position current
 * at tap time and hands the model to the fragment passed in, which serves as the click listener.
 */
package com.solvavia.teltatra.customermodule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.ImageLoader;
import com.solvavia.teltatra.businessclasses.models.NotificationModel;
import com.solvavia.teltatra.customermodule.fragments.CustomerNotificationsFragment;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackNotificationListListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomerNotificationListAdapter extends RecyclerView.Adapter<CustomerNotificationListAdapter.ViewHolder> {

    private final ArrayList<NotificationModel> notificationsModelsList;
    private Context mContext = null;
    private final ImageLoader imageLoader;
    View view;
    RecyclerView.ViewHolder viewHolder;
    ICallBackNotificationListListener iCallBackNotificationListListener;

    /**
     * The fragment is assigned to the listener field, so its class must implement
     * ICallBackNotificationListListener; the list is kept, not copied.
     */
    public CustomerNotificationListAdapter(Context mContext, ArrayList<NotificationModel> notificationsModelsList, CustomerNotificationsFragment customerNotificationsFragment) {

        this.mContext = mContext;
        imageLoader = new ImageLoader(mContext);
        this.notificationsModelsList = notificationsModelsList;
        iCallBackNotificationListListener = customerNotificationsFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the latest row and holder stay in these fields, since each call overwrites them.
        view = LayoutInflater.from(mContext).inflate(R.layout.notification_list_templetes, parent, false);
        viewHolder = new ViewHolder(view);
        return (ViewHolder) viewHolder;
    }

    @Override
    public int getItemCount() {
        return this.notificationsModelsList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        NotificationModel model = this.notificationsModelsList.get(position);

        // Only exactly 1 loads the logo. Otherwise any pending Picasso load into this reused
        // ImageView is cancelled, so an earlier row's logo cannot land over the placeholder.
        if (model.getIsImageVerified() == 1) {
            Picasso.with(mContext).
                    load(model.getBusinessLogoImagePath()).
                    into(holder.notificationsBusinessIcon);
        } else {
            Picasso.with(mContext).cancelRequest(holder.notificationsBusinessIcon);
            holder.notificationsBusinessIcon.setImageResource(R.mipmap.empty_picture_logo);
        }

        holder.businessNameTextView.setText(model.getFirstName());
        holder.notificationsDescription.setText(model.getNotificationDescription());
    }

    public NotificationModel getItem(int position)
    {
        return this.notificationsModelsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Index of the first equal element, so equal notifications share an id; for distinct items
        // it equals position.
        return notificationsModelsList.indexOf(notificationsModelsList.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView businessNameTextView, notificationsDate, notificationsDescription;
        ImageView notificationsBusinessIcon;

        public ViewHolder(View v) {
            super(v);

            businessNameTextView = (TextView) v.findViewById(R.id.notifications_Business_Title);
            notificationsDescription = (TextView) v.findViewById(R.id.notifications_description);
            notificationsDate = (TextView) v.findViewById(R.id.notifications_date);
            notificationsBusinessIcon = (ImageView) v.findViewById(R.id.notifications_businessicon);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                   // The position is read once and checked against NO_POSITION (-1), which
                   // RecyclerView reports while the item is being removed or updates are pending;
                   // such a tap does nothing. Otherwise getItem fetches the model from the current
                   // list.
                   int position = getAdapterPosition();
                   if (position == RecyclerView.NO_POSITION) {
                       return;
                   }
                   iCallBackNotificationListListener.iCallBackNotificationModel(getItem(position));

                }
            });
        }
    }
}
