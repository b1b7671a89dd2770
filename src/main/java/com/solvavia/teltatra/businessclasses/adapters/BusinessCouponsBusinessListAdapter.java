/*
 * Binds each BusinessListModel to a branch row: logo, category icon, names, distance, a map pin
 * and a five-star rating. The adapter holds the caller's list rather than a copy, so changes to
 * it, also reachable through getBusinessListModels, show only after the caller notifies the
 * adapter. Row taps go to one listener and pin taps to another, though the constructor fills both
 * from the same object.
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

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businessclasses.interfaces.IDistancePinMapViewListener;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackBusinessListListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of the business list on the coupons screens. A row tap opens the branch's
 * deals through the listener; the pin shows the branch on the map.
 */
public class BusinessCouponsBusinessListAdapter extends RecyclerView.Adapter<BusinessCouponsBusinessListAdapter.ViewHolder> {

    private final Context mContext;
    private final List<BusinessListModel> businessListModels;
    /**
     * Compared to "customer" without case, to decide whether favourites show.
     */
    private final String mPersonType;
    private final ICallBackBusinessListListener iCallBackBusinessListListener;
    private final IDistancePinMapViewListener iDistancePinMapViewListener;

    /**
     * The listener (the calling fragment) handles both the row tap and the map pin.
     */
    public <T extends ICallBackBusinessListListener & IDistancePinMapViewListener> BusinessCouponsBusinessListAdapter(
            Context mContext, ArrayList<BusinessListModel> businessListModels, String personType, T listener) {
        this.mContext = mContext;
        this.businessListModels = businessListModels;
        this.mPersonType = personType;
        // The type bound makes the compiler demand one object that implements both interfaces, so
        // both fields hold the same listener.
        this.iCallBackBusinessListListener = listener;
        this.iDistancePinMapViewListener = listener;
    }

    public List<BusinessListModel> getBusinessListModels() {
        return businessListModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.branch_deals_list_templet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BusinessListModel model = businessListModels.get(position);

        // Only a verified logo is fetched; any other value shows the empty logo.
        if (model.getIsImageVerified() == 1) {
            Picasso.with(mContext).load(model.getBusinessLogoImagePath()).into(holder.businessIcon);
        } else {
            // Rows are recycled, so a load still pending for an earlier model would later
            // overwrite the placeholder; cancelling it stops that.
            Picasso.with(mContext).cancelRequest(holder.businessIcon);
            holder.businessIcon.setImageResource(R.mipmap.empty_picture_logo);
        }
        // The category icon is loaded for every row, whatever the verification flag.
        Picasso.with(mContext).load(model.getFilledCategoryPicture()).into(holder.businessCategoryIcon);

        holder.businessNameTextView.setText(model.getFirstName());
        holder.branchTextView.setText(model.getBranchDescription());
        holder.descriptionTextView.setText(model.getDescription());
        // The rounded distance is joined directly to the unit string from resources.
        holder.distance.setText(Utils.numberRoundingOff("0.00", model.getDistance()) + mContext.getString(R.string.k_m));

        // Only a customer has favourites; a bonus spot shows its own pin.
        if (model.getBonusPotLocationID() > 0) {
            // The bonus check comes first, so a favourite that is also a bonus spot shows the
            // bonus icon. For example, ID 3 with status "1" gives the yellow icon.
            holder.locationIcon.setImageResource(R.mipmap.bonus_spot_icon_yellow);
        } else if ("customer".equalsIgnoreCase(mPersonType) && "1".equalsIgnoreCase(model.getFavoriteStatus())) {
            holder.locationIcon.setImageResource(R.mipmap.favorite_map_pin);
        } else {
            holder.locationIcon.setImageResource(R.mipmap.distance_icon_black_);
        }
        // Set again on every bind, so the click reads the model now shown in this row, captured as
        // final.
        holder.locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDistancePinMapViewListener.callFragmentForMapView(mContext, model.getLatitude(), model.getLongitude(),
                        model.getBranchDescription(), model.getFirstName(), model.getAddress());
            }
        });

        // A new helper is made on each bind to set the five star views from the rating.
        new CommonMethods(mContext).starsRating(model.getMaxrating(), holder.mStar1, holder.mStar2,
                holder.mStar3, holder.mStar4, holder.mStar5);
    }

    @Override
    public int getItemCount() {
        return businessListModels.size();
    }

    /**
     * Holds the row's views, found once per inflated row, so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView businessNameTextView, branchTextView, descriptionTextView, distance;
        ImageView businessIcon, businessCategoryIcon, locationIcon, mStar1, mStar2, mStar3, mStar4, mStar5;

        public ViewHolder(View v) {
            super(v);
            businessNameTextView = (TextView) v.findViewById(R.id.coupon_Business_Title);
            branchTextView = (TextView) v.findViewById(R.id.total_coupons_issued);
            descriptionTextView = (TextView) v.findViewById(R.id.coupons_branch_address);
            distance = (TextView) v.findViewById(R.id.Coupon_DistanceValue);
            businessIcon = (ImageView) v.findViewById(R.id.Coupon_businessicon);
            businessCategoryIcon = (ImageView) v.findViewById(R.id.Coupon_businessCategoryIcon);
            locationIcon = (ImageView) v.findViewById(R.id.Coupon_locationIcon);
            mStar1 = (ImageView) v.findViewById(R.id.coupons_Branchstar1);
            mStar2 = (ImageView) v.findViewById(R.id.coupons_Branchstar2);
            mStar3 = (ImageView) v.findViewById(R.id.coupons_Branchstar3);
            mStar4 = (ImageView) v.findViewById(R.id.coupons_Branchstar4);
            mStar5 = (ImageView) v.findViewById(R.id.coupons_Branchstar5);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not bind time, so inserts and removals
                    // since binding still give the right model. NO_POSITION shows while the item
                    // is being removed or the data is waiting for layout.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        iCallBackBusinessListListener.iCallBackBusinessListModel(businessListModels.get(position));
                    }
                }
            });
        }
    }
}
