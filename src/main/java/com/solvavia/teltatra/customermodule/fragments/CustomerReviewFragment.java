/*
 * Lists the reviews of one deal in pages of ten through CustomerServices, and lets a customer add
 * a review in a dialog that registers this fragment as its refresh listener. The deal id and user
 * status come from the constructor and are kept across recreation in the saved instance state.
 * onCreateView resolves the session id and user type, requests the first page, and installs a
 * scroll listener that fetches the next page at the end of the list while loadingMore is false.
 * iCallBackCustomerReview appends each page, rebuilds the adapter and advances the offset, but
 * only while mReviewProcess, which each request sets, is true. onRefresh clears everything and
 * starts again from zero.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.businessclasses.interfaces.IRefreshListener;
import com.solvavia.teltatra.businessclasses.models.CustomerReviewsModel;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.adapters.CustomerReviewsListAdapter;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackCustomerReviewListener;
import com.solvavia.teltatra.customermodule.services.CustomerServices;

import java.util.ArrayList;

/**
 * shows the list of customer reviews for a deal.
 */
public class CustomerReviewFragment extends Fragment implements IRefreshListener, ICallBackCustomerReviewListener {

    private TextView noReviewFound;
    private ArrayList<CustomerReviewsModel> customerReviewsList;
    private View v;
    private RecyclerView listView;
    /**
     * Defaults to bUser, which onCreateView replaces with the session's stored user type; other
     * values such as customer or branchEmployee are kept as given.
     */
    private String userStatus = "bUser";
    private String sessionId;
    private String dealMasterID;
    private Context mContext;
    /**
     * Start index for the next scroll-triggered request; it grows by ten per non-empty page and
     * onRefresh resets it to zero.
     */
    private int offset = 0;
    int mStartRow = 0;
    int mEndRow = 10;
    CustomerReviewsListAdapter customerReviewsListAdapter;
    /**
     * Pending-request flag for the scroll listener; it starts true so no next page is requested
     * before the first page arrives.
     */
    private boolean loadingMore = true;
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    RecyclerView.Adapter recyclerViewAdapter;
    LinearLayoutManager recylerViewLayoutManager;
    /**
     * Set before each request and cleared once a callback is handled, so a callback changes the
     * view only when it answers a request.
     */
    private boolean mReviewProcess = false;
    private boolean mWalletFlag = false;
    int pos = 0;

