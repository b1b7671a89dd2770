/*
 * Shows the customer's coupon history as a paged list that fetches ten entries at a time as the
 * user scrolls. Each request goes through webServiceForCategoryFilterLeftDrawerOption, and results
 * come back through the ILoadWalletMapDataListener callbacks. iCallBackWalletActiveCoupon appends
 * each page to one shared list, rebuilds the adapter and advances the offset. onScrolled then
 * replays the stored filter values with that offset to fetch the next page. Tapping an entry opens
 * a details fragment. When nothing has been collected, the empty-state views are shown.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.GPSTracker;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.adapters.WalletActiveCouponsListAdapter;
import com.solvavia.teltatra.customermodule.interfaces.ILoadWalletMapDataListener;
import com.solvavia.teltatra.customermodule.models.WalletActiveCouponsModel;
import com.solvavia.teltatra.customermodule.services.CustomerServices;

import java.util.ArrayList;
import java.util.List;

/**
 * setGoogleMapDataListener must be called before the first response is handled, because
 * iCallBackWalletActiveCoupon calls getMapDataListener without a null check.
 */
public class CustomerWalletCouponsHistoryFragment extends Fragment implements ILoadWalletMapDataListener {
    private RecyclerView couponHistoryListView;
    /**
     * Set true whenever a request is issued and false once a response has been shown, so the view
     * refresh in iCallBackWalletActiveCoupon runs only while a request is outstanding.
     */
    private boolean mBranchListProcess = false;
    /**
     * Starts true so scrolling cannot request a page before the first response has arrived and set
     * it to false.
     */
    private boolean loadingMore = true;
    /**
     * Paging offset for the next request: it grows by 10 for each handled response and is reset to
     * 0 when the filter changes.
     */
    private int offset = 0;

    private String mCurrentSearchFor = "", mCurrentOrderedBy = "DESC", sessionId;
    private Context mContext;

    private ArrayList<WalletActiveCouponsModel> activeCouponsListModels;

    int pos = 0;

    int visibleItemCount, totalItemCount, pastVisiblesItems;
    private ILoadWalletMapDataListener getMapDataListener;

    private String mCurrentSelectedCategoriesIds, mCurrentSortBy = "", mCurrentFavorite;
    private WalletActiveCouponsListAdapter walletActiveCouponsListAdapter;
    private TextView noContentTextView;
    ImageView noContentImageView;
    LinearLayoutManager recylerViewLayoutManager;
    RelativeLayout rl;
    CustomerWalletFragment customerWalletFragment;

    public CustomerWalletCouponsHistoryFragment() {
    }

    /**
     * The wallet fragment given here is passed on to the details fragment when an entry is tapped;
     * the no-argument constructor leaves it null.
     */
    public CustomerWalletCouponsHistoryFragment(CustomerWalletFragment customerWalletFragment) {
        this.customerWalletFragment = customerWalletFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    public void setGoogleMapDataListener(ILoadWalletMapDataListener getMapDataListener) {
        this.getMapDataListener = getMapDataListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.customer_wallet_active_coupon_fragment, container, false);
        // The session id is read once when the view is created and sent with every request,
        // including later pages.
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        couponHistoryListView = (RecyclerView) v.findViewById(android.R.id.list);
        noContentTextView = (TextView) v.findViewById(R.id.active_coupons_no_contents_text_view);
        noContentTextView.setText("No coupon history found");
        noContentImageView = (ImageView) v.findViewById(R.id.active_coupons_no_content_ImageView);

        rl = (RelativeLayout) v.findViewById(R.id.no_RL);

        mBranchListProcess = true;
        // When offline, no request is made and loadingMore stays true, so the scroll listener
        // never asks for more pages.
        if (new ConnectionManager(mContext).checkInternetConnection(mContext)) {

            webServiceForCategoryFilterLeftDrawerOption("0", "0",
                    "TransactionID", "DESC", 0, "", 0);

            setCurrentStatusForScrollDown("0", "0",
                    "TransactionID", "DESC", "");
        } else
            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);

