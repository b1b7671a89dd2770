/*
 * Shows a list of business coupons that loads ten rows at a time, with a left drawer of category
 * filters and a right drawer that holds a Google map of branches. Every request goes through
 * webServiceCouponsList to BusinessServices, and each reply comes back in iCallBackBusinessList.
 * There the mBranchListProcess and mBranchListMapProcess flags decide whether the reply fills the
 * list or draws map markers. setCurrentStatusForScrollDown keeps the filter in use so the scroll
 * listener can fetch later pages with the same settings, while offset and loadingMore track the
 * paging. onCreateView must call registerIds before initializeMap and registerEvents, because both
 * use the views it looks up.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.Constants;
import com.solvavia.teltatra.Utility.GPSTracker;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.UtilityMethods;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businessclasses.adapters.BusinessCouponsBusinessListAdapter;
import com.solvavia.teltatra.customermodule.adapters.BusinessCouponsLeftDrawerListViewAdapter;
import com.solvavia.teltatra.businessclasses.interfaces.IDistancePinMapViewListener;
import com.solvavia.teltatra.businessclasses.interfaces.IRefreshListener;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businessclasses.models.CategoryModel;
import com.solvavia.teltatra.businessclasses.services.BusinessServices;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.businesslogic.DatabaseHandler;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackBusinessListListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackViewListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as the listener for its own adapters, the search box, map info windows and the service
 * reply, so every callback here works on the same shared fields.
 */
public class BusinessCouponFragment extends Fragment implements IRefreshListener, ICallBackViewListener, ICallBackBusinessListListener, SearchView.OnQueryTextListener, GoogleMap.OnInfoWindowClickListener, IDistancePinMapViewListener {
    /**
     * Layouts leftRL,rightRL;
     */
    private RelativeLayout leftRL, rightRL;

    /**
     * ImageView rightBtn,leftBtn;
     */
    private ImageView rightBtn, leftBtn;
    /**
     * RelativeLayout mFavoritesOnlyButton,mA_ZFilterButton,mNearByButton;
     */
    private RelativeLayout mFavoritesOnlyButton, mA_ZFilterButton, mNearByButton;
    /**
     * ImageView mProductGroupSearchIcon,mAZYellowCircle,mNearByYellowCircle;
     */
    private ImageView mProductGroupSearchIcon, mAZYellowCircle, mNearByYellowCircle;
    /**
     * DrawerLayout drawerLayout;
     */
    private DrawerLayout drawerLayout;
    /**
     * ListView testListView;
     */
    private ListView testListView;
    /**
     * Boolean value mBranchListProcess =false;
     */
    private boolean mBranchListProcess = false;
    /**
     * BusinessCouponsBusinessListAdapter businessCouponsBusinessListAdapter;
     */
    private BusinessCouponsBusinessListAdapter businessCouponsBusinessListAdapter;
    /**
     * BusinessCouponsLeftDrawerListViewAdapter businessCouponsLeftDrawerListViewAdapter;
     */
    private BusinessCouponsLeftDrawerListViewAdapter businessCouponsLeftDrawerListViewAdapter;
    /**
     * ArrayList<CategoryModel> categoryList;
     */
    ArrayList<CategoryModel> categoryList;
    /**
     * String selectedCategoryID="";
     */
    private String selectedCategoryID = "";
    /**
     * String sessionId;
     */
    private String sessionId;
    /**
     * GoogleMap googleMap;
     */
    private GoogleMap googleMap;
    /**
     * Double latitude = 0.0;longitude = 0.0;
     */
    private double latitude, longitude;
    /**
     * View v;
     */
    private View v;
    /**
     * SearchView search_view;
     */
    private SearchView search_view;
    /**
     * LatLng longPressedLatLng;
     */
    private LatLng longPressedLatLng;
    /**
     * boolean[] valStatus;
     */
    private boolean[] valStatus;
    /**
     * RecyclerView mCouponListView;
     */
    private RecyclerView mCouponListView;
    /**
     * LinearLayoutManager recylerViewLayoutManager;
     */
    LinearLayoutManager recylerViewLayoutManager;
    /**
     * boolean mBranchCouponsListProcess=false,loadingMore = true;
     */
    private boolean mBranchCouponsListProcess = false, loadingMore = true;
    /**
     * Bolean mBranchListMapProcess = false;
     */
    private boolean mBranchListMapProcess = false;
    /**
     * int offset = 0, visibleItemCount, totalItemCount, pastVisiblesItems;
     */
    private int offset = 0;
    /**
     * Scratch values filled on each scroll event from the layout manager; they are read only
     * inside onScrolled.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * int pos = 0;
     */
    int pos = 0;
    /**
     * String mPersonType;
     */
    private String mPersonType, mCurrentSelectedCategoriesIds, mCurrentFavorite, mCurrentSortBy, mCurrentQuery;
    /**
     * ArrayList<BusinessListModel> businessListModels;
     */
    private ArrayList<BusinessListModel> businessListModels;
    /**
     * Context mContext;
     */
    private Context mContext;
    /**
     * String DISTANCE ="Distance";
     */
    private static final String DISTANCE = "Distance";
    /**
     * TextView noContentTextView;
     */
    private TextView noContentTextView;
    /**
     * ImageView noContentImageView;rightCloseDrawer;
     */
    private ImageView noContentImageView;
    /**
     * Button inside the map drawer; its click closes the drawer and rebuilds the screen as a new
     * fragment.
     */
    ImageView rightCloseDrawer;
    /**
     * RelativeLayout rl;
     */
    private RelativeLayout rl;
    /**
     * int id;
     */
    int id;
    /**
     * Location mCurrentLocation;
     */
    private Location mCurrentLocation;

