/*
 * Binds wallet coupon rows in a RecyclerView for two screens, chosen by the coupon type string.
 * "CouponHistory" inflates the history row and fills its issued, bought and status texts; any
 * other value inflates the active-coupon row and fills gift status, days left, coupons to redeem
 * and a map pin. Both modes share the logo, branch name, address, distance and star rating. A row
 * tap goes to the wallet-map listener, and an active-mode pin tap goes to the distance-pin
 * listener, which only the active-fragment constructor sets. Every bind, count and id lookup reads
 * the current list by position.
 */
package com.solvavia.teltatra.customermodule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ImageLoader;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businessclasses.interfaces.IDistancePinMapViewListener;
import com.solvavia.teltatra.customermodule.fragments.CustomerWalletActiveCouponFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerWalletCouponsHistoryFragment;
import com.solvavia.teltatra.customermodule.interfaces.ILoadWalletMapDataListener;
import com.solvavia.teltatra.customermodule.models.WalletActiveCouponsModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WalletActiveCouponsListAdapter extends RecyclerView.Adapter<WalletActiveCouponsListAdapter.ViewHolder> {

    private final ImageLoader imageLoader;
    private final Context mContext;
    private ArrayList<WalletActiveCouponsModel> activeCouponsListModels;
    View view;
    RecyclerView.ViewHolder viewHolder;
    private IDistancePinMapViewListener iDistancePinMapViewListener;
    /**
     * Compared with equals("CouponHistory") in several places to pick the layout and the fields to
     * bind, so the exact spelling and case matter.
     */
    private final String mCouponType;
    ILoadWalletMapDataListener iLoadWalletMapDataListener;


    /**
     * History screen constructor: only the row-tap listener is set, so the pin listener stays null
     * and pin binding must not run for this instance.
     */
    public WalletActiveCouponsListAdapter(Context context, ArrayList<WalletActiveCouponsModel> activeCouponsListModels, String couponType, CustomerWalletCouponsHistoryFragment fragment) {
        this.mContext = context;
        this.activeCouponsListModels = activeCouponsListModels;
        imageLoader = new ImageLoader(mContext);
        mCouponType = couponType;
        iLoadWalletMapDataListener = fragment;
    }

    public WalletActiveCouponsListAdapter(Context context, ArrayList<WalletActiveCouponsModel> activeCouponsListModels, String couponType, CustomerWalletActiveCouponFragment fragment) {
        this.mContext = context;
        this.activeCouponsListModels = activeCouponsListModels;
        imageLoader = new ImageLoader(mContext);
        mCouponType = couponType;
        iDistancePinMapViewListener = fragment;
        iLoadWalletMapDataListener = fragment;
    }

    /**
     * Only the list reference is swapped; no change notification is sent from here, so rows
     * already on screen keep their old values until the adapter is notified.
     */
    public void updateListViewOnContainChange(ArrayList<WalletActiveCouponsModel> branchLists) {
        this.activeCouponsListModels = branchLists;
    }

    @Override
    public WalletActiveCouponsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout inflated here must match the branch taken later in onBindViewHolder, since
        // both use the same type check and the holder looks up every id from either layout.
        if(mCouponType.equals("CouponHistory")){
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            view = LayoutInflater.from(mContext).inflate(R.layout.customer_wallet_coupons_history_list_templete, parent, false);
        }else {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            view = LayoutInflater.from(mContext).inflate(R.layout.customer_wallet_active_coupons_list_templete, parent, false);
        }
        viewHolder = new WalletActiveCouponsListAdapter.ViewHolder(view);
        return (WalletActiveCouponsListAdapter.ViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(final WalletActiveCouponsListAdapter.ViewHolder viewHolder, int position) {
        final WalletActiveCouponsModel model = getItem(position);

        // Only a flag of exactly 1 loads the remote logo; otherwise cancelRequest stops a load
        // still pending from this recycled view, so it cannot overwrite the placeholder set next.
        if(model.getIsBusinessImageVerified() == 1){
            Picasso.with(mContext).load(model.getBusinessLogoImagePath()).into(viewHolder.businessIcon);
        }else {
            Picasso.with(mContext).cancelRequest(viewHolder.businessIcon);
            viewHolder.businessIcon.setImageResource(R.mipmap.empty_picture_logo);
        }

        // The model carries the literal text "null" for missing values, so both it and "" fall
        // back: a first name of "null" shows the branch description instead.
        String branchNameOrBranchDescription = !(model.getFirstName().equalsIgnoreCase("null"))
                && !(model.getFirstName().equalsIgnoreCase("")) ? model.getFirstName() : model.getBranchDescription();
        viewHolder.branchNameTextView.setText(branchNameOrBranchDescription);

        // A single space, not "", is shown when the description is missing.
        String branchDescriptionOrBlank = !(model.getBranchDescription().equalsIgnoreCase("null"))
                && !(model.getBranchDescription().equalsIgnoreCase("")) ? model.getBranchDescription() :" ";
        viewHolder.branchAddressTextView.setText(branchDescriptionOrBlank);

        if(mCouponType.equals("CouponHistory")){
            String totalNoOfDeal = model.getTotalNoOfDeal();
            String issued = mContext.getString(R.string.issued);
            String totalCouponsIssuedTextView = totalNoOfDeal+issued;
            viewHolder.totalCouponsIssuedTextView.setText(totalCouponsIssuedTextView);

            String status = model.getDealStatus().equalsIgnoreCase("gift") ? mContext.getString(R.string.gifted_small) :
                    model.getDealStatus();
            viewHolder.couponHistoryStatus.setText(status);

            // A "null" available count shows just the bought label with no number; otherwise both
            // strings must parse as integers, or parseInt throws.
            if(model.getAvalDealInNumber().equalsIgnoreCase("null")){
                viewHolder.totalCouponsBoughtTextView.setText(R.string.bought);
            }else {
                int subtractNoOfDeal = Integer.parseInt(model.getTotalNoOfDeal());
                int avaliableDealNumber = Integer.parseInt(model.getAvalDealInNumber());
                // For example, a total of "10" and an available count of "3" give 7, shown as 7
                // followed by the bought label.
                int boughtCoupons = subtractNoOfDeal - avaliableDealNumber;
                String bought = mContext.getString(R.string.bought);
                String totalCouponBought = boughtCoupons+bought;
                viewHolder.totalCouponsBoughtTextView.setText(totalCouponBought);
            }
        }
        // The distance is formatted with the "0.00" pattern before the km suffix is added.
        String roundoffDistance = Utils.numberRoundingOff("0.00",model.getDistance());
        String k_m = mContext.getString(R.string.k_m);
        String locationKM = roundoffDistance+k_m;
        viewHolder.locationIconValue.setText(locationKM);

        if (!mCouponType.equals("CouponHistory")) {

            // Visibility is set in both branches because holders are recycled; without the GONE
            // branch, a gift row's status would show on a later row with no gifts.
            if(model.getGiftReceivedCoupanQuantity() > 0) {
                viewHolder.activeCouponStatusRL.setVisibility(View.VISIBLE);
                // Only a quantity above 1 takes the plural label, so 3 gives "3" + coupons +
                // gifted, and 1 gives "1" + coupon + gifted.
                int coupons = model.getGiftReceivedCoupanQuantity()> 1 ? R.string.coupons_camel : R.string.coupon;
                String couponsCamel = mContext.getString(coupons);
                String giftedCamel =  mContext.getString(R.string.gifted);
                String couponStatus = model.getGiftReceivedCoupanQuantity()+couponsCamel+giftedCamel;
                viewHolder.activeCouponStatus.setText(couponStatus);
            } else {
                viewHolder.activeCouponStatusRL.setVisibility(View.GONE);
            }

            // Text up to the first "Days" is kept, and "Days" is put back, so a difference such as
            // "5 Days 4 Hours" shows as "5 Days"; if "Days" is absent, the whole text gets "Days"
            // added.
            String days = Utils.getDateDifference(model.getPromotionEndDate()).split("Days")[0] + "Days";
            viewHolder.SystemTimeValue.setText(days);
            String couponValue = model.getNoOfActiveCoupan() > 1 ?
                    model.getNoOfActiveCoupan()+ " "+mContext.getString(R.string.active_coupons_to_redeem):
                    model.getNoOfActiveCoupan()+ " "+mContext.getString(R.string.active_coupon_to_redeem);
            viewHolder.couponsToRedeemTextView.setText(couponValue);
            // Either "1" or "true", in any case, counts as a favourite and swaps in the favourite
            // pin icon.
            if(model.getFavoriteStatus().equalsIgnoreCase("1") || model.getFavoriteStatus().equalsIgnoreCase("true")){
                viewHolder.locationIcon.setImageResource(R.mipmap.favorite_map_pin);
            } else {
                viewHolder.locationIcon.setImageResource(R.mipmap.distance_icon_black_);
            }

            // A new listener is set on each bind so the click captures this row's model and not a
            // recycled one's.
            viewHolder.locationIcon.setOnClickListener(new View.OnClickListener() {@Override
            public void onClick(View v) {
                iDistancePinMapViewListener.callFragmentForMapView(mContext,model.getLatitude(),model.getLongitude(),
                        model.getBranchDescription(),model.getFirstName(),model.getAddress());
            }});
        }
        // Runs in both modes; the model's max rating and the five star views are passed to
        // starsRating.
        CommonMethods mCommonMethods = new CommonMethods(mContext);
        mCommonMethods.starsRating(model.getMaxrating(),viewHolder.mStar1,viewHolder.mStar2,
                viewHolder.mStar3,viewHolder.mStar4,viewHolder.mStar5);
    }

    @Override
    public int getItemCount() {
        return activeCouponsListModels.size();
    }

    public WalletActiveCouponsModel getItem(int location) {
        return activeCouponsListModels.get(location);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal element, so with duplicate models a later row gets the
        // earlier row's index as its id.
        return activeCouponsListModels.indexOf(getItem(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView branchNameTextView,branchAddressTextView;
        TextView totalCouponsIssuedTextView,totalCouponsBoughtTextView,couponHistoryStatus;
        TextView couponsToRedeemTextView,locationIconValue,SystemTimeValue,activeCouponStatus;
        ImageView businessIcon,locationIcon, mStar1, mStar2, mStar3, mStar4, mStar5;
        RelativeLayout activeCouponStatusRL;


        public ViewHolder(View v) {
            super(v);
            branchNameTextView = v.findViewById(R.id.wallet_activeCoupons_Title);
            branchAddressTextView = v.findViewById(R.id.wallet_activeCoupons_address);
            totalCouponsIssuedTextView = v.findViewById(R.id.wallet_activeCoupons_issued);
            totalCouponsBoughtTextView = v.findViewById(R.id.wallet_activeCoupons_bought);
            couponHistoryStatus = v.findViewById(R.id.coupon_history_status);
            couponsToRedeemTextView = v.findViewById(R.id.wallet_active_no_of_coupon_to_redeem);
            locationIconValue = v.findViewById(R.id.wallet_activeCouponsdistancevalue);
            SystemTimeValue = v.findViewById(R.id.wallet_activeCouponsDaysRemainingvalue);
            businessIcon = v.findViewById(R.id.wallet_activeCouponsBusinessICon);
            locationIcon = v.findViewById(R.id.wallet_activeCouponsLocationIcon);
            mStar1 = v.findViewById(R.id.wallet_activeCouponstar1);
            mStar2 = v.findViewById(R.id.wallet_activeCouponsstar2);
            mStar3 = v.findViewById(R.id.wallet_activeCouponsstar3);
            mStar4 = v.findViewById(R.id.wallet_activeCouponsstar4);
            mStar5 = v.findViewById(R.id.wallet_activeCouponsstar5);
            activeCouponStatus = v.findViewById(R.id.active_coupon_status);
            activeCouponStatusRL = v.findViewById(R.id.active_coupon_status_RL);
            // One listener per holder; the position is read at click time, because the holder may
            // since have been rebound to another item.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iLoadWalletMapDataListener != null) {
                        int position = getAdapterPosition();
                        // NO_POSITION means the item was removed or the layout is pending, so the
                        // tap is ignored rather than indexing the list with -1.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        WalletActiveCouponsModel itemClickBranchListModel = getItem(position);
                        iLoadWalletMapDataListener.iCallBackWalletActiveCouponModel(itemClickBranchListModel);
                    }
                }
            });
        }
    }
}
