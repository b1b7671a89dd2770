/*
 * Shows how the user's earnings split between their own activity, friends, friends of friends and
 * a bonus pot. The constructor receives the wallet model already fetched by the money screen. init
 * fills the summary and section headers directly from that model and, when online, requests the
 * per-entry breakdown, which comes back through iCallBackMoneyArrayListModels as four lists. Each
 * list feeds its own RecyclerView or, when empty, reveals a matching no-record label. The back
 * arrow opens a new wallet fragment in the shared container instead of popping the back stack.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.adapters.WalletReferralDetailsAdapter;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackMoneyListener;
import com.solvavia.teltatra.customermodule.models.MoneyModel;
import com.solvavia.teltatra.customermodule.models.WalletModel;
import com.solvavia.teltatra.customermodule.services.CustomerServices;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;

/**
 * This class handles the UI.It gets the wallet detail along with the money details
 */
public class CustomerWalletReferralDetailsFragment extends Fragment implements ICallBackMoneyListener {
    /**
     * Reassigned for each list filled in the callback; every RecyclerView keeps the manager it was
     * given, and this field only holds the last one created.
     */
    RecyclerView.LayoutManager recylerViewLayoutManager;
    private View v;
    /**
     * Context and wallet model are fixed at construction; init dereferences walletModel straight
     * away, so it must not be null.
     */
    private final Context mContext;
    private String sessionId;
    private TextView mYouEarnedHeader, mFreindEarnedHeader, mFOFEarnedHeader;
    private TextView mTotalEarnedHeader;
    private RecyclerView mBonusPotListView, mYouListView, mFreindListView, mFriendsOfFriendsListView;
    private TextView mBonusPotListViewHeaderTextView, mYouListViewHeaderTextView, mFreindListViewHeaderTextView, mFreindOfFriendsListViewHeaderTextView;
    private TextView mBonusPotValueListViewHeaderTextView, mYouValueListViewHeaderTextView, mFreindValueListViewHeaderTextView, mFreindOfFriendsValueListViewHeaderTextView;
    private final WalletModel walletModel;
    private ImageView mBackArrow;
    /**
     * Parent wallet fragment received at construction; the back arrow builds a fresh wallet
     * fragment instead of using it.
     */
    CustomerWalletFragment customerWalletFragment;