    public CustomerReviewFragment() {

    }
    /**
     * Takes the context, the caller's user type and the deal whose reviews are shown.
     */
    public CustomerReviewFragment(Context mContext, String userTypeVisitor, String dealMasterID) {

        this.mContext = mContext;
        this.dealMasterID = dealMasterID;
        this.userStatus = userTypeVisitor;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the deal id and status only when the constructor did not supply them, as when
        // the fragment is recreated through the no-argument constructor with a saved state.
        if (mContext == null) mContext = getActivity();
        if (savedInstanceState != null && dealMasterID == null) {
            dealMasterID = savedInstanceState.getString("dealMasterID");
            userStatus = savedInstanceState.getString("userStatus");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore both values after recreation.
        outState.putString("dealMasterID", dealMasterID);
        outState.putString("userStatus", userStatus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.customer_reivew_fragment_layout, container, false);
        recylerViewLayoutManager = new LinearLayoutManager(mContext);

        // Branch employees use their own id from the session; every other status uses the general
        // key id.
        if (userStatus.equalsIgnoreCase("branchEmployee")) {
            sessionId = ApplicationController.getSessionManager(mContext).getKeyBranchEmployeeId();
        } else {
            sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        }

        // bUser is replaced by the stored type, so the later customer checks see the session's
        // real role.
        if(userStatus.equalsIgnoreCase("bUser")){
            userStatus = ApplicationController.getSessionManager(mContext).getKeyUserType();
        }

        ImageView mAddReviewButton = (ImageView) v.findViewById(R.id.addReviewButton);
        Button mBackButton = (Button) v.findViewById(R.id.review_Back_ButtonId);
        noReviewFound = (TextView) v.findViewById(R.id.noReviewFound);
        listView = (RecyclerView) v.findViewById(R.id.list);
        noReviewFound.setVisibility(View.GONE);
        // Asks for rows from index 0; the reply arrives through iCallBackCustomerReview.
        callServiceForReviewList(0);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        // Only customers see the add button, and the click handler checks the status again before
        // opening the dialog.
        if (!userStatus.equalsIgnoreCase("customer")) {
            mAddReviewButton.setVisibility(View.GONE);
        }
        // An empty adapter, so onRefresh can notify it before any page has loaded; it is replaced
        // when the first non-empty page arrives.
        customerReviewsListAdapter = new CustomerReviewsListAdapter();
        mAddReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userStatus.equalsIgnoreCase("customer")) {
                    AddCustomerReviewsFragment addCustomerReviewsFragment = new AddCustomerReviewsFragment(mContext, dealMasterID);
                    // The dialog cannot be dismissed by back or an outside tap, and it receives
                    // this fragment as its refresh listener.
                    addCustomerReviewsFragment.setCancelable(false);
                    addCustomerReviewsFragment.setRefreshScreenListener(CustomerReviewFragment.this);
                    addCustomerReviewsFragment.show(getActivity().getSupportFragmentManager(), "Redeem Coupon");
                }
            }
        });

        customerReviewsList = new ArrayList<>();
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                visibleItemCount = recylerViewLayoutManager.getChildCount();
                totalItemCount = recylerViewLayoutManager.getItemCount();
                pastVisiblesItems = recylerViewLayoutManager.findFirstVisibleItemPosition();
                if (!loadingMore) {
                    // Same threshold as the notifications list: first visible position plus
                    // on-screen count >= total.
                    if ((pastVisiblesItems + visibleItemCount) >= totalItemCount) {
                        // Uses the field offset, which already points past the rows shown, for
                        // example 10 after the first page.
                        callServiceForReviewList(offset);
                        loadingMore = true;
                    }
                }
            }
        });
        return v;
    }

    /**
     * Marks a request as pending for the callback, then sends the deal id, offset, session id and
     * status to the review service.
     */
    private void callServiceForReviewList(int offset) {
        mReviewProcess = true;
        CustomerServices.callServiceForDealReview(mContext, dealMasterID, offset, sessionId, userStatus, CustomerReviewFragment.this);
    }

    public void setWaleetFlag(boolean waleetFlag) {
        mWalletFlag = waleetFlag;
    }

    /**
     * Restarts paging: the offset goes back to zero, the list is emptied and the current adapter
     * is notified so old rows disappear, then the first page is requested again.
     */
    @Override
    public void onRefresh() {
        offset = 0;
        customerReviewsList.clear();
        customerReviewsListAdapter.notifyDataSetChanged();
        callServiceForReviewList(0);
    }
    @Override
    public void iCallBackCustomerReview(ArrayList<CustomerReviewsModel> customerReviewsModels) {
        customerReviewsList.addAll(customerReviewsModels);

        if (mReviewProcess) {
            // An empty list after appending means the deal has no reviews at all; loadingMore
            // stays true, so scrolling sends no further requests.
            if (customerReviewsList.size() == 0) {
                noReviewFound.setVisibility(View.VISIBLE);
                noReviewFound.setText(R.string.noReviewFoundForThisDeal);
                loadingMore = true;
            } else {
                noReviewFound.setVisibility(View.GONE);
                // The layout manager and adapter are rebuilt over the full list each time. Offset
                // then goes from 0 to 10 with a scroll to row 0, or from 10 to 20 with a scroll to
                // row 10, the first row of the new page.
                recylerViewLayoutManager = new LinearLayoutManager(mContext);
                listView.setLayoutManager(recylerViewLayoutManager);
                customerReviewsListAdapter = new CustomerReviewsListAdapter(mContext, customerReviewsList, getActivity().getSupportFragmentManager());
                listView.setAdapter(customerReviewsListAdapter);
                customerReviewsListAdapter.notifyDataSetChanged();
                offset = offset + 10;
                listView.getLayoutManager().scrollToPosition(offset - 10);
                // Re-enables the next-page trigger in the scroll listener.
                loadingMore = false;
            }
            // Cleared so that a later callback without a new request leaves the view unchanged.
            mReviewProcess = false;
        }
    }
}
