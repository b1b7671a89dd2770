/*
 * Shows the customer's wallet money summary. On view creation it reads the session key and binds
 * its views, then, when a connection is available, sends two asynchronous requests, one for wallet
 * details and one for top earners, with itself as the listener for both. Each request sets its own
 * in-progress flag, and the matching callback updates the screen only while that flag is set, then
 * clears it. The wallet reply is cached in walletModel and mCurrencyCode, which the two tap
 * handlers pass on to the load-wallet and referral-details screens. The top-earners reply is shown
 * in a RecyclerView, with a row for the user appended at the end.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.adapters.TopEarnersListAdapters;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackMoneyListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackWalletListener;
import com.solvavia.teltatra.customermodule.models.MoneyModel;
import com.solvavia.teltatra.customermodule.models.WalletModel;
import com.solvavia.teltatra.customermodule.services.CustomerServices;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;

/** This class handles the UI. Performs operation like loading Wallet money.*/
public class CustomerWalletMoneyFragment extends Fragment implements ICallBackMoneyListener, ICallBackWalletListener {
    /**
     * Root view inflated in onCreateView; registerIds and both callbacks look up or write to its
     * children, so it must be set before they run.
     */
    private View v;
    /**
     * Supplied only by the two-argument constructor; the no-argument constructor leaves it null,
     * yet the session lookup, string resources and service calls all read it.
     */
    private Context mContext;
    private TextView mLoadedAmount;
    private TextView mTotalEarnedTextView;
    private TextView mTotalAvailable;
    private TextView mYouEarnedHeader, mFriendEarnedHeader, mFOFEarnedHeader;
    private RelativeLayout mLoadedAmountRelativeLayout;
    private LinearLayout mTotalSavedRelativeLayout;
    private RecyclerView mTopEarnersListView;
    RecyclerView.LayoutManager recylerViewLayoutManager;
    /**
     * Set just before each request and cleared by its callback; a callback that arrives while its
     * flag is false changes nothing.
     */
    private boolean mMoneyWalletProcess = false;
    private boolean mMoneyTopEarnersProcess = false;
    /**
     * Starts as an empty model so the tap handlers have an object before any reply;
     * iCallBackWallet replaces it with the server's model.
     */
    private WalletModel walletModel = new WalletModel();
    private String sessionId;
    /**
     * Currency abbreviation from the last wallet reply, prefixed to the amounts and passed to the
     * load-wallet screen; null until that reply arrives.
     */
    private String mCurrencyCode;
    /**
     * Parent wallet fragment, handed on unchanged to each screen opened from here.
     */
    CustomerWalletFragment customerWalletFragment;

    public CustomerWalletMoneyFragment() {
    }

    public CustomerWalletMoneyFragment(Context context, CustomerWalletFragment customerWalletFragment) {
        mContext = context;
        this.customerWalletFragment = customerWalletFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: sessionId must be read before init, which sends it with both requests,
        // and registerIds must bind the views before init and registerEvents use them.
        v = inflater.inflate(R.layout.customer_wallet_money_fragment_layout, container, false);
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        registerIds();
        init();
        registerEvents();
        return v;
    }