        // Each response appends to this list, and the adapter displays this same list.
        activeCouponsListModels = new ArrayList<WalletActiveCouponsModel>();
        offset = 0;
        events();
        return v;
    }

    /**
     * Restarts the list with a new filter: the offset goes back to 0, a first page is requested,
     * and the new values are stored for paging.
     */
    public void setCategory(String selectedCategoryID, String favStatus, String distance, String searchFor) {
        if (new ConnectionManager(mContext).checkInternetConnection(mContext)) {
            String orderBy = "DESC";
            // Sorting by "FirstName" sorts ascending; every other sort key, such as
            // "TransactionID", sorts descending.
            if (distance.equals("FirstName"))
                orderBy = "ASC";
            offset = 0;
            webServiceForCategoryFilterLeftDrawerOption(selectedCategoryID, favStatus,
                    distance, orderBy, offset, searchFor, 0);
            setCurrentStatusForScrollDown(selectedCategoryID, favStatus, distance, orderBy, searchFor);
            // Drops the rows collected under the previous filter so the list holds only the new
            // results.
            activeCouponsListModels.clear();
        } else
            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
    }

    private void setCurrentStatusForScrollDown(String mCurrentSelectedCategoriesIds,
                                               String mCurrentFavorite, String mCurrentSortBy,
                                               String mCurrentOrderedBy, String mCurrentQuery) {
        this.mCurrentSelectedCategoriesIds = mCurrentSelectedCategoriesIds;
        this.mCurrentFavorite = mCurrentFavorite;
        this.mCurrentSearchFor = mCurrentQuery;
        this.mCurrentOrderedBy = mCurrentOrderedBy;
        this.mCurrentSortBy = mCurrentSortBy;
    }


    /**
     * The offset is sent as a decimal string (20 becomes "20") and the search text is trimmed
     * before sending.
     */
    private void webServiceForCategoryFilterLeftDrawerOption(String bCategoryId, String favStatus,
                                                             String sortBy, String orderBy, int offfset, String searchFor, int isShowOnMap) {
        mBranchListProcess = true;

        GPSTracker gpsTracker = new GPSTracker(mContext);
        CustomerServices.callServiceForCustomerCoupons(mContext, gpsTracker, bCategoryId, favStatus,
                "" + offfset, orderBy, sortBy, searchFor.trim(), sessionId, this);
    }

    private void events() {
        couponHistoryListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = recylerViewLayoutManager.getChildCount();
                totalItemCount = recylerViewLayoutManager.getItemCount();
                pastVisiblesItems = recylerViewLayoutManager.findFirstVisibleItemPosition();

                // While a page is in flight, scroll events are ignored. For example, with first
                // visible position 5, 5 children and 10 items, 5 + 5 >= 10 asks for the next page.
                if (loadingMore) {

                } else {
                    // Reached the end of the list: load the next page
                    if ((pastVisiblesItems + visibleItemCount) >= totalItemCount) {
                        webServiceForCategoryFilterLeftDrawerOption(mCurrentSelectedCategoriesIds, mCurrentFavorite,
                                mCurrentSortBy, mCurrentOrderedBy, offset, mCurrentSearchFor, 0);
                        // Blocks further scroll events from sending duplicate requests until the
                        // next handled response sets this back to false.
                        loadingMore = true;
                    }
                }
            }

        });

    }

    @Override
    public void getMapData(List<WalletActiveCouponsModel> activeCouponsListModels) {

    }

    @Override
    public void iCallBackWalletActiveCoupon(ArrayList<WalletActiveCouponsModel> walletActiveCouponsModels) {

        // Rows are appended before the mBranchListProcess check, so a response still adds its rows
        // to the list even when the view is not refreshed.
        activeCouponsListModels.addAll(walletActiveCouponsModels);

        if (mBranchListProcess) {
            noContentTextView.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
            noContentImageView.setVisibility(View.GONE);

            // A new layout manager and adapter are built on each handled page over the whole list,
            // which resets the scroll position; the scrollToPosition below moves the view back.
            recylerViewLayoutManager = new LinearLayoutManager(mContext);
            couponHistoryListView.setLayoutManager(recylerViewLayoutManager);
            walletActiveCouponsListAdapter = new WalletActiveCouponsListAdapter(mContext, activeCouponsListModels, "CouponHistory", this);
            couponHistoryListView.setAdapter(walletActiveCouponsListAdapter);
            walletActiveCouponsListAdapter.notifyDataSetChanged();
            // Assumes pages of 10: after the second page the offset is 20, the next request asks
            // for offset 20, and the view scrolls to position 10.
            offset = offset + 10;
            loadingMore = false;
            // Keep the view at the start of the newly loaded page
            couponHistoryListView.getLayoutManager().scrollToPosition(offset - 10);

            // Passes the full list collected so far, not just this page, to the map listener.
            getMapDataListener.getMapData(activeCouponsListModels);
            mBranchListProcess = false;
        }
    }

    @Override
    public void iCallBackWalletActiveCouponModel(WalletActiveCouponsModel walletActiveCouponsModel) {
        // The "Customer" flag and the wallet fragment are passed to the details screen along with
        // the tapped model.
        CustomerWalletCouponsHistoryDetailsFragment customerWalletCouponsHistoryDetailsFragment = new CustomerWalletCouponsHistoryDetailsFragment(mContext, walletActiveCouponsModel, "Customer", customerWalletFragment);
        // Replacing the container and adding to the back stack lets the back button return to this
        // list.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.customer_replce_fragment, customerWalletCouponsHistoryDetailsFragment, "customerWalletCouponsHistoryDetailsFragmentTag")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void iCallBack() {
        // The empty-state views are shown only when no rows have been collected, so a callback
        // after earlier pages have loaded leaves the list visible.
        if (activeCouponsListModels.size() == 0) {
            noContentTextView.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
            noContentImageView.setVisibility(View.VISIBLE);
        }
    }

}
