/*
 * Binds check-in loyalty business rows to a RecyclerView, each showing a logo, name, address,
 * distance, free-item count and up to 20 punch circles. onBindViewHolder first restores the
 * circles, map pin and free-item icon to the state each ViewHolder captured from its freshly
 * inflated layout. It then applies the model: one visible circle per required punch, yellow fills
 * for punches made, a favourite pin and the texts. The fragment passed in serves as two listeners:
 * one gets the row's location details when the pin is tapped, the other the position of a tapped
 * row. The list is held by reference and can be swapped.
 */
package com.solvavia.teltatra.customermodule.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.ImageLoader;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businessclasses.interfaces.IDistancePinMapViewListener;
import com.solvavia.teltatra.customermodule.fragments.CustomerCheckInFragment;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackViewListener;
import com.solvavia.teltatra.customermodule.models.CheckInLoyaltyBusinessListModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CustomerLoyaltyBusinessListAdapter extends RecyclerView.Adapter<CustomerLoyaltyBusinessListAdapter.ViewHolder> {

    private final Context mContext;
    private final ImageLoader imageLoader;
    /**
     * Held by reference, not copied; getItemCount, getItem and binding all read whichever list was
     * last set.
     */
    private List<CheckInLoyaltyBusinessListModel> checkInLoyaltyBusinessListModels;
    /**
     * This field and the next keep only the most recently created row and holder, since each
     * onCreateViewHolder call overwrites them.
     */
    View view;
    RecyclerView.ViewHolder viewHolder;
    private IDistancePinMapViewListener iDistancePinMapViewListener;
    ICallBackViewListener iCallBackInterface;


    /**
     * The fragment is assigned to both listener fields, so its class must implement both
     * interfaces for this to compile.
     */
    public CustomerLoyaltyBusinessListAdapter(Context mContext, ArrayList<CheckInLoyaltyBusinessListModel> businessListModels, CustomerCheckInFragment customerCheckInFragment) {

        this.mContext = mContext;
        this.checkInLoyaltyBusinessListModels = businessListModels;
        imageLoader = new ImageLoader(mContext);
        iDistancePinMapViewListener = customerCheckInFragment;
        iCallBackInterface = customerCheckInFragment;

    }

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so the caller must call a
     * notify method for the rows to change.
     */
    public void setListViewOnContainChange(ArrayList<CheckInLoyaltyBusinessListModel> list)
    {
        this.checkInLoyaltyBusinessListModels = list;
    }

    public List<CheckInLoyaltyBusinessListModel> getBusinessListModels() {
        return checkInLoyaltyBusinessListModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContext).inflate(R.layout.customer_checkin_loyalty_business_list_templet, parent, false);
        viewHolder = new ViewHolder(view);
        return (ViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The model is final so the pin's click listener below can capture it and report this
        // row's own data when tapped.
        final CheckInLoyaltyBusinessListModel model = checkInLoyaltyBusinessListModels.get(position);

        // Only a value of exactly 1 loads the logo. Otherwise any pending Picasso load into this
        // reused ImageView is cancelled first, so a slow load started for an earlier row cannot
        // overwrite the placeholder.
        if (model.getIsImageVerified() == 1) {
            Picasso.with(mContext).
                    load(model.getBusinessLogoImagePath()).
                    into(holder.businessIcon);
        } else {
            Picasso.with(mContext).cancelRequest(holder.businessIcon);
            holder.businessIcon.setImageResource(R.mipmap.empty_picture_logo);
        }

        // Holders are reused across rows, so every circle goes back to its layout drawable and
        // visibility before this row's state is applied. Without this, a row bound after one with
        // more punches would keep that earlier row's yellow fills and visible circles.
        for (int i = 0; i < holder.circles.length; i++) {
            holder.circles[i].setImageDrawable(holder.circleDefaults[i]);
            holder.circles[i].setVisibility(holder.circleVisibilities[i]);
        }
        // The pin and free-item icon are reset for the same reason, since later steps only change
        // them on the favourite branch and the positive-count branch.
        holder.locationIcon.setImageDrawable(holder.pinDefault);
        holder.freebieIcon.setImageDrawable(holder.freebieDefault);

        // Any exception in this block, such as NumberFormatException from a non-numeric count, is
        // swallowed. The rest of the block is then skipped, so circles, filled punches and the
        // favourite pin stay at the layout defaults restored above.
        try
        {
            final int maxRat;
            String punchRequiredForFreeBee = model.getPunchRequiredForFreeBee();

            // An empty string, or the text "null" in any letter case, counts as 0 required
            // punches. A real null throws here and is swallowed by the catch, leaving the
            // defaults.
            if(punchRequiredForFreeBee.equalsIgnoreCase("") || punchRequiredForFreeBee.equalsIgnoreCase("null"))
            {
                punchRequiredForFreeBee = "0";
            }
            maxRat = Integer.parseInt(punchRequiredForFreeBee);

            // Makes circles 1 to maxRat visible. Only 20 cases exist, so a requirement of 25 shows
            // 20 circles, and 0 or a negative value shows none beyond the layout defaults.
            for (int i = 1; i <= maxRat; i++)
            {
                switch (i) {
                    case 1:
                        holder.checkinCircle1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.checkinCircle2.setVisibility(View.VISIBLE);
                        break;

                    case 3:
                        holder.checkinCircle3.setVisibility(View.VISIBLE);
                        break;

                    case 4:
                        holder.checkinCircle4.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        holder.checkin_Circle5.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        holder.checkin_Circle6.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        holder.checkin_Circle7.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        holder.checkin_Circle8.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                        holder.checkin_Circle9.setVisibility(View.VISIBLE);
                        break;
                    case 10:
                        holder.checkin_Circle10.setVisibility(View.VISIBLE);
                        break;
                    case 11:
                        holder.checkin_Circle11.setVisibility(View.VISIBLE);
                        break;
                    case 12:
                        holder.checkin_Circle12.setVisibility(View.VISIBLE);
                        break;
                    case 13:
                        holder.checkin_Circle13.setVisibility(View.VISIBLE);
                        break;
                    case 14:
                        holder.checkin_Circle14.setVisibility(View.VISIBLE);
                        break;
                    case 15:
                        holder.checkin_Circle15.setVisibility(View.VISIBLE);
                        break;
                    case 16:
                        holder.checkin_Circle16.setVisibility(View.VISIBLE);
                        break;
                    case 17:
                        holder.checkin_Circle17.setVisibility(View.VISIBLE);
                        break;
                    case 18:
                        holder.checkin_Circle18.setVisibility(View.VISIBLE);
                        break;
                    case 19:
                        holder.checkin_Circle19.setVisibility(View.VISIBLE);
                        break;
                    case 20:
                        holder.checkin_Circle20.setVisibility(View.VISIBLE);
                        break;
                }
            }

            // Punches are filled yellow only while the card is incomplete: 3 of 8 fills circles
            // 1–3, while 8 of 8 fills none. A card with no circles fills none.
            if (maxRat > 0 && maxRat > Integer.parseInt(model.getPunchCount())) {

                // Parsed again from the same string as in the check above. A count of 0 or below
                // runs the loop zero times, and since only 20 cases exist, 22 of 25 fills all 20
                // circles.
                int count = Integer.parseInt(model.getPunchCount());

                for (int i = 1; i <= count; i++) {
                    switch (i) {
                        case 1:
                            holder.checkinCircle1.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 2:
                            holder.checkinCircle2.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 3:
                            holder.checkinCircle3.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 4:
                            holder.checkinCircle4.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 5:
                            holder.checkin_Circle5.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 6:
                            holder.checkin_Circle6.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 7:
                            holder.checkin_Circle7.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 8:
                            holder.checkin_Circle8.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 9:
                            holder.checkin_Circle9.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 10:
                            holder.checkin_Circle10.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 11:
                            holder.checkin_Circle11.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 12:
                            holder.checkin_Circle12.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 13:
                            holder.checkin_Circle13.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 14:
                            holder.checkin_Circle14.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 15:
                            holder.checkin_Circle15.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 16:
                            holder.checkin_Circle16.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 17:
                            holder.checkin_Circle17.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 18:
                            holder.checkin_Circle18.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 19:
                            holder.checkin_Circle19.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                        case 20:
                            holder.checkin_Circle20.setImageResource(R.mipmap.checkin_yellow_circle);
                            break;
                    }
                }

            }

            // The favourite pin is only ever set here; a non-favourite row keeps the layout
            // default restored above.
            if (model.getFavoriteStatus().equalsIgnoreCase("1")) {
                holder.locationIcon.setImageResource(R.mipmap.favorite_map_pin);
            }

        }
        catch (Exception e)
        {

        }

        // A new listener is attached on each bind, replacing the one from the row this holder
        // showed before, so a tap reports the model bound last.
        holder.locationIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Passes the adapter's context and the row's latitude, longitude, branch
                // description, first name and branch address to the fragment.
                iDistancePinMapViewListener.callFragmentForMapView(
                        mContext,
                        model.getLatitude(),
                        model.getLongitude(),
                        model.getBranchDescription(),
                        model.getFirstName(),
                        model.getBranchAddress()
                );
            }
        });

        holder.businessNameTextView.setText(model.getFirstName());
        holder.checkInBusinessAddress.setText(model.getBranchDescription());

        // The null check keeps parseInt from getting null, but non-numeric text still throws here,
        // outside the try. For a count of 0 the icon keeps the layout default restored above.
        if (model.getNumberOfBalanceFreeBee() != null && Integer.parseInt(model.getNumberOfBalanceFreeBee()) > 0) {
            holder.freebieIcon.setImageResource(R.mipmap.freebie_yellow_icon);
        }

        holder.checkinFreebieCount.setText(model.getNumberOfBalanceFreeBee());

        // The distance goes through Utils.numberRoundingOff with the pattern "0.00" and is
        // followed by a space and the k_m string resource.
        holder.distance.setText(Utils.numberRoundingOff("0.00",model.getDistance()) + " "  + mContext.getString(R.string.k_m));
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list is currently set, so a swapped list changes the
        // count seen by the RecyclerView only once it is notified.
        return checkInLoyaltyBusinessListModels.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the index of the first element equal to the item, which equals position unless
        // an equal item sits earlier in the list.
        return checkInLoyaltyBusinessListModels.indexOf(checkInLoyaltyBusinessListModels.get(position));
    }

    public CheckInLoyaltyBusinessListModel getItem(int position)
    {
        return this.checkInLoyaltyBusinessListModels.get(position);
    }

    /**
     * Looks up every row view once and, before any bind changes them, records the twenty circles'
     * drawables and visibilities plus the pin and free-item drawables, which onBindViewHolder
     * restores on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView businessNameTextView, distance, checkInBusinessAddress, checkinFreebieCount;
        ImageView freebieIcon, businessIcon, locationIcon, checkinCircle1, checkinCircle2,
                  checkinCircle3, checkinCircle4, checkin_Circle5, checkin_Circle6, checkin_Circle7,
                  checkin_Circle8, checkin_Circle9, checkin_Circle10, checkin_Circle11, checkin_Circle12,
                  checkin_Circle13, checkin_Circle14, checkin_Circle15, checkin_Circle16, checkin_Circle17,
                  checkin_Circle18, checkin_Circle19, checkin_Circle20;
        ImageView[] circles;
        Drawable[] circleDefaults;
        int[] circleVisibilities;
        Drawable pinDefault, freebieDefault;


        public ViewHolder(View v) {
            super(v);

            businessNameTextView = (TextView) v.findViewById(R.id.checkIn_Business_Title);
            distance = (TextView) v.findViewById(R.id.checkin_DistanceValue);
            checkInBusinessAddress = (TextView) v.findViewById(R.id.checkIn_Business_adress);
            checkinFreebieCount = (TextView) v.findViewById(R.id.Checkin_freebieCount);
            freebieIcon = (ImageView) v.findViewById(R.id.Checkin_freebieIcom);
            businessIcon = (ImageView) v.findViewById(R.id.checkin_businessicon);
            locationIcon = (ImageView) v.findViewById(R.id.checkin_locationIcon);
            checkinCircle1 = (ImageView) v.findViewById(R.id.checkin_circle1);
            checkinCircle2 = (ImageView) v.findViewById(R.id.checkin_circle2);
            checkinCircle3 = (ImageView) v.findViewById(R.id.checkin_circle3);
            checkinCircle4 = (ImageView) v.findViewById(R.id.checkin_circle4);
            checkin_Circle5 = (ImageView) v.findViewById(R.id.checkin_circle5);
            checkin_Circle6 = (ImageView) v.findViewById(R.id.checkin_circle6);
            checkin_Circle7 = (ImageView) v.findViewById(R.id.checkin_circle7);
            checkin_Circle8 = (ImageView) v.findViewById(R.id.checkin_circle8);
            checkin_Circle9 = (ImageView) v.findViewById(R.id.checkin_circle9);
            checkin_Circle10 = (ImageView) v.findViewById(R.id.checkin_circle10);
            checkin_Circle11 = (ImageView) v.findViewById(R.id.checkin_circle11);
            checkin_Circle12 = (ImageView) v.findViewById(R.id.checkin_circle12);
            checkin_Circle13 = (ImageView) v.findViewById(R.id.checkin_circle13);
            checkin_Circle14 = (ImageView) v.findViewById(R.id.checkin_circle14);
            checkin_Circle15 = (ImageView) v.findViewById(R.id.checkin_circle15);
            checkin_Circle16 = (ImageView) v.findViewById(R.id.checkin_circle16);
            checkin_Circle17 = (ImageView) v.findViewById(R.id.checkin_circle17);
            checkin_Circle18 = (ImageView) v.findViewById(R.id.checkin_circle18);
            checkin_Circle19 = (ImageView) v.findViewById(R.id.checkin_circle19);
            checkin_Circle20 = (ImageView) v.findViewById(R.id.checkin_circle20);

            // Index 0 holds circle 1 through index 19 for circle 20; the reset loop in
            // onBindViewHolder relies on this order to pair each circle with its own default.
            circles = new ImageView[]{checkinCircle1, checkinCircle2, checkinCircle3, checkinCircle4,
                    checkin_Circle5, checkin_Circle6, checkin_Circle7, checkin_Circle8, checkin_Circle9,
                    checkin_Circle10, checkin_Circle11, checkin_Circle12, checkin_Circle13, checkin_Circle14,
                    checkin_Circle15, checkin_Circle16, checkin_Circle17, checkin_Circle18, checkin_Circle19,
                    checkin_Circle20};
            circleDefaults = new Drawable[circles.length];
            circleVisibilities = new int[circles.length];
            // Runs in the constructor straight after inflation, so the values captured are the
            // layout's own; capturing them later would record a previous row's state as the
            // default.
            for (int i = 0; i < circles.length; i++) {
                circleDefaults[i] = circles[i].getDrawable();
                circleVisibilities[i] = circles[i].getVisibility();
            }
            pinDefault = locationIcon.getDrawable();
            freebieDefault = freebieIcon.getDrawable();

            // A tap anywhere on the row reports its adapter position to the fragment. The position
            // is read at tap time rather than bind time, so it stays right after items move.
            v.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition returns NO_POSITION (-1) while the item is being removed
                    // or while updates are pending; such a tap is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        iCallBackInterface.iCallCheckIn(getAdapterPosition());
                }
            });
        }
    }
}
