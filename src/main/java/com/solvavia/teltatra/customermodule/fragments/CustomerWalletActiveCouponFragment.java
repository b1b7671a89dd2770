/*
 * Shows the customer's active wallet coupons as a paged list and fetches coupons around a map
 * position for a map listener. Each request goes through
 * webServiceForCategoryFilterLeftDrawerOption to CustomerServices, which answers through the
 * listener callbacks on this fragment. The list loads 10 items per page and requests the next page
 * when the user scrolls to the end. Map loads ask for up to 1000 items. Two flags,
 * mBranchListProcess and mBranchListMapProcess, decide whether a response is appended to the list
 * or passed to getMapDataListener. onCreateView must run before setCategory or any callback,
 * because it creates the tracker, the views and the list those methods use.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.Constants;
import com.solvavia.teltatra.Utility.GPSTracker;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.businessclasses.fragments.ShowMapViewForBranchFragment;
import com.solvavia.teltatra.businessclasses.interfaces.IDistancePinMapViewListener;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.customermodule.adapters.WalletActiveCouponsListAdapter;
import com.solvavia.teltatra.customermodule.interfaces.ILoadWalletMapDataListener;
import com.solvavia.teltatra.customermodule.models.WalletActiveCouponsModel;
import com.solvavia.teltatra.customermodule.services.CustomerServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for CustomerServices and for the list adapter. It also serves as a
 * camera and info-window listener for the shared GoogleMap.
 */