    private void registerEvents() {
        mLoadedAmountRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the wallet reply arrives this passes the default model's values, so the
                // load screen can open with an unset balance and a null currency.
                if (walletModel != null) {
                    CustomerWalletLoadWalletFragment loadWalletFragment = new CustomerWalletLoadWalletFragment(mContext, walletModel.getTotalBalance(), mCurrencyCode,customerWalletFragment);
                    // Replaces the shared customer_replce_fragment container and adds the step to
                    // the back stack, so back returns to this screen.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.customer_replce_fragment, loadWalletFragment, "IN_APP_FRAGMENT").addToBackStack("one").commit();
                } else {
                    Toast.makeText(mContext, R.string.failed_to_connect, Toast.LENGTH_LONG).show();
                }
            }
        });
        mTotalSavedRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (walletModel != null) {
                    // The referral screen receives the whole cached model and fills its headers
                    // from it without fetching the wallet again.
                    CustomerWalletReferralDetailsFragment customerWalletReferralDetailsFragment = new CustomerWalletReferralDetailsFragment(mContext, walletModel,customerWalletFragment);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.customer_replce_fragment, customerWalletReferralDetailsFragment, "customerWalletReferralDetailsFragmentTag").addToBackStack("one").commit();
                } else {
                    Toast.makeText(mContext, R.string.failed_to_connect, Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    private void registerIds() {
        mLoadedAmount = (TextView) v.findViewById(R.id.loadedAmmount_value);
        mTotalEarnedTextView = (TextView) v.findViewById(R.id.totalSaved_value);
        mTotalAvailable = (TextView) v.findViewById(R.id.totalAvailable_value);
        mLoadedAmountRelativeLayout = (RelativeLayout) v.findViewById(R.id.loadedAmmountRL);
        mTotalSavedRelativeLayout = (LinearLayout) v.findViewById(R.id.completeTotalSavedRL);
        mTopEarnersListView = (RecyclerView) v.findViewById(R.id.topEarnersListView);
        mYouEarnedHeader = (TextView) v.findViewById(R.id.wallet_money_you_header);
        mFriendEarnedHeader = (TextView) v.findViewById(R.id.wallet_money_freind_header);
        mFOFEarnedHeader = (TextView) v.findViewById(R.id.wallet_money_FOF_header);


    }

    /** initializing the data */
    private void init() {
        // The selected state is set before any text arrives; a TextView uses it, among other
        // things, to run marquee scrolling when its layout enables that.
        mYouEarnedHeader.setSelected(true);
        mFriendEarnedHeader.setSelected(true);
        mFOFEarnedHeader.setSelected(true);
        new ConnectionManager(mContext);
        // Offline, neither request is sent, so both flags stay false, the views keep their layout
        // defaults, and only an alert is shown.
        if (ConnectionManager.checkInternetConnection(mContext) == true) {
            // Both requests are sent back to back, and their replies may arrive in either order.
            loadWalletDetails();
            loadTopEarnersList();
        } else {
            new PopUp(mContext).showAlertDialog(mContext, (mContext.getString(R.string.no_intenet_connection)), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }
    }

    private void loadTopEarnersList() {
        mMoneyTopEarnersProcess = true;
        CustomerServices.callServiceForTopEarners(mContext, sessionId, CustomerWalletMoneyFragment.this );
    }

    private void loadWalletDetails() {
        mMoneyWalletProcess = true;
        CustomerServices.callServiceForGetUserMoneyDetails(mContext, sessionId, CustomerWalletMoneyFragment.this );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (!getActivity().isDestroyed()) {
            // Finds a child fragment with id wallet_map and passes it to Utils.removeMapFragment;
            // this step is skipped once the activity is destroyed.
            Utils.removeMapFragment(getActivity(), (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.wallet_map));
        }
    }

    @Override
    public void iCallBackMoneyModel(MoneyModel moneyModel) {

    }

    /*
    * Call back method to get Top Earners from Api
    * */
    @Override
    public void iCallBackMoneyModelList(ArrayList<MoneyModel> moneyModelArrayList) {
        // The user's own row is built from walletModel as it is when this reply arrives, with "0"
        // when total earned is null, so its amount depends on whether the wallet reply was applied
        // first.
        if (mMoneyTopEarnersProcess) {
            MoneyModel moneyModel = new MoneyModel();
            moneyModel.setAmount(walletModel.getTotalEarnedAmount() != null ? walletModel.getTotalEarnedAmount() + "" : "0");
            moneyModel.setCurrencyAbrrevation(walletModel.getCurrencyAbbreviation());
            moneyModel.setFirstName("You");
            moneyModel.setNickName("");
            // Appended after the server's entries, so the user appears last; the list passed in by
            // the service is modified in place.
            moneyModelArrayList.add(moneyModel);
            // A fresh layout manager and adapter are created for each reply instead of updating an
            // existing adapter.
            recylerViewLayoutManager = new LinearLayoutManager(mContext);
            mTopEarnersListView.setLayoutManager(recylerViewLayoutManager);
            TopEarnersListAdapters topEarnersListAdapters = new TopEarnersListAdapters(mContext, moneyModelArrayList);
            mTopEarnersListView.setAdapter(topEarnersListAdapters);
            mMoneyTopEarnersProcess = false;
        }
    }

    @Override
    public void iCallBackMoneyArrayListModels(ArrayList<ArrayList<MoneyModel>> moneyModelArrayList) {

    }


    @Override
    public void iCallBackWallet(WalletModel walletModel) {
        if (mMoneyWalletProcess) {
            // Cached so that later taps forward the values from this reply.
            this.walletModel = walletModel;
            mCurrencyCode = walletModel.getCurrencyAbbreviation();
            // Null breakdown amounts fall back to "0" before formatting with the 0.00 pattern; the
            // loaded, earned and available totals are passed as they come.
            String youEarned = walletModel.getYouEarned()!=null?walletModel.getYouEarned():"0";
            String friendEarned=walletModel.getFreindEarned()!=null?walletModel.getFreindEarned():"0";
            String friendsOfFriendseEarned=walletModel.getFriendsOfFreindEarned()!=null?walletModel.getFriendsOfFreindEarned():"0";
            mYouEarnedHeader.setText(mContext.getString(R.string.you_small) + mCurrencyCode +" "+ Utils.numberRoundingOff("0.00", youEarned));
            mFriendEarnedHeader.setText(mContext.getString(R.string.freinds_small) + mCurrencyCode +" "+Utils.numberRoundingOff("0.00", friendEarned));
            mFOFEarnedHeader.setText(mContext.getString(R.string.freinds_of_freinds_small) + mCurrencyCode +" "+ Utils.numberRoundingOff("0.00", friendsOfFriendseEarned));
            mLoadedAmount.setText(walletModel.getCurrencyAbbreviation() +" "+ Utils.numberRoundingOff("0.00", walletModel.getTotalLoadedAmount()));
            mTotalEarnedTextView.setText(mCurrencyCode+" "+ Utils.numberRoundingOff("0.00", walletModel.getTotalEarnedAmount()));
            mTotalAvailable.setText(mCurrencyCode +" "+ Utils.numberRoundingOff("0.00", walletModel.getTotalBalance()));
            mMoneyWalletProcess = false;
        }


    }


}