    public CustomerWalletReferralDetailsFragment(Context mContext, WalletModel walletModel, CustomerWalletFragment customerWalletFragment) {
        this.mContext = mContext;
        this.walletModel = walletModel;
        this.customerWalletFragment=customerWalletFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // sessionId must be read before init, which sends it with the earnings request, and
        // registerIds must run first because init writes to the bound views.
        v = inflater.inflate(R.layout.customer_wallet_referral_details_fragment_layout, container, false);
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        registerIds();
        init();
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the container with a new wallet fragment and pushes that step as
                // another back-stack entry, so system back from the wallet screen returns here.
                CustomerWalletFragment customerWalletFragment = new CustomerWalletFragment(mContext);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.customer_replce_fragment, customerWalletFragment, "customerWalletFragmentTag").addToBackStack(null).commit();
            }
        });
        return v;
    }

    /**initializing the data*/
    private void init() {
        // Each breakdown amount falls back to "0" when null, so the formatter always gets a
        // numeric string; the same four values feed both the summary headers and the section
        // headers below.
        final String bonusPotWin = walletModel.getBonusPotWin() != null ? walletModel.getBonusPotWin() : "0";
        final String youEarned = walletModel.getYouEarned() != null ? walletModel.getYouEarned() : "0";
        final String freindEarned = walletModel.getFreindEarned() != null ? walletModel.getFreindEarned() : "0";
        final String friendOfFriendEarned = walletModel.getFriendsOfFreindEarned() != null ? walletModel.getFriendsOfFreindEarned() : "0";
        mYouEarnedHeader.setText(mContext.getString(R.string.you_small) + walletModel.getCurrencyAbbreviation() + " " + Utils.numberRoundingOff("0.00", youEarned));
        mFreindEarnedHeader.setText(mContext.getString(R.string.freinds_small) + walletModel.getCurrencyAbbreviation() + " " + Utils.numberRoundingOff("0.00", freindEarned));
        mFOFEarnedHeader.setText(mContext.getString(R.string.freinds_of_freinds_small) + walletModel.getCurrencyAbbreviation()+" " + Utils.numberRoundingOff("0.00", friendOfFriendEarned));
        mTotalEarnedHeader.setText(walletModel.getCurrencyAbbreviation() + " " + Utils.numberRoundingOff("0.00", walletModel.getTotalEarnedAmount()+""));
        new ConnectionManager(mContext);
        // The request is asynchronous, so the section headers below are filled at once from the
        // cached model while the lists stay empty until the reply.
        if (ConnectionManager.checkInternetConnection(mContext) == true) {
            callWebServiceForEarningDetails();
        } else {
            // Offline, the headers are still filled from the cached model; only the four lists and
            // their no-record labels keep their layout state.
            new PopUp(mContext).showAlertDialog(mContext, (mContext.getString(R.string.no_intenet_connection)), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }
        mBonusPotListViewHeaderTextView.setText(mContext.getString(R.string.bonus_pot));
        mBonusPotValueListViewHeaderTextView.setText(walletModel.getCurrencyAbbreviation() + " " + Utils.numberRoundingOff("0.00", bonusPotWin));
        mYouListViewHeaderTextView.setText(mContext.getString(R.string.you));
        mYouValueListViewHeaderTextView.setText(walletModel.getCurrencyAbbreviation() + " " + Utils.numberRoundingOff("0.00", youEarned));
        mFreindListViewHeaderTextView.setText(mContext.getString(R.string.freinds));
        mFreindValueListViewHeaderTextView.setText(walletModel.getCurrencyAbbreviation() + " " + Utils.numberRoundingOff("0.00", freindEarned));
        mFreindOfFriendsListViewHeaderTextView.setText(mContext.getString(R.string.freinds_of_freinds));
        mFreindOfFriendsValueListViewHeaderTextView.setText(walletModel.getCurrencyAbbreviation() + " " + Utils.numberRoundingOff("0.00", friendOfFriendEarned));
    }

    /*
    * call web service for earning details such as bonus pot,friend,friend of friend
    * */
    private void callWebServiceForEarningDetails() {
        CustomerServices.callServiceForUserTotalEarningDetails(mContext, sessionId, CustomerWalletReferralDetailsFragment.this);
    }

    private void registerIds() {

        mBackArrow = (ImageView) v.findViewById(R.id.wallet_referral_details_backArrow);
        mTotalEarnedHeader = (TextView) v.findViewById(R.id.referral_details_total_earned);
        mYouEarnedHeader = (TextView) v.findViewById(R.id.wallet_money_you_header);
        mFreindEarnedHeader = (TextView) v.findViewById(R.id.wallet_money_freind_header);
        mFOFEarnedHeader = (TextView) v.findViewById(R.id.wallet_money_FOF_header);

        // The selected state is set as soon as the headers are bound, before init gives them text.
        mYouEarnedHeader.setSelected(true);
        mFreindEarnedHeader.setSelected(true);
        mFOFEarnedHeader.setSelected(true);

        // Four lists, one per section; the callback fills each from the reply by a fixed index
        // rather than by this binding order.
        mBonusPotListView = (RecyclerView) v.findViewById(R.id.bonus_pot_list_view);
        mYouListView = (RecyclerView) v.findViewById(R.id.you_list_view);
        mFreindListView = (RecyclerView) v.findViewById(R.id.freinds_list_view);
        mFriendsOfFriendsListView = (RecyclerView) v.findViewById(R.id.freinds_of_freinds_list_view);


        mBonusPotListViewHeaderTextView = (TextView) v.findViewById(R.id.referral_templete_dark_tab_bonus_pot_business_name);
        mYouListViewHeaderTextView = (TextView) v.findViewById(R.id.referral_templete_dark_tab_you_business_name);
        mFreindListViewHeaderTextView = (TextView) v.findViewById(R.id.referral_templete_dark_tab_freind_business_name);
        mFreindOfFriendsListViewHeaderTextView = (TextView) v.findViewById(R.id.referral_templete_dark_tab_freinds_of_freinds_business_name);

        mBonusPotValueListViewHeaderTextView = (TextView) v.findViewById(R.id.referral_templete_dark_tab_bonus_pot_earned_value);
        mYouValueListViewHeaderTextView = (TextView) v.findViewById(R.id.referral_templete_dark_tab_you_earned_value);
        mFreindValueListViewHeaderTextView = (TextView) v.findViewById(R.id.referral_templete_dark_tab_freind_earned_value);
        mFreindOfFriendsValueListViewHeaderTextView = (TextView) v.findViewById(R.id.referral_templete_dark_tab_freinds_of_freinds_earned_value);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Finds a child fragment with id wallet_map and passes it to Utils.removeMapFragment; this
        // step is skipped once the activity is destroyed.
        if (!getActivity().isDestroyed()) {
            Utils.removeMapFragment(getActivity(), (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.wallet_map));
        }
    }

    @Override
    public void iCallBackMoneyModel(MoneyModel moneyModel) {

    }

    @Override
    public void iCallBackMoneyModelList(ArrayList<MoneyModel> moneyModel) {

    }

    /*callback for all the list views*/
    @Override
    public void iCallBackMoneyArrayListModels(ArrayList<ArrayList<MoneyModel>> moneyModels) {
        // The no-record labels are looked up on every reply instead of in registerIds, because
        // only this callback uses them.
        TextView mYouListViewNoRecordFoundTextView, mFreindListViewNoRecordFoundTextView, mFreindOfFriendsListViewNoRecordFoundTextView, mBonusPotListViewNoRecordFoundTextView;

        ArrayList<MoneyModel> moneyModelsTemp;
        mYouListViewNoRecordFoundTextView = (TextView) v.findViewById(R.id.you_list_view_no_record_found);
        mFreindListViewNoRecordFoundTextView = (TextView) v.findViewById(R.id.freinds_list_view_no_record_found);
        mFreindOfFriendsListViewNoRecordFoundTextView = (TextView) v.findViewById(R.id.freinds_of_freinds_list_view_no_record_found);
        mBonusPotListViewNoRecordFoundTextView = (TextView) v.findViewById(R.id.bonus_pot_list_view_no_record_found);

        // The reply must hold at least four lists, by position: 0 for the user's own earnings, 1
        // for friends, 2 for friends of friends and 3 for the bonus pot; with fewer, get throws
        // IndexOutOfBoundsException. For example, [[a, b], [], [c], []] fills the you and
        // friends-of-friends lists and shows the no-record labels for friends and bonus pot.
        if (moneyModels.get(0).size() > 0) {
            mYouListViewNoRecordFoundTextView.setVisibility(View.GONE);
            moneyModelsTemp = moneyModels.get(0);
            recylerViewLayoutManager = new LinearLayoutManager(mContext);
            mYouListView.setLayoutManager(recylerViewLayoutManager);
            WalletReferralDetailsAdapter adapter = new WalletReferralDetailsAdapter(mContext, moneyModelsTemp);
            mYouListView.setAdapter(adapter);
            // Each section gets a new adapter for every reply, and notifyDataSetChanged asks that
            // adapter to redraw right after it is attached.
            adapter.notifyDataSetChanged();
        } else {
            // An empty section only reveals its label; a list filled by an earlier reply keeps its
            // old adapter behind it.
            mYouListViewNoRecordFoundTextView.setVisibility(View.VISIBLE);
        }

        if (moneyModels.get(1).size() > 0) {
            mFreindListViewNoRecordFoundTextView.setVisibility(View.GONE);
            moneyModelsTemp = moneyModels.get(1);
            recylerViewLayoutManager = new LinearLayoutManager(mContext);
            mFreindListView.setLayoutManager(recylerViewLayoutManager);
            WalletReferralDetailsAdapter adapter = new WalletReferralDetailsAdapter(mContext, moneyModelsTemp);
            mFreindListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            mFreindListViewNoRecordFoundTextView.setVisibility(View.VISIBLE);
        }

        if (moneyModels.get(2).size() > 0) {
            mFreindOfFriendsListViewNoRecordFoundTextView.setVisibility(View.GONE);
            moneyModelsTemp = moneyModels.get(2);
            recylerViewLayoutManager = new LinearLayoutManager(mContext);
            mFriendsOfFriendsListView.setLayoutManager(recylerViewLayoutManager);
            WalletReferralDetailsAdapter adapter = new WalletReferralDetailsAdapter(mContext, moneyModelsTemp);
            mFriendsOfFriendsListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            mFreindOfFriendsListViewNoRecordFoundTextView.setVisibility(View.VISIBLE);
        }

        // The bonus pot comes from the last index, 3, although it is the first list bound in
        // registerIds.
        if (moneyModels.get(3).size() > 0) {
            mBonusPotListViewNoRecordFoundTextView.setVisibility(View.GONE);
            moneyModelsTemp = moneyModels.get(3);
            recylerViewLayoutManager = new LinearLayoutManager(mContext);
            mBonusPotListView.setLayoutManager(recylerViewLayoutManager);
            WalletReferralDetailsAdapter adapter = new WalletReferralDetailsAdapter(mContext, moneyModelsTemp);
            mBonusPotListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            mBonusPotListViewNoRecordFoundTextView.setVisibility(View.VISIBLE);
        }
    }


}