public class CustomerWalletActiveCouponFragment extends Fragment implements GoogleMap.OnInfoWindowClickListener,
        IDistancePinMapViewListener, ILoadWalletMapDataListener {
    /**
     * Sort key for the first list load in onCreateView.
     */
    private static final String TRANSACTIONID = "TRANSACTIONID";

    private GoogleMap mGoogleMap;
    private GPSTracker gpsTracker;
    private String selectedCategoryID, favStatus;
    private TextView noContentTextView;
    private RecyclerView mCouponListView;
    /**
     * Set true when a request is issued. It makes the next response go into the list, unless a map
     * load has also set mBranchListMapProcess.
     */
    private boolean mBranchListProcess = false;
    private WalletActiveCouponsListAdapter walletActiveCouponsListAdapter;
    private ArrayList<WalletActiveCouponsModel> activeCouponsListModels;
    LinearLayoutManager recylerViewLayoutManager;
    private Context mContext;
    /**
     * Written by the scroll listener on each scroll to work out whether the end of the list is
     * visible.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Count of list items already requested, sent as the page offset. It goes back to 0 on a new
     * filter and grows by 10 for each page received.
     */
    private int offset = 0;
    /**
     * Starts true, so scrolling cannot ask for a page before the first one arrives. The list
     * callback clears it, and the scroll listener sets it again as soon as it sends a request.
     */
    private boolean loadingMore = true;
    /**
     * These four fields hold the filters of the latest list query. Scroll paging reuses them so
     * later pages match the first.
     */
    private String mCurrentSelectedCategoriesIds;
    private String mCurrentFavorite;
    private String mCurrentSortBy;
    private String mCurrentSearchFor = "";
    /**
     * True while a map load is pending. The list callback then sends the response to
     * getMapDataListener instead of appending it.
     */
    private boolean mBranchListMapProcess = false;
    /**
     * Centre of the last map load. The camera listener measures each camera move from this point.
     */
    private Location mCurrentLocation;
    ImageView noContentImageView;
    RelativeLayout rl;
    private String sessionId;
    int pos = 0;
    /**
     * This field and customerWalletFragment are both set from the same constructor argument.
     */
    private ILoadWalletMapDataListener getMapDataListener;
    CustomerWalletFragment customerWalletFragment;
    /**
     * Leaves the context, map and listeners null, so the methods that use them need the other
     * constructor.
     */
    public CustomerWalletActiveCouponFragment() {
    }

    /**
     * sortBy is not stored. The first list load always sorts by TRANSACTIONID.
     */
    public CustomerWalletActiveCouponFragment(Context context, GoogleMap googleMap, String bCategoryId,
                                              String favStatus, String sortBy, CustomerWalletFragment loadWalletMapDataListener) {
        mContext = context;
        selectedCategoryID = bCategoryId;
        this.favStatus = favStatus;
        mGoogleMap = googleMap;
        getMapDataListener = loadWalletMapDataListener;
        customerWalletFragment = loadWalletMapDataListener;
    }

    /**
     * Starts a new list query for the given filters from offset 0, asking for 10 items. It needs
     * onCreateView to have run first, since it uses gpsTracker and activeCouponsListModels.
     * Without a location fix it only shows the location dialog and sends no request. Without a
     * connection it shows an alert and changes nothing.
     */
    public void setCategory(String bCategoryId, String favStatus, String sortBy, String searchFor) {
        ConnectionManager connectionManager = new ConnectionManager(mContext);
        if (connectionManager.checkInternetConnection(mContext)) {
            setCurrentStatusForScrollDown(bCategoryId, favStatus, sortBy, searchFor);
            offset = 0;
            if (gpsTracker.canGetLocation()) {
                webServiceForCategoryFilterLeftDrawerOption(bCategoryId, favStatus, gpsTracker.getLatitude(), gpsTracker.getLongitude(),
                        sortBy, 10, offset, searchFor, 0);
            } else {
                showSettingsAlertForLocationCompulsory(mContext, bCategoryId, favStatus, gpsTracker.getLatitude(), gpsTracker.getLongitude(),
                        sortBy, 10, offset, searchFor, 0);
            }
            // Emptying the list makes the page added in iCallBackWalletActiveCoupon start fresh
            // for the new filters rather than extend the old ones.
            activeCouponsListModels.clear();
        } else {
            PopUp popUp = new PopUp(mContext);
            popUp.showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection),
                    mContext.getString(R.string.you_dont_have_internet_connection), false);
        }
    }

    private void setCurrentStatusForScrollDown(String bCategoryId, String favStatus, String sortBy, String searchFor) {
        mCurrentSelectedCategoriesIds = bCategoryId;
        mCurrentFavorite = favStatus;
        mCurrentSortBy = sortBy;
        mCurrentSearchFor = searchFor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customer_wallet_active_coupon_fragment, container, false);
        // The session key is sent with every coupon request made by this fragment.
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        noContentTextView = (TextView) view.findViewById(R.id.active_coupons_no_contents_text_view);
        noContentTextView.setText("No active coupon found");
        noContentImageView = (ImageView) view.findViewById(R.id.active_coupons_no_content_ImageView);
        rl = (RelativeLayout) view.findViewById(R.id.no_RL);
        // Marks the first response as a list page.
        mBranchListProcess = true;
        gpsTracker = new GPSTracker(mContext);
        mCouponListView = (RecyclerView) view.findViewById(android.R.id.list);
        ConnectionManager connectionManager = new ConnectionManager(mContext);
        if (connectionManager.checkInternetConnection(mContext)) {
            // First load: category "0", the fragment's favorite status, sort TRANSACTIONID, empty
            // search, limit 10, offset 0 and isShowOnMap 0. The same values are stored so scroll
            // paging repeats them.
            setCurrentStatusForScrollDown("0", favStatus, TRANSACTIONID, "");
            if (gpsTracker.canGetLocation()) {
                webServiceForCategoryFilterLeftDrawerOption("0", favStatus, gpsTracker.getLatitude(), gpsTracker.getLongitude(),
                        TRANSACTIONID, 10, 0, "", 0);
            } else {
                showSettingsAlertForLocationCompulsory(mContext, "0", favStatus, gpsTracker.getLatitude(), gpsTracker.getLongitude(),
                        TRANSACTIONID, 10, 0, "", 0);
            }
        } else {
            PopUp popUp = new PopUp(mContext);
            popUp.showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection),
                    mContext.getString(R.string.you_dont_have_internet_connection), false);
        }
        // The list and offset are set here, and the list callback appends each page to this list.
        activeCouponsListModels = new ArrayList<>();
        offset = 0;
        // Requests the next page once the end of the list is reached
        mCouponListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // A page is requested when the first visible position plus the visible child count
                // reaches the item count. For example, 10 items with the first visible at 6 and 4
                // children shown gives 6 + 4 = 10, which triggers a request.
                visibleItemCount = recylerViewLayoutManager.getChildCount();
                totalItemCount = recylerViewLayoutManager.getItemCount();
                pastVisiblesItems = recylerViewLayoutManager.findFirstVisibleItemPosition();
                // Stops repeated requests while a page is loading, because onScrolled fires many
                // times during one fling.
                if (!loadingMore) {
                    if ((pastVisiblesItems + visibleItemCount) >= totalItemCount) {
                        // Sends the stored filters with the current offset and isShowOnMap 0, so
                        // the answer is handled as the next list page.
                        webServiceForCategoryFilterLeftDrawerOption(mCurrentSelectedCategoriesIds, mCurrentFavorite, gpsTracker.getLatitude(),
                                gpsTracker.getLongitude(), mCurrentSortBy, 10, offset, mCurrentSearchFor, 0);
                        loadingMore = true;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        return view;

    }

    /**
     * Requests coupons near the camera target with category "0", favorite "0", sort "Distance",
     * limit 1000, offset 0 and isShowOnMap 1. The target is kept as the new reference centre for
     * the camera listener.
     */
    private void doubleUseForMapLazyLoading(CameraPosition cameraPosition) {

        Location currentMapCentralLocation = new Location("");
        currentMapCentralLocation.setLatitude(cameraPosition.target.latitude);
        currentMapCentralLocation.setLongitude(cameraPosition.target.longitude);
        webServiceForCategoryFilterLeftDrawerOption("0", "0", cameraPosition.target.latitude, cameraPosition.target.longitude,
                "Distance", 1000, 0, "", 1);
        mCurrentLocation = currentMapCentralLocation;
        // These flags are set after the call because the call itself sets mBranchListProcess to
        // true. Resetting it to false here sends the answer to the map branch of the callback.
        mBranchListMapProcess = true;
        mBranchListProcess = false;

    }

    /**
     * Every coupon request made by this fragment passes through here, and each one marks the next
     * response as a list page. Note that the service takes its arguments in a different order:
     * latitude, limit, longitude, then offset.
     */
    private void webServiceForCategoryFilterLeftDrawerOption(String bCategoryId, String favStatus, double lat, double longi,
                                                             String sortBy, int limit, int offfset, String searchFor, int isShowOnMap) {
        mBranchListProcess = true;
        selectedCategoryID = "";
        CustomerServices.callServiceForCustomerCouponsList(mContext, bCategoryId, favStatus, lat, limit, longi, offfset, sortBy, searchFor,
                isShowOnMap, sessionId, this);
    }

    /**
     * Reloads map data when the camera moves far enough. The camera listener reads
     * mCurrentLocation, so a centre must be recorded first, for example by
     * setMethodForMapLazyLoading.
     */
    private void events() {
        if (mGoogleMap != null) {
            mGoogleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition position) {
                    CommonMethods commonMethods = new CommonMethods(mContext);
                    double distance = commonMethods.getDistanceBetweenTwoLocations(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(),
                            position.target.latitude, position.target.longitude);

                    // The map reloads only once the camera has moved more than
                    // Constants.googleMapDistanceToUpdateInMiles from the last loaded centre, so
                    // small pans do not trigger a request.
                    if (distance > Constants.googleMapDistanceToUpdateInMiles) {
                        if (mGoogleMap != null) {
                            // The camera is moved to the new position before the reload, and the
                            // reload records that position as the new centre.
                            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position));
                        }
                        doubleUseForMapLazyLoading(position);
                    }
                }
            });
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }


    /**
     * Opens the branch map view in the customer container and adds it to the back stack, so Back
     * returns to this list.
     */
    @Override
    public void callFragmentForMapView(Context context, String lat, String longi, String branchDescription,
                                       String firstName, String address) {
        ShowMapViewForBranchFragment showMapViewForBranchFragment = new ShowMapViewForBranchFragment(mContext, lat,
                longi, branchDescription, firstName, address);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.customer_replce_fragment,
                showMapViewForBranchFragment, "ShowMapViewForBranchFragmentTag1").addToBackStack(null).commit();
    }

    /**
     * A true flag with an adapter present refreshes the adapter from the current list. A false
     * flag, or no adapter yet, shows the empty-state views instead.
     */
    public void setListViewOnContainChange(boolean listViewNoChangeModel) {
        if (listViewNoChangeModel && walletActiveCouponsListAdapter != null) {
            walletActiveCouponsListAdapter.updateListViewOnContainChange(activeCouponsListModels);
        } else {
            noContentTextView.setVisibility(View.VISIBLE);
            noContentImageView.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
        }

    }

    public void setMethodForMapLazyLoading() {
        // A new local tracker is used here, not the gpsTracker field.
        GPSTracker gpsTracker = new GPSTracker(mContext);
        if (gpsTracker.canGetLocation()) {
            mCurrentLocation = gpsTracker.getLocation();
            // Centres the map on the device position at Constants.MAP_ZOOM_LEVEL and loads the
            // coupons around it.
            CameraPosition cameraPosition = new CameraPosition.Builder().target(
                    new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude())).zoom(Constants.MAP_ZOOM_LEVEL).build();
            doubleUseForMapLazyLoading(cameraPosition);
            if (mGoogleMap != null) {
                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }

        } else {
            // Without a fix, the tracker's last latitude and longitude become the reference
            // centre, so the camera listener still has a point to measure from.
            mCurrentLocation = new Location("");
            mCurrentLocation.setLatitude(gpsTracker.getLatitude());
            mCurrentLocation.setLongitude(gpsTracker.getLongitude());
            gpsTracker.showSettingsAlert(R.string.google_map_gps_location_enable_message);
        }
    }


    /**
     * Shows a non-cancellable location dialog. Settings opens the system location settings and No
     * dismisses it. No request is sent from this dialog.
     */
    public void showSettingsAlertForLocationCompulsory(final Context mContext, final String bCategoryId, final String favStatus,
                                                       final double lat, final double longi, final String sortBy,
                                                       final int limit, final int offfset, final String searchFor, final int isShowOnMap) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(R.string.location_service);
        alertDialog.setMessage(R.string.google_map_gps_location_enable_message);
        alertDialog.setCancelable(false);
        alertDialog.setNeutralButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks whether to reload. On Refresh it checks location with a new tracker and either resends
     * the given request or shows the location dialog.
     */
    public void showAlertForRefreshList(final String bCategoryId, final String favStatus, final double lat, final double longi,
                                        final String sortBy, final int limit, final int offfset, final String searchFor, final int isShowOnMap) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("Refresh Current Screen");
        alertDialog.setMessage("Do you want to refresh current screen ?");
        alertDialog.setNeutralButton("Refresh", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                GPSTracker gpsTracker = new GPSTracker(mContext);
                if (gpsTracker.canGetLocation()) {
                    webServiceForCategoryFilterLeftDrawerOption(bCategoryId, favStatus, lat, longi, sortBy, limit, offfset, searchFor, isShowOnMap);
                } else {
                    showSettingsAlertForLocationCompulsory(mContext, bCategoryId, favStatus, lat, longi, sortBy, limit, offfset, searchFor, isShowOnMap);
                }
            }
        });
        alertDialog.show();
    }


    /**
     * Each list page rebuilds the layout manager and adapter over the whole accumulated list. It
     * then scrolls to the first item of the page just added. For example, the first page moves
     * offset from 0 to 10 and scrolls to 0, and the second moves it to 20 and scrolls to 10.
     * Offset grows by 10 even when a page holds fewer items.
     */
    @Override
    public void iCallBackWalletActiveCoupon(ArrayList<WalletActiveCouponsModel> branches) {
        // Only list pages are appended. Map responses go to the map listener alone.
        if (mBranchListProcess && !mBranchListMapProcess) {
            activeCouponsListModels.addAll(branches);
            noContentTextView.setVisibility(View.GONE);
            noContentImageView.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
            // The scroll listener reads this field, so paging depends on it being set here after
            // the first page.
            recylerViewLayoutManager = new LinearLayoutManager(mContext);
            mCouponListView.setLayoutManager(recylerViewLayoutManager);
            walletActiveCouponsListAdapter = new WalletActiveCouponsListAdapter(mContext, activeCouponsListModels, "ActiveCoupons", this);
            mCouponListView.setAdapter(walletActiveCouponsListAdapter);
            walletActiveCouponsListAdapter.notifyDataSetChanged();
            offset += 10;
            mCouponListView.getLayoutManager().scrollToPosition(offset - 10);
            // Re-enables scroll paging now that this page has arrived.
            loadingMore = false;
            mBranchListProcess = false;
        } else if (!mBranchListProcess && mBranchListMapProcess) {
            // The map listener receives this response's coupons, and only when this response
            // has at least one item.
            if (branches.size() != 0) {
                getMapDataListener.getMapData(branches);
            }
            // With both flags false, a later response matches neither branch and is not used.
            mBranchListProcess = false;
            mBranchListMapProcess = false;
        }
    }

    /**
     * Opens the tapped coupon's details in the customer container, passing the wallet fragment on.
     * Back returns to this list.
     */
    @Override
    public void iCallBackWalletActiveCouponModel(WalletActiveCouponsModel walletActiveCouponsModel) {
        CustomerWalletActiveCouponsDetailsFragment customerWalletActiveCouponsDetailsFragment = new CustomerWalletActiveCouponsDetailsFragment(mContext,
                walletActiveCouponsModel, "Customer", customerWalletFragment);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.customer_replce_fragment,
                customerWalletActiveCouponsDetailsFragment, "customerWalletActiveCouponsDetailsFragmentTag").addToBackStack(null).commit();
    }

    /**
     * Shows the empty state only when no coupons have been gathered so far.
     */
    @Override
    public void iCallBack() {
        if (activeCouponsListModels.size() == 0) {
            noContentImageView.setVisibility(View.VISIBLE);
            noContentTextView.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Map results are passed to getMapDataListener from iCallBackWalletActiveCoupon, not handled
     * here.
     */
    @Override
    public void getMapData(List<WalletActiveCouponsModel> walletActiveCouponsModelList) {

    }
}
