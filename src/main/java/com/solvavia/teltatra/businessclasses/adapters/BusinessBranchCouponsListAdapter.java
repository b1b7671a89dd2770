/*
 * Renders business branch rows for a list view, with logo, category icon, distance, description,
 * coupon type and star rating. The list and user status come from the constructors or the setters,
 * and both must be set before the list asks for counts or views. For customer users, the location
 * pin opens a map through iDistancePinMapViewListener and shows a favourite pin when the branch is
 * marked favourite. A bonus spot id above zero then switches the pin to the bonus icon.
 */
package com.solvavia.teltatra.businessclasses.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businessclasses.interfaces.IDistancePinMapViewListener;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * @category Base Adapter
 */

public class BusinessBranchCouponsListAdapter extends BaseAdapter {
    private final Context mContext;
    private List<BusinessListModel> businessListModel;
    private String mUserStatus;
    private IDistancePinMapViewListener iDistancePinMapViewListener;


    /**
     * Stores only the context and map listener, for callers that supply the list and status later
     * through the setters.
     */
    public BusinessBranchCouponsListAdapter(Context mContext, IDistancePinMapViewListener iDistancePinMapViewListener) {
        this.mContext = mContext;
        this.iDistancePinMapViewListener = iDistancePinMapViewListener;
    }

    /**
     * Sets the list and status but no map listener.
     */
    public BusinessBranchCouponsListAdapter(Context mContext, List<BusinessListModel> businessListModel, String mUserStatus) {
        this.mContext = mContext;
        this.businessListModel = businessListModel;
        this.mUserStatus = mUserStatus;
    }

    public void setBusinessListModel(List<BusinessListModel> businessListModel) {
        this.businessListModel = businessListModel;
    }

    public void setmUserStatus(String mUserStatus) {
        this.mUserStatus = mUserStatus;
    }

    /**
     * Sets the list, status and map listener together; the boolean argument is not stored.
     */
    public BusinessBranchCouponsListAdapter(Context mContext, ArrayList<BusinessListModel> businessListModel, String mUserStatus, boolean bool, IDistancePinMapViewListener iDistancePinMapViewListener) {
        this.mContext = mContext;
        this.businessListModel = businessListModel;
        this.mUserStatus = mUserStatus;
        this.iDistancePinMapViewListener = iDistancePinMapViewListener;

    }

    @Override
    public int getCount() {
        return businessListModel.size();

    }

    @Override
    public BusinessListModel getItem(int position) {
        return businessListModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the index of the first equal item, which matches position unless an equal item
        // appears earlier in the list.
        return businessListModel.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated whether or not convertView is given, so each call builds new
        // views and none are reused.
        if (row == null) {
            row = mInflater.inflate(R.layout.branch_deals_list_templet, null);
        } else {
            row = mInflater.inflate(R.layout.branch_deals_list_templet, null);
        }
        TextView businessNameTextView = (TextView) row.findViewById(R.id.coupon_Business_Title);
        ImageView businessIcon = (ImageView) row.findViewById(R.id.Coupon_businessicon);
        TextView totalCouponsActive = (TextView) row.findViewById(R.id.total_coupons_issued);
        TextView couponBranchAddress = (TextView) row.findViewById(R.id.coupons_branch_address);
        ImageView businessCategoryIcon = (ImageView) row.findViewById(R.id.Coupon_businessCategoryIcon);
        ImageView locationIcon = (ImageView) row.findViewById(R.id.Coupon_locationIcon);
        TextView distance = (TextView) row.findViewById(R.id.Coupon_DistanceValue);
        ImageView mStar1 = (ImageView) row.findViewById(R.id.coupons_Branchstar1);
        ImageView mStar2 = (ImageView) row.findViewById(R.id.coupons_Branchstar2);
        ImageView mStar3 = (ImageView) row.findViewById(R.id.coupons_Branchstar3);
        ImageView mStar4 = (ImageView) row.findViewById(R.id.coupons_Branchstar4);
        ImageView mStar5 = (ImageView) row.findViewById(R.id.coupons_Branchstar5);


        final BusinessListModel model = getItem(position);
        // The remote logo is loaded only when the verification flag is 1; otherwise the
        // placeholder image is shown.
        if (model.getIsBusinessImageVerified() == 1) {
            Picasso.with(mContext).load(model.getBusinessLogoImagePath()).into(businessIcon);
        } else {
            businessIcon.setImageResource(R.mipmap.empty_picture_logo);
        }
        Picasso.with(mContext).load(model.getFilledCategoryPicture()).into(businessCategoryIcon);

        businessNameTextView.setText(model.getFirstName());
        // Distance is formatted with the 0.00 pattern and followed by the localized km suffix.
        distance.setText(Utils.numberRoundingOff("0.00", model.getDistance()) + mContext.getString(R.string.k_m));
        if (mUserStatus.equalsIgnoreCase("customer")) {

            // A favourite status of "1" swaps in the favourite pin. The click passes the branch's
            // coordinates, description, name and address to the map listener.
            if (model.getFavoriteStatus().equalsIgnoreCase("1")) {
                locationIcon.setImageResource(R.mipmap.favorite_map_pin);
            }
            locationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iDistancePinMapViewListener.callFragmentForMapView(mContext, model.getLatitude(), model.getLongitude(), model.getBranchDescription(), model.getFirstName(), model.getAddress());
                }
            });

        }
        // Runs after the customer block, so the bonus spot icon replaces a favourite pin for any
        // user type.
        if (model.getBonusPotLocationID() > 0) {
            locationIcon.setImageResource(R.mipmap.bonus_spot_icon_yellow);
        }

        totalCouponsActive.setText(model.getBranchDescription());
        couponBranchAddress.setText(model.getTypeOfCoupon());
        CommonMethods cMetods = new CommonMethods(mContext);
        // The maximum rating sets the five star images through CommonMethods.starsRating.
        cMetods.starsRating(model.getMaxrating(), mStar1, mStar2, mStar3, mStar4, mStar5);

        return row;


    }
}
