/*
 * Shows one loyalty business's check-in details to a customer: name, description, logo, distance,
 * loyalty policy, the freebie balance and a punch card of up to 20 circles. onCreateView builds a
 * fresh punchStatus array, binds the widgets, fills them from the model given to the constructor
 * and then attaches click handlers, in that order because each step reads fields the step before
 * it sets. Tapping an unpunched circle opens a punch-allotting dialog, and tapping the freebie
 * frame opens a redemption dialog. Both dialogs report back through the two listener callbacks at
 * the end, which repaint the circles and the freebie balance. The back arrow and the location pin
 * replace this fragment in the activity's container and add that change to the back stack.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businessclasses.fragments.ShowMapViewForBranchFragment;
import com.solvavia.teltatra.customermodule.interfaces.AllotPunchCardCallBackListener;
import com.solvavia.teltatra.customermodule.interfaces.IRedeemFreebieCallbackListener;
import com.solvavia.teltatra.customermodule.models.CheckInLoyaltyBusinessListModel;
import com.squareup.picasso.Picasso;

import java.util.Arrays;

/**
 * Implements both dialog callback interfaces so the dialogs it opens can take this instance as
 * their listener and hand back an updated model.
 */
public class CustomerCheckInBusinessDetailsFragment extends Fragment implements AllotPunchCardCallBackListener,IRedeemFreebieCallbackListener {
    /**
     * circle1 to circle20 are the punch-card slots in order; circleN matches punchStatus[N-1] and
     * the index that its click handler passes to circleOnClickCommonLogic.
     */
    private ImageView mFreebieIcon,circle1,circle2,circle3,circle4,circle5,circle6,circle7,circle8,circle9,circle10,circle11,circle12,circle13,circle14,circle15,circle16,circle17,circle18,circle19,circle20,businessIcon,locationIcon,backButtonIcon;
    private FrameLayout mFreeBieIconFL;
    private TextView mFreebieCount,businessName,businessDescription,checkInDistanceValue;
    /**
     * Freebie balance kept as the model's string. init sets it, each dialog callback replaces it,
     * and freeBieIconOnClickEvent passes it to the redemption dialog.
     */
    private String mMaxFreeBieCanBeRedeem;
    /**
     * Model passed to the constructor. Besides filling the widgets, its punches-required value is
     * what the card-complete branch of the allot callback uses to clear the circles.
     */
    private CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel;
    private Context mContext;
    // Whether each of the 20 punch circles is already punched
    private Boolean punchStatus[];
    /**
     * Root of the inflated layout. Every findViewById in registersId and init goes through it, so
     * it must be assigned before either of them runs.
     */
    private View v;

    /**
     * Only stores the context and business model that init reads later; nothing is drawn until
     * onCreateView runs.
     */
    public CustomerCheckInBusinessDetailsFragment(Context mContext,CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel) {
        this.mContext = mContext;
        this.checkInLoyaltyBusinessListModel = checkInLoyaltyBusinessListModel;
    }

