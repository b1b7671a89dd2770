/*
 * Binds each MyCouponsListModel to a row showing the deal image, type, description, issued count
 * and an active or inactive icon. The list is the caller's own, not a copy, and the fragment
 * passed in receives the row taps.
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

import com.solvavia.teltatra.businessclasses.fragments.BusinessMyCouponsFragment;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackCouponListener;
import com.solvavia.teltatra.businessclasses.models.BranchListModel;
import com.solvavia.teltatra.businessclasses.models.MyCouponsListModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * RecyclerView adapter of the business's own coupons; a row tap opens the coupon's details.
 */
public class MyListViewCustomAdapter extends RecyclerView.Adapter<MyListViewCustomAdapter.ViewHolder> {

    private final Context mContext;
    private final ArrayList<MyCouponsListModel> myCouponsListModels;
    private final ICallBackCouponListener iCallBackCouponListener;

    public MyListViewCustomAdapter(Context mContext, ArrayList<MyCouponsListModel> myCouponsListModels,
                                   ArrayList<BranchListModel> branchListModels, BusinessMyCouponsFragment fragment) {
        this.mContext = mContext;
        this.myCouponsListModels = myCouponsListModels;
        // This assignment compiles only because BusinessMyCouponsFragment implements
        // ICallBackCouponListener.
        this.iCallBackCouponListener = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.business_mycoupons_list_templet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyCouponsListModel model = myCouponsListModels.get(position);

        // Only a verified deal image is fetched; any other value shows the empty deal picture.
        if (model.getIsDealImageVerified() == 1) {
            Picasso.with(mContext).load(model.getDealImage()).into(holder.dealImage);
        } else {
            // Cancels any load still pending for the recycled row's earlier coupon, which would
            // otherwise replace the placeholder when it arrived.
            Picasso.with(mContext).cancelRequest(holder.dealImage);
            holder.dealImage.setImageResource(R.mipmap.empty_picture_deal);
        }
        holder.typeOfCoupon.setText(model.getTypeOfCoupon());
        holder.description.setText(model.getDescription());
        // The count comes first, followed directly by the resource text, with no space added here.
        holder.issued.setText(model.getTotalNumberOdCoupons() + mContext.getString(R.string.issued));
        // Only "1", in any case, counts as active; null, "0" or any other text shows the inactive
        // icon.
        holder.statusIcon.setImageResource("1".equalsIgnoreCase(model.getIsActive())
                ? R.mipmap.coupon_status_active : R.mipmap.coupon_status_inactive);
    }

    @Override
    public int getItemCount() {
        return myCouponsListModels.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView typeOfCoupon, description, issued;
        ImageView dealImage, statusIcon;

        public ViewHolder(View v) {
            super(v);
            dealImage = (ImageView) v.findViewById(R.id.mycoupons_dealImage);
            statusIcon = (ImageView) v.findViewById(R.id.mycoupons_statusIcon);
            typeOfCoupon = (TextView) v.findViewById(R.id.mycoupons_typeOfCoupon);
            description = (TextView) v.findViewById(R.id.mycoupons_description);
            issued = (TextView) v.findViewById(R.id.mycoupons_issued);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time, so the tap opens the coupon now at that row.
                    // NO_POSITION, seen during a removal or before layout, is ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        iCallBackCouponListener.iCallBackToCouponBusinessModel(myCouponsListModels.get(position));
                    }
                }
            });
        }
    }
}