    /**
     * default constructor
     */
    public BusinessCouponFragment() {
    }

    /**
     * Instantiates a new Business coupon fragment.
     *
     * @param context the context
     * @param bUser   the b user
     */
    public BusinessCouponFragment(Context context, String bUser) {
        // The stored context is used for every service, database and GPS call instead of
        // getActivity(); the no-argument constructor leaves it and mPersonType null.
        mContext = context;
        // Compared case-insensitively with "customer" in callFragmentForMapView to choose which
        // container the map fragment replaces.
        mPersonType = bUser;
    }

    @Override
    public void onResume() {
        // Turns the map's my-location layer on while the fragment is visible; onPause turns it off
        // again.
        super.onResume();
        if (googleMap != null) {
            try {
                // setMyLocationEnabled throws SecurityException when location permission is not
                // granted, and here that exception is swallowed so the screen still opens.
                googleMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (googleMap != null) {
            // Stops the location layer while the fragment is hidden.
            googleMap.setMyLocationEnabled(false);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the category rows from the local database; init later reads them again and
        // rebuilds the drawer adapter with its own list.
        categoryList = (ArrayList<CategoryModel>) DatabaseHandler.getInstance(mContext).getAllContacts();
        boolean[] val = new boolean[categoryList.size()];
        Arrays.fill(val, false);
        // This adapter is replaced in init, which builds a new one and sets it on the category
        // ListView.
        businessCouponsLeftDrawerListViewAdapter = new BusinessCouponsLeftDrawerListViewAdapter(mContext, categoryList);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is kept in the field v so registerIds can look up child views through
        // it.
        v = inflater.inflate(R.layout.business_coupons_fragment_layout, container, false);
        // The session key is sent with every coupon request in webServiceCouponsList, so it must
        // be read before init fires the first request.
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        // Must come before initializeMap, because init, which initializeMap calls, uses the
        // drawer, list and button views found here.
        registerIds();
        initializeMap();
        registerEvents();

        return v;

    }

    /**
     * Web service coupons list.
     *
     * @param bCategoryId the b category id
     * @param favStatus   the fav status
     * @param lat         the lat
     * @param longi       the longi
     * @param sortBy      the sort by
     * @param offfset     the offfset
     * @param limit       the limit
     * @param query       the query
     * @param isShowOnMap the is show on map
     */
    private void webServiceCouponsList(String bCategoryId, String favStatus, double lat, double longi, String sortBy, int offfset, int limit, String query, int isShowOnMap) {
        // Marks the coming reply as a list page; doubleUseForMapLazyLoading resets this to false
        // right after the call so its reply goes down the map path instead.
        mBranchListProcess = true;
        // The fragment passes itself as the callback, so the results arrive in
        // iCallBackBusinessList and an empty result is reported through iCallBack.
        BusinessServices.callServiceForCouponsList(sessionId, mContext, bCategoryId, favStatus, lat, longi, sortBy, offfset, limit, query, isShowOnMap, this);
    }

    /**
     * register events
     */
    private void registerEvents() {
        // Submitting a query runs onQueryTextSubmit; typing alone does nothing, because
        // onQueryTextChange returns false.
        search_view.setOnQueryTextListener(this);
        /**
         * event for on scrool state changes
         */
        mCouponListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging trigger: the first visible position plus the number of visible children
                // reaches the item count. For example, with 10 items, 5 on screen and the first
                // visible at 5, 5 + 5 = 10 >= 10, so the next 10 are requested at the current
                // offset.
                visibleItemCount = recylerViewLayoutManager.getChildCount();
                totalItemCount = recylerViewLayoutManager.getItemCount();
                pastVisiblesItems = recylerViewLayoutManager.findFirstVisibleItemPosition();
                // loadingMore stays true from the moment a page is requested until
                // iCallBackBusinessList handles the reply, so continued scrolling cannot request
                // the same offset twice.
                if (!loadingMore) {
                    if ((pastVisiblesItems + visibleItemCount) >= totalItemCount) {
                        // Each page uses a fresh GPS reading, so later pages are sorted by
                        // distance from where the device is now.
                        GPSTracker gpsTracker=new GPSTracker(mContext);
                        webServiceCouponsList(mCurrentSelectedCategoriesIds,mCurrentFavorite , gpsTracker.getLatitude(), gpsTracker.getLongitude(), mCurrentSortBy, offset, 10, mCurrentQuery, 0);
                        // Raised after the call so further scroll events are ignored until the
                        // list reply sets it back to false.
                        loadingMore = true;
                    }
                }

            }
        });

        /**
         * clicklistner for leftBtn
         */
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one drawer is shown at a time: the map drawer closes before the filter
                // drawer opens.
                if (drawerLayout.isDrawerOpen(rightRL)) {
                    drawerLayout.closeDrawer(rightRL);
                }
                drawerLayout.openDrawer(leftRL);

            }
        });
        /**
         * clicklistner for rightCloseDrawer
         */
        rightCloseDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing unless the map drawer is open.
                if (drawerLayout.isDrawerOpen(rightRL)) {
                    drawerLayout.closeDrawer(rightRL);
                    // Emptied before the replacement so the old list no longer holds results while
                    // the new fragment loads its own.
                    businessListModels.clear();
                    // The new fragment is always built as a "customer" screen, whatever
                    // mPersonType this one had.
                    BusinessCouponFragment customerCouponsFragment = new BusinessCouponFragment(mContext, "customer");
                    // Added to the back stack, so pressing Back returns to this fragment.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.business_replace_fragment, customerCouponsFragment, "customerCouponsFragment").addToBackStack(null).commit();


                }

            }
        });
        /**
         * clicklistner for rightBtn
         */
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: one tap closes an open map drawer, and another reopens it and
                // reloads the map.
                if (drawerLayout.isDrawerOpen(rightRL)) {
                    drawerLayout.closeDrawer(rightRL);

                } else {
                    drawerLayout.openDrawer(rightRL);
                    // Removes the old markers before the new user marker and branch markers are
                    // added.
                    googleMap.clear();
                    GPSTracker gpsTracker = new GPSTracker(mContext);
                    // check if GPS enabled
                    if (gpsTracker.canGetLocation()) {
                        // If GPS cannot give a location, latitude and longitude keep their last
                        // values, which are 0.0 until a reading has been taken.
                        latitude = gpsTracker.getLatitude();
                        longitude = gpsTracker.getLongitude();


                    } else {
                        new PopUp(mContext).showSettingsAlert(mContext);

                    }

                    // Draggable rose marker at the user's position, set apart from the branch
                    // markers that loadMapData adds.
                    MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(true);
                    marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
                    googleMap.addMarker(marker);

                    // Keeps the marker position, which is then passed to
                    // Utils.getAddressFromLatLong.
                    longPressedLatLng = marker.getPosition();
                    // get address from lat long
                    Utils.getAddressFromLatLong(getActivity(), longPressedLatLng);
                    //zoom level
                    CameraPosition camPos = new CameraPosition.Builder()
                            .target(new LatLng(latitude, longitude))    //Centre of the Map
                            .zoom(Constants.MAP_ZOOM_LEVEL)                   //zoom  level
                            .build();
                    // Requests up to 1000 branches around this centre for the map and records the
                    // centre as mCurrentLocation, which the camera listener measures its distance
                    // from.
                    doubleUseForMapLazyLoading(camPos);
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camPos));
                    try {
                        googleMap.setMyLocationEnabled(true);
                    } catch (SecurityException e) {
                    }
                    googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    googleMap.getUiSettings().setZoomControlsEnabled(true);
                    googleMap.getUiSettings().setZoomGesturesEnabled(true);
                    googleMap.getUiSettings().setCompassEnabled(false);
                    // googleMap has already been used above, so this toast is reached only if the
                    // map stays null at this point.
                    if (googleMap == null) {
                        Toast.makeText(mContext,
                                "Sorry! unable to create maps", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });
        /**
         * clicklistner for productGroupSearchIcon
         */
        mProductGroupSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Applying the filter closes the drawer whether or not any category is selected.
                drawerLayout.closeDrawer(leftRL);
                if (selectedCategoryID != null && !selectedCategoryID.equals("")) {
                    // Drops the trailing comma added in onItemClick, so a selection built as
                    // "3,7," is sent as "3,7".
                    selectedCategoryID = selectedCategoryID.substring(0, selectedCategoryID.length() - 1);
                    mBranchListProcess = true;
                    // The old size is read before clearing because notifyItemRangeRemoved needs
                    // the number of rows that were removed.
                    int size = businessListModels.size();
                    businessListModels.clear();
                    if (businessCouponsBusinessListAdapter != null)
                        businessCouponsBusinessListAdapter.notifyItemRangeRemoved(0, size);
                    // The empty-state views stay visible until a list reply hides them.
                    noContentTextView.setVisibility(View.VISIBLE);
                    noContentImageView.setVisibility(View.VISIBLE);
                    rl.setVisibility(View.VISIBLE);
                    // Saves this category filter so scrolling down requests the next pages with
                    // the same categories.
                    setCurrentStatusForScrollDown(selectedCategoryID, "0", DISTANCE, "");
                    GPSTracker gpsTracker = new GPSTracker(mContext);
                    webServiceCouponsList(selectedCategoryID, "0", gpsTracker.getLatitude(), gpsTracker.getLongitude(), DISTANCE, 0, 10, "", 0);
                    // The selection string and offset are reset once the request has gone out; the
                    // reply then raises offset to 10.
                    selectedCategoryID = "";
                    offset = 0;
                    // Also closes the drawer and clears the highlight on the sort buttons, because
                    // a category search uses neither sort button.
                    removingBackgroundColors();

                } else {
                    Toast.makeText(mContext, R.string.please_select_atleast_one_category, Toast.LENGTH_LONG).show();
                }
            }
        });

        // The try covers only registering the listener; exceptions thrown later inside onItemClick
        // are not caught here.
        try {
            testListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    String selectedCategoryId="";
                    // valStatus holds one selection flag per category position, sized in init from
                    // the category list.
                    if (valStatus[position]) {
                        valStatus[position] = false;
                    }
                    else {
                        valStatus[position] = true;
                    }

                    // Rebuilds the whole comma-ended ID string from the flags on every tap, so
                    // unselecting a row also drops its ID.
                    for (int i = 0; i < parent.getCount(); i++) {
                        if (valStatus[i]) {

                            CategoryModel categoryModel = (CategoryModel) parent.getAdapter().getItem(i);
                            selectedCategoryId += categoryModel.getID() + ",";
                            parent.getChildAt(i).setSelected(true);

                        }
                    }
                    // Saved only; nothing is fetched until the search icon is pressed.
                    selectedCategoryID = selectedCategoryId;

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }



        /**
         * clicklistner for mA_ZFilterButton
         */
        mA_ZFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                removingBackgroundColors();
                // Setting the adapter again redraws the category rows, which clears their selected
                // look to match valStatus being reset on the next line.
                testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
                Arrays.fill(valStatus, false);
                mAZYellowCircle.setVisibility(View.VISIBLE);

                GPSTracker gpsTracker = new GPSTracker(mContext);
                selectedCategoryID = "";
                // Category and favourite are both passed as "0", and the list is sorted by
                // "FirstName" instead of distance.
                webServiceCouponsList("0", "0", gpsTracker.getLatitude(), gpsTracker.getLongitude(), "FirstName", 0, 10, "", 0);
                // Stored so that later pages keep the A to Z order.
                setCurrentStatusForScrollDown("0", "0", "FirstName", "");
                offset = 0;
                // Cleared after the request is sent, so rows from the reply are appended to an
                // empty list.
                businessListModels.clear();
                if (businessCouponsBusinessListAdapter != null) businessCouponsBusinessListAdapter.notifyDataSetChanged();
                // Marks this sort as active after removingBackgroundColors has reset all the
                // buttons.
                mA_ZFilterButton.setBackgroundColor(getResources().getColor(R.color.black));

            }
        });


        // The map arrives through getMapAsync, so on the first call from onCreateView it may still
        // be null; iCallBackBusinessList calls registerEvents again after each reply, and that
        // call attaches the listener once googleMap is set.
        if (googleMap != null) {
            /**
             * get center point lat lng once the map moved
             */
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    CommonMethods commonMethods=new CommonMethods(mContext);
                    // This measures the distance from the last loaded centre to the new camera
                    // target. Only a move of more than Constants.googleMapDistanceToUpdateInMiles
                    // triggers a new map load, so small pans do not refetch.
                    double distPinMapView=commonMethods.getDistanceBetweenTwoLocations(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(),cameraPosition.target.latitude, cameraPosition.target.longitude);
                    if (distPinMapView>Constants.googleMapDistanceToUpdateInMiles) {
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        // Loads branches around the new target and makes that target the new
                        // reference centre.
                        doubleUseForMapLazyLoading(cameraPosition);
                    }
                }
            });
        }

        /**
         * clicklistner for mNearByButton
         */
        mNearByButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removingBackgroundColors();
                testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
                // Clears every category selection, because this sort resets the filter to all
                // categories.
                Arrays.fill(valStatus, false);
                mNearByYellowCircle.setVisibility(View.VISIBLE);

                selectedCategoryID = "";
                GPSTracker gpsTracker = new GPSTracker(mContext);
                // Same request as the first load in init: every category, sorted by distance from
                // the current GPS position.
                webServiceCouponsList("0", "0", gpsTracker.getLatitude(), gpsTracker.getLongitude(), DISTANCE, 0, 10, "", 0);
                setCurrentStatusForScrollDown("0", "0", DISTANCE, "");
                offset = 0;
                businessListModels.clear();
                if (businessCouponsBusinessListAdapter != null) businessCouponsBusinessListAdapter.notifyDataSetChanged();
                mNearByButton.setBackgroundColor(getResources().getColor(R.color.black));

            }
        });


    }

    /**
     * Double use for map lazy loading.
     *
     * @param camPos the cam pos
     */
    private void doubleUseForMapLazyLoading(CameraPosition camPos) {
        Location target;
        // A bare Location that only carries the camera target's coordinates for later distance
        // checks.
        target = new Location("");
        target.setLatitude(camPos.target.latitude);
        target.setLongitude(camPos.target.longitude);
        // Map requests ask for offset 0 with a limit of 1000 and isShowOnMap set to 1, so a single
        // reply holds all the branches to pin.
        webServiceCouponsList("0", "0", camPos.target.latitude, camPos.target.longitude, DISTANCE, 0, 1000, "", 1);
        mCurrentLocation = target;
        // Both flags are set after the call; the reply then takes the map branch of
        // iCallBackBusinessList, which clears both flags again.
        mBranchListMapProcess = true;
        mBranchListProcess = false;
    }

    /**
     * Sets current status for scroll down.
     *
     * @param mCurrentSelectedCategoriesIds the m current selected categories ids
     * @param mCurrentFavorite              the m current favorite
     * @param mCurrentSortBy                the m current sort by
     * @param mCurrentQuery                 the m current query
     */
    private void setCurrentStatusForScrollDown(String mCurrentSelectedCategoriesIds, String mCurrentFavorite, String mCurrentSortBy, String mCurrentQuery) {
        // These four fields feed the onScrolled request; every new search or sort must update
        // them, or later pages would use the old filter.
        this.mCurrentSelectedCategoriesIds = mCurrentSelectedCategoriesIds;
        this.mCurrentFavorite = mCurrentFavorite;
        this.mCurrentSortBy = mCurrentSortBy;
        this.mCurrentQuery = mCurrentQuery;
    }

    /**
     * Removes the Background Colors
     */
    private void removingBackgroundColors() {
        // Resets all three filter buttons and hides both yellow markers; callers then highlight
        // the one they picked.
        drawerLayout.closeDrawer(leftRL);
        mNearByButton.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));
        mA_ZFilterButton.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));
        mFavoritesOnlyButton.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));
        mAZYellowCircle.setVisibility(View.INVISIBLE);
        mNearByYellowCircle.setVisibility(View.INVISIBLE);
    }

    /**
     * <h1>init</h1>
     * This method used to init the all the initializations
     */
    private void init() {
        // Paging starts from the first page whenever the screen is built.
        offset = 0;
        // The map drawer is locked closed so it cannot be swiped open; rightBtn still opens it by
        // code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightRL);
        ArrayList<CategoryModel> categoryList = (ArrayList<CategoryModel>) DatabaseHandler.getInstance(mContext).getAllContacts();
        businessCouponsLeftDrawerListViewAdapter = new BusinessCouponsLeftDrawerListViewAdapter(mContext, categoryList);
        testListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
        // Sized from this list, so positions in onItemClick line up with the rows of the adapter
        // set above.
        valStatus = new boolean[categoryList.size()];
        Arrays.fill(valStatus, false);
        try {
            UtilityMethods utilityMethods = new UtilityMethods(mContext);
            // Wrapped in try so a failure while measuring the rows does not stop the rest of the
            // setup.
            utilityMethods.setListViewHeightBasedOnChildren(testListView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        removingBackgroundColors();

        GPSTracker gpsTracker = new GPSTracker(mContext);
        // check if GPS enabled
        if (!gpsTracker.canGetLocation()) {
            new PopUp(mContext).showSettingsAlert(mContext);
        }
        if (googleMap != null) {
            googleMap.setOnInfoWindowClickListener(this);
        }
        // Created here, before any request, because every reply appends to this list.
        businessListModels = new ArrayList<>();

        new ConnectionManager(mContext);
        // With no connection nothing is requested and only an alert is shown, so the list stays
        // empty.
        if (ConnectionManager.checkInternetConnection(mContext)) {
            setCurrentStatusForScrollDown("0", "0", DISTANCE, "");
            webServiceCouponsList("0", "0", gpsTracker.getLatitude(), gpsTracker.getLongitude(), DISTANCE, 0, 10, "", 0);
            // The first load sorts by distance, so the near-by marker is shown as the active sort.
            mNearByYellowCircle.setVisibility(View.VISIBLE);
        } else {
            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }
        if (googleMap != null) {
            googleMap.setOnInfoWindowClickListener(this);
        }

    }

    /**
     * initializeMap
     */
    private void initializeMap() {
        // The map is a child fragment in this layout; the cast expects that id to hold a
        // SupportMapFragment.
        SupportMapFragment supportMapFragment = ((SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.businessCouponsMap));
        // The callback runs later, while init runs at once, so the googleMap checks in init can
        // find it still null.
        supportMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMapReady) {
                // Stored here because the drawer button, the camera listener and the map replies
                // all use this field.
                googleMap = googleMapReady;
                // Set here as well, because the calls in init run before the map exists.
                googleMap.setOnInfoWindowClickListener(BusinessCouponFragment.this);
                try {
                    googleMap.setMyLocationEnabled(true);
                } catch (SecurityException e) {
                }
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setZoomGesturesEnabled(true);
                googleMap.getUiSettings().setCompassEnabled(false);
            }
        });
        // Runs the first setup and data request without waiting for the map.
        init();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Guards the loop so that at most one branch screen opens when several branches share the
        // same description.
        boolean isNeedToCall = true;
        for (BusinessListModel businessListModel : businessCouponsBusinessListAdapter.getBusinessListModels()) {
            // A marker is matched to its branch through the snippet text, compared with each
            // branch description in the adapter's list.
            if (businessListModel.getBranchDescription().equals(marker.getSnippet())) {
                if (isNeedToCall) {
                    isNeedToCall = false;
                    BusinessBranchCouponsFragment businessBranchCouponsFragment = new BusinessBranchCouponsFragment(mContext, businessListModel.getBranchID());
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.business_replace_fragment, businessBranchCouponsFragment, "businessBranchCouponsFragmentTag").addToBackStack("one").commit();
                }
            }


        }


    }

    /**
     * <h1>registerIds</h1>
     * This method is used to register the all the used ids
     */
    private void registerIds() {

        search_view = (SearchView) v.findViewById(R.id.searchView);
        leftRL = (RelativeLayout) v.findViewById(R.id.whatYouWantInLeftDrawer);
        rightRL = (RelativeLayout) v.findViewById(R.id.whatYouWantInRightDrawer);
        drawerLayout = (DrawerLayout) v.findViewById(R.id.drawer_layout);

        testListView = (ListView) v.findViewById(R.id.testListView);

        leftBtn = (ImageView) v.findViewById(R.id.left_navigationFilterBtn);
        rightBtn = (ImageView) v.findViewById(R.id.right_locationButton);
        mAZYellowCircle = (ImageView) v.findViewById(R.id.a_z_yellow_circle_icon);
        mNearByYellowCircle = (ImageView) v.findViewById(R.id.near_by_yellow_circle_icon);

        mA_ZFilterButton = (RelativeLayout) v.findViewById(R.id.belowNearByRel_Layout);
        mProductGroupSearchIcon = (ImageView) v.findViewById(R.id.productGroupSearchIcon);
        mNearByButton = (RelativeLayout) v.findViewById(R.id.belowSortByRel_Layout);
        mFavoritesOnlyButton = (RelativeLayout) v.findViewById(R.id.favoritesOnly_Layout);
        mCouponListView = (RecyclerView) v.findViewById(R.id.list);
        noContentTextView = (TextView) v.findViewById(R.id.business_coupons_no_content_textView);
        noContentImageView = (ImageView) v.findViewById(R.id.business_coupons_no_content_ImageView);
        rightCloseDrawer = (ImageView) v.findViewById(R.id.mapLayout_right_locationButton);
        rl = (RelativeLayout) v.findViewById(R.id.no_RL);


    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // A search always resets to every category sorted by distance, with only the trimmed query
        // added.
        mBranchListProcess = true;
        businessListModels.clear();
        if (businessCouponsBusinessListAdapter != null) businessCouponsBusinessListAdapter.notifyDataSetChanged();
        offset = 0;
        // Saves the trimmed query so later pages keep the same search.
        setCurrentStatusForScrollDown("0", "0", DISTANCE, query.trim());
        noContentTextView.setVisibility(View.VISIBLE);
        noContentImageView.setVisibility(View.VISIBLE);
        rl.setVisibility(View.VISIBLE);
        GPSTracker gpsTracker = new GPSTracker(mContext);
        webServiceCouponsList("0", "0", gpsTracker.getLatitude(), gpsTracker.getLongitude(), DISTANCE, 0, 10, query.trim(), 0);
        // Clearing focus hides the keyboard once the search has been sent.
        search_view.clearFocus();
        // Returning false leaves the SearchView to run its default submit handling after this one.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        return false;
    }

    @Override
    public void callFragmentForMapView(Context mContext, String lat, String longi, String branchDescription, String firstName, String address) {
        ShowMapViewForBranchFragment showMapViewForBranchFragment = new ShowMapViewForBranchFragment(mContext, lat, longi, branchDescription, firstName, address);
        // Any person type other than "customer", in any letter case, uses the business container.
        if (!mPersonType.equalsIgnoreCase("customer")) {
            id = R.id.business_replace_fragment;

        } else {
            id = R.id.customer_replce_fragment;
        }
        // Added to the back stack under "one", so Back returns to this list.
        getActivity().getSupportFragmentManager().beginTransaction().replace(id, showMapViewForBranchFragment, "ShowMapViewForBranchFragmentTag").addToBackStack("one").commit();
    }

    @Override
    public void onRefresh() {
        // Only resets paging state; it neither notifies the adapter nor sends a new request.
        offset = 0;
        businessListModels.clear();
    }

    @Override
    public void iCallBackBusinessList(ArrayList<BusinessListModel> businessListModelss) {
        // Rows are appended before the flags are checked, so map replies end up in this list too;
        // if both flags are true or both false, the rows are added but neither branch runs.
        businessListModels.addAll(businessListModelss);
        /*when not to add google map view*/
        if (mBranchListProcess == true && mBranchListMapProcess == false) {
            noContentTextView.setVisibility(View.GONE);
            noContentImageView.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);

            // A new layout manager and a new adapter are built for each page; the scroll listener
            // reads counts from this field, so it must point to the manager in use.
            recylerViewLayoutManager = new LinearLayoutManager(mContext);
            mCouponListView.setLayoutManager(recylerViewLayoutManager);
            businessCouponsBusinessListAdapter = new BusinessCouponsBusinessListAdapter(mContext, businessListModels, mPersonType, this);
            mCouponListView.setAdapter(businessCouponsBusinessListAdapter);
            // Offset counts the rows requested so far: after the second page it is 20, and the
            // next line scrolls to position 10, the first row of the new page.
            offset += 10;
            mCouponListView.getLayoutManager().scrollToPosition(offset - 10);
            // Lets the scroll listener ask for the next page again.
            loadingMore = false;
            mBranchListProcess = false;

        }
        /*for google map acitvity*/
        else if (mBranchListProcess == false && mBranchListMapProcess == true) {
            if (businessCouponsBusinessListAdapter != null)
                businessCouponsBusinessListAdapter.notifyDataSetChanged();
            // Markers are drawn only when there is data, and they are built from the whole shared
            // list.
            if (businessListModels.size() != 0) {
                CommonMethods commonMethods = new CommonMethods(mContext);
                commonMethods.loadMapData(googleMap, this.businessListModels);
            }
            mBranchListProcess = false;
            mBranchListMapProcess = false;

        }
        // This runs after every reply. The setters replace earlier listeners, so repeated calls
        // leave one listener per view.
        registerEvents();
    }

    @Override
    public void iCallBackBusinessListModel(BusinessListModel businessListModel) {
        // Called by the list adapter when a row is chosen; it opens that branch's coupons in the
        // business container.
        BusinessBranchCouponsFragment businessBranchCouponsFragment = new BusinessBranchCouponsFragment(mContext, businessListModel.getBranchID());
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.business_replace_fragment, businessBranchCouponsFragment, "businessBranchCouponsFragmentTag").addToBackStack("one").commit();
    }

    /**
     * Neither this callback nor iCallCheckIn takes any action on this screen.
     */
    @Override
    public void iCallBackResendAdapter(View v, final int p) {
    }

    @Override
    public void iCallBack() {
        // Shows the empty-state views only when no rows are loaded at all, so an empty later page
        // leaves the earlier rows on screen.
        if (businessListModels.size() == 0) {
            noContentImageView.setVisibility(View.VISIBLE);
            noContentTextView.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void iCallCheckIn(int pos) {
    }
}