    /**
     * The view is built fresh from the stored model each time, so the widgets always match the
     * model rather than any earlier view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.customer_checkin_business_detail_fragment_layout,container,false);
        // A new array on each view creation means the punch state is rebuilt from the model, not
        // carried over from an earlier view.
        punchStatus = new Boolean[20];
        // A Boolean[] starts as all null. Filling it with false is needed because
        // circleOnClickCommonLogic unboxes an entry with !, which would throw a
        // NullPointerException on a null entry.
        Arrays.fill(punchStatus,false);
        // registersId must come first, since init and registersEvents dereference the widget
        // fields it assigns.
        registersId();
        init();
        registersEvents();
        return v;
    }

    private  void init(){
        // The icon turns yellow only when the balance parses to more than zero; a null balance
        // keeps the layout's default icon. Integer.parseInt throws NumberFormatException for text
        // that is not an integer.
        if(checkInLoyaltyBusinessListModel.getNumberOfBalanceFreeBee()!= null && Integer.parseInt(checkInLoyaltyBusinessListModel.getNumberOfBalanceFreeBee())>0){
            mFreebieIcon.setImageResource(R.mipmap.freebie_yellow_icon);
        }

        // The policy text view is not kept in a field. It is looked up here because it is set only
        // once.
        TextView policy = (TextView)v.findViewById(R.id.checkin_detail_loyalty_policy);
        policy.setText(checkInLoyaltyBusinessListModel.getLoyalityDesciption());

        mMaxFreeBieCanBeRedeem = checkInLoyaltyBusinessListModel.getNumberOfBalanceFreeBee();
        // Visibility is set before colouring. makePunchImageVisible reveals only as many circles
        // as the punches required.
        makePunchImageVisible(checkInLoyaltyBusinessListModel.getPunchRequiredForFreeBee());
        // The distance is passed through Utils.numberRoundingOff with the pattern "0.00", and the
        // localized kilometre unit string is appended after a space.
        checkInDistanceValue.setText(Utils.numberRoundingOff("0.00",checkInLoyaltyBusinessListModel.getDistance())+" "+mContext.getString(R.string.k_m));

        // Circles are coloured only while the punch count is below the number required. For
        // example, required 10 and count 4 paints circles 1 to 4 yellow and marks punchStatus[0]
        // to [3]. Count 10 of 10 leaves every circle in its layout default.
        if(checkInLoyaltyBusinessListModel.getPunchRequiredForFreeBee()!=null && checkInLoyaltyBusinessListModel.getPunchCount() != null && Integer.parseInt(checkInLoyaltyBusinessListModel.getPunchRequiredForFreeBee()) > Integer.parseInt(checkInLoyaltyBusinessListModel.getPunchCount())){
            makePunchImageYellow(Integer.parseInt(checkInLoyaltyBusinessListModel.getPunchCount()));
        }

        // A favourite status of "1", compared case-insensitively, swaps in the favourite map pin.
        // Any other value, or null, keeps the default location icon.
        if (checkInLoyaltyBusinessListModel.getFavoriteStatus() != null && checkInLoyaltyBusinessListModel.getFavoriteStatus().equalsIgnoreCase("1")) {
            locationIcon.setImageResource(R.mipmap.favorite_map_pin);
        }

        // Picasso fetches the logo from its path only when the image-verified flag is 1. Any other
        // value shows the empty placeholder logo.
        if (checkInLoyaltyBusinessListModel.getIsImageVerified() == 1) {
            Picasso.with(mContext).load(checkInLoyaltyBusinessListModel.getBusinessLogoImagePath()).into(businessIcon);
        } else {
            businessIcon.setImageResource(R.mipmap.empty_picture_logo);
        }
        businessDescription.setText(checkInLoyaltyBusinessListModel.getBranchDescription());
        // The business title shows the model's first-name field.
        businessName.setText(checkInLoyaltyBusinessListModel.getFirstName());
        // The count label shows the raw balance string, unparsed.
        mFreebieCount.setText(checkInLoyaltyBusinessListModel.getNumberOfBalanceFreeBee());
    }

    /**
     * Public no-argument constructor that the fragment framework needs to re-create the fragment.
     * It assigns neither the context nor the model.
     */
    public CustomerCheckInBusinessDetailsFragment() {}

    /**
     * Looks up each widget in the root v and stores it in a field. The circle ids are numbered 1
     * to 20 to match the circle field names.
     */
    private void registersId() {

        mFreebieIcon = (ImageView)v.findViewById(R.id.Checkin_detail_freebieIcom);
        mFreeBieIconFL = (FrameLayout)v.findViewById(R.id.freebieFL);
        mFreebieCount = (TextView)v.findViewById(R.id.Checkin_detail_freebieCount);

        circle1 = (ImageView)v.findViewById(R.id.checkin_detail_circle1);
        circle2 = (ImageView)v.findViewById(R.id.checkin_detail_circle2);
        circle3 = (ImageView)v.findViewById(R.id.checkin_detail_circle3);
        circle4 = (ImageView)v.findViewById(R.id.checkin_detail_circle4);
        circle5 = (ImageView)v.findViewById(R.id.checkin_detail_circle5);
        circle6 = (ImageView)v.findViewById(R.id.checkin_detail_circle6);
        circle7 = (ImageView)v.findViewById(R.id.checkin_detail_circle7);
        circle8 = (ImageView)v.findViewById(R.id.checkin_detail_circle8);
        circle9 = (ImageView)v.findViewById(R.id.checkin_detail_circle9);
        circle10 = (ImageView)v.findViewById(R.id.checkin_detail_circle10);
        circle11 = (ImageView)v.findViewById(R.id.checkin_detail_circle11);
        circle12 = (ImageView)v.findViewById(R.id.checkin_detail_circle12);
        circle13 = (ImageView)v.findViewById(R.id.checkin_detail_circle13);
        circle14 = (ImageView)v.findViewById(R.id.checkin_detail_circle14);
        circle15 = (ImageView)v.findViewById(R.id.checkin_detail_circle15);
        circle16 = (ImageView)v.findViewById(R.id.checkin_detail_circle16);
        circle17 = (ImageView)v.findViewById(R.id.checkin_detail_circle17);
        circle18 = (ImageView)v.findViewById(R.id.checkin_detail_circle18);
        circle19 = (ImageView)v.findViewById(R.id.checkin_detail_circle19);
        circle20 = (ImageView)v.findViewById(R.id.checkin_detail_circle20);
        businessIcon = (ImageView)v.findViewById(R.id.checkin_detail_businessicon);
        locationIcon = (ImageView) v.findViewById(R.id.checkin_locationIcon);
        backButtonIcon = (ImageView) v.findViewById(R.id.checkin_detail_arrow_back);
        businessName = (TextView) v.findViewById(R.id.checkIn_detail_Business_Title);
        businessDescription = (TextView) v.findViewById(R.id.checkIn_detail_Business_description);
        checkInDistanceValue = (TextView)v.findViewById(R.id.checkin_DistanceValue);
    }

    /**
     * Wires the click handlers. They run only after onCreateView returns, so they see whatever
     * state init left behind.
     */
    private void registersEvents() {

        // Clicks are taken by the frame around the freebie icon rather than by the icon itself.
        mFreeBieIconFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freeBieIconOnClickEvent();
            }
        });

        backButtonIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new check-in list fragment and puts it in place of this one in the
                // customer container under a fixed tag. addToBackStack(null) lets the system back
                // button return here.
                CustomerCheckInFragment checkInFragment = new CustomerCheckInFragment(mContext);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.customer_replce_fragment, checkInFragment,"customerCheckInFragmentTag").addToBackStack(null).commit();
            }
        });

        locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the branch's latitude, longitude, description, name and address to a map
                // fragment, which replaces this one. The transaction is kept on the back stack
                // under the name "one".
                ShowMapViewForBranchFragment showMapViewForBranchFragment = new ShowMapViewForBranchFragment(mContext,checkInLoyaltyBusinessListModel.getLatitude(),checkInLoyaltyBusinessListModel.getLongitude(),checkInLoyaltyBusinessListModel.getBranchDescription(),checkInLoyaltyBusinessListModel.getFirstName(),checkInLoyaltyBusinessListModel.getBranchAddress());
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.customer_replce_fragment, showMapViewForBranchFragment);
                fragmentTransaction.addToBackStack("one");
                fragmentTransaction.commit();
            }
        });


        // Each circle passes its zero-based index, so circle1 sends 0 and circle20 sends 19. This
        // is the same index used in punchStatus.
        circle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(0);
            }
        });
        circle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(1);
            }
        });
        circle3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(2);
            }
        });
        circle4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(3);
            }
        });

        circle5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(4);
            }
        });
        circle6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(5);
            }
        });
        circle7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(6);
            }
        });
        circle8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(7);
            }
        });

        circle9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(8);
            }
        });
        circle10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(9);
            }
        });
        circle11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(10);
            }
        });
        circle12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(11);
            }
        });

        circle13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(12);
            }
        });
        circle14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(13);
            }
        });
        circle15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(14);
            }
        });
        circle16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(15);
            }
        });

        circle17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(16);
            }
        });
        circle18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(17);
            }
        });
        circle19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(18);
            }
        });
        circle20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circleOnClickCommonLogic(19);
            }
        });
    }

    /**
     * Opens the redemption dialog with the model and the current balance. This fragment is passed
     * as listener both through the constructor argument and through setRedeemFreebieListener.
     * onFinishFreebieRedemtionDialog receives the result.
     */
    private void freeBieIconOnClickEvent() {
        CustomerFreeBieRedeemCustomerDialogFragmentI customerRedeemCustomerDialogFragment = new CustomerFreeBieRedeemCustomerDialogFragmentI(mContext,checkInLoyaltyBusinessListModel,this,mMaxFreeBieCanBeRedeem);
        customerRedeemCustomerDialogFragment.setRedeemFreebieListener(this);
        // A non-cancelable dialog cannot be dismissed by back or an outside touch, so the dialog
        // itself decides when the callback is reached.
        customerRedeemCustomerDialogFragment.setCancelable(false);
        customerRedeemCustomerDialogFragment.show(getActivity().getSupportFragmentManager(), "Redeem Coupon");
    }

    /**
     * Opens the punch-allotting dialog only when the business user status is "1",
     * case-insensitively, and the tapped circle is not yet punched; otherwise the tap does
     * nothing. StatusIndex travels through the dialog and comes back in
     * onFinishAllottingPunchCardDialog.
     */
    private void circleOnClickCommonLogic(int StatusIndex){
        if(checkInLoyaltyBusinessListModel.getBusinessUserStatus().equalsIgnoreCase("1") && !punchStatus[StatusIndex]){
            CustomerAllotPunchCardDialogFragment allotPunchCardFragment = new CustomerAllotPunchCardDialogFragment(mContext,checkInLoyaltyBusinessListModel,this,StatusIndex);
            allotPunchCardFragment.setCancelable(false);
            // Uses the same fragment tag, "Redeem Coupon", as the redemption dialog.
            allotPunchCardFragment.show(getActivity().getSupportFragmentManager(), "Redeem Coupon");
        }

    }

    /**
     * Paints circles 1 through count yellow and marks their punchStatus slots true, leaving later
     * circles as they are. For example, count 3 touches circle1 to circle3 and punchStatus[0] to
     * [2]. A count of zero or less does nothing, and counts above 20 change nothing past circle20
     * because the switch has no further cases.
     */
    private void makePunchImageYellow(int count){
        for(int i=1;i<=count;i++){
            switch (i){
                case 1:
                    circle1.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[0] = true;
                    break;
                case 2:
                    circle2.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[1] = true;
                    break;
                case 3:
                    circle3.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[2] = true;
                    break;
                case 4:
                    circle4.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[3] = true;
                    break;
                case 5:
                    circle5.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[4] = true;
                    break;

                case 6:
                    circle6.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[5] = true;
                    break;
                case 7:
                    circle7.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[6] = true;
                    break;
                case 8:
                    circle8.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[7] = true;
                    break;
                case 9:
                    circle9.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[8] = true;
                    break;
                case 10:
                    circle10.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[9] = true;
                    break;
                case 11:
                    circle11.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[10] = true;
                    break;
                case 12:
                    circle12.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[11] = true;
                    break;

                case 13:
                    circle13.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[12] = true;
                    break;
                case 14:
                    circle14.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[13] = true;
                    break;
                case 15:
                    circle15.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[14] = true;
                    break;
                case 16:
                    circle16.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[15] = true;
                    break;
                case 17:
                    circle17.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[16] = true;
                    break;
                case 18:
                    circle18.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[17] = true;
                    break;
                case 19:
                    circle19.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[18] = true;
                    break;
                case 20:
                    circle20.setImageResource(R.mipmap.checkin_yellow_circle);
                    punchStatus[19] = true;
                    break;
            }
        }
    }
    /**
     * Shows circles 1 through the required punch count. Null leaves every circle as the layout
     * sets it, and an empty string or the text "null" counts as 0. For "8", circle1 to circle8
     * become visible. Values above 20 show all 20 circles, and the remaining loop passes match no
     * case.
     */
    private void makePunchImageVisible(String punchRequiredForFreeBee){
        if(punchRequiredForFreeBee != null) {
            int maxRat = Integer.parseInt(punchRequiredForFreeBee.equalsIgnoreCase("") || punchRequiredForFreeBee.equalsIgnoreCase("null") ? "0" : punchRequiredForFreeBee);
            for(int i=1;i<=maxRat;i++){
                switch (i){
                    case 1:
                        circle1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        circle2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        circle3.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        circle4.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        circle5.setVisibility(View.VISIBLE);
                        break;

                    case 6:
                        circle6.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        circle7.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        circle8.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                        circle9.setVisibility(View.VISIBLE);
                        break;
                    case 10:
                        circle10.setVisibility(View.VISIBLE);
                        break;
                    case 11:
                        circle11.setVisibility(View.VISIBLE);
                        break;
                    case 12:
                        circle12.setVisibility(View.VISIBLE);
                        break;
                    case 13:
                        circle13.setVisibility(View.VISIBLE);
                        break;
                    case 14:
                        circle14.setVisibility(View.VISIBLE);
                        break;
                    case 15:
                        circle15.setVisibility(View.VISIBLE);
                        break;
                    case 16:
                        circle16.setVisibility(View.VISIBLE);
                        break;
                    case 17:
                        circle17.setVisibility(View.VISIBLE);
                        break;
                    case 18:
                        circle18.setVisibility(View.VISIBLE);
                        break;
                    case 19:
                        circle19.setVisibility(View.VISIBLE);
                        break;
                    case 20:
                        circle20.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }
    /**
     * The reverse of makePunchImageYellow: it paints circles 1 through count white and clears
     * their punchStatus slots. The allot callback passes the punches required, so the whole
     * visible card is reset.
     */
    private void makePunchImageWhite(int count){
        for(int i=1;i<=count;i++){
            switch (i){
                case 1:
                    circle1.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[0] = false;
                    break;
                case 2:
                    circle2.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[1] = false;
                    break;
                case 3:
                    circle3.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[2] = false;
                    break;
                case 4:
                    circle4.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[3] = false;
                    break;
                case 5:
                    circle5.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[4] = false;
                    break;

                case 6:
                    circle6.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[5] = false;
                    break;
                case 7:
                    circle7.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[6] = false;
                    break;
                case 8:
                    circle8.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[7] = false;
                    break;
                case 9:
                    circle9.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[8] = false;
                    break;
                case 10:
                    circle10.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[9] = false;
                    break;
                case 11:
                    circle11.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[10] = false;
                    break;
                case 12:
                    circle12.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[11] = false;
                    break;

                case 13:
                    circle13.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[12] = false;
                    break;
                case 14:
                    circle14.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[13] = false;
                    break;
                case 15:
                    circle15.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[14] = false;
                    break;
                case 16:
                    circle16.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[15] = false;
                    break;
                case 17:
                    circle17.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[16] = false;
                    break;
                case 18:
                    circle18.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[17] = false;
                    break;
                case 19:
                    circle19.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[18] = false;
                    break;
                case 20:
                    circle20.setImageResource(R.mipmap.checkin_white_circle);
                    punchStatus[19] = false;
                    break;
            }
        }
    }
    /**
     * Called by the punch dialog with an updated model. A nonzero punch count means the card is
     * still filling: circles up to that count turn yellow, and the tapped index is marked punched.
     * A count of "0" is treated as a completed card, so the circles are cleared and the
     * earned-freebie message is shown.
     */
    @Override
    public void onFinishAllottingPunchCardDialog(CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel1,int StatusIndex) {
        if(!checkInLoyaltyBusinessListModel1.getPunchCount().equalsIgnoreCase("0")) {
            makePunchImageYellow(Integer.parseInt(checkInLoyaltyBusinessListModel1.getPunchCount()));
            new PopUp(mContext).showAlertDialog(mContext,null,"Congratulations! You are one punch closer to your next Freebie!",false);
            // Marks the tapped slot even when it lies beyond the returned count. For example,
            // count 2 and a tap on index 5 leave punchStatus[0], [1] and [5] true, so circle6
            // stays blocked from another tap although it is still drawn white.
            punchStatus[StatusIndex]=true;
        }else{
            // The clearing uses the required count from this fragment's own model, not from the
            // returned one. For example, required "5" with a returned count of "0" whitens circle1
            // to circle5 and sets punchStatus[0] to [4] false.
            makePunchImageWhite(Integer.parseInt(checkInLoyaltyBusinessListModel.getPunchRequiredForFreeBee()));
            new PopUp(mContext).showAlertDialog(mContext,null,"Congratulations! You earned a Freebie!",false);
        }
        // In both branches the balance comes from the returned model, so the icon and label
        // reflect the dialog's result. A balance above zero shows the yellow icon; zero or below
        // shows the gray one.
        mMaxFreeBieCanBeRedeem = checkInLoyaltyBusinessListModel1.getNumberOfBalanceFreeBee();
        if (Integer.parseInt(mMaxFreeBieCanBeRedeem)>0){
            mFreebieIcon.setImageResource(R.mipmap.freebie_yellow_icon);
        }else{
            mFreebieIcon.setImageResource(R.mipmap.freebie_gray_icon);
        }
            // The label shows the same string that is stored, so a later redemption dialog opens
            // with this balance.
            mFreebieCount.setText(mMaxFreeBieCanBeRedeem);
    }

    /**
     * Called by the redemption dialog with the updated model. The stored balance and the label are
     * replaced, and the icon turns gray once the balance is zero or below. Unlike the allot
     * callback, this leaves the punch circles and punchStatus untouched.
     */
    @Override
    public void onFinishFreebieRedemtionDialog(CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel1) {
        mMaxFreeBieCanBeRedeem = checkInLoyaltyBusinessListModel1.getNumberOfBalanceFreeBee();
        mFreebieCount.setText(mMaxFreeBieCanBeRedeem);
        if(Integer.parseInt(checkInLoyaltyBusinessListModel1.getNumberOfBalanceFreeBee())>0){
            mFreebieIcon.setImageResource(R.mipmap.freebie_yellow_icon);
        }else{
            mFreebieIcon.setImageResource(R.mipmap.freebie_gray_icon);
        }
    }
}
