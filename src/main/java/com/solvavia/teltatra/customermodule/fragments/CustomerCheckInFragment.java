/*
 * Shows a paged list of loyalty businesses for check-in, with a filter drawer on the left and a
 * map drawer with branch pins on the right. Filter actions (search, A-Z, nearby, favourites,
 * chosen categories) store their filter with setCurrentStatusForScrollDown, empty the shared row
 * list, reset offset and request a first page through
 * callWebServiceForNearestPunchCardLoyaltyBusinessList, which passes this fragment to
 * CustomerServices as the callback. iCallBackCheckInLoyaltyBusinessListModels appends each
 * response, then uses two process flags to decide whether to rebuild the list and advance offset
 * by 10, or to redraw map pins. Scrolling to the end of the list asks for the next page with the
 * stored filter, and taps on a pin or a row open the business details screen.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.solvavia.teltatra.businessclasses.fragments.ShowMapViewForBranchFragment;
import com.solvavia.teltatra.businessclasses.interfaces.IDistancePinMapViewListener;
import com.solvavia.teltatra.businessclasses.models.CategoryModel;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.businesslogic.DatabaseHandler;
import com.solvavia.teltatra.customermodule.adapters.BusinessCouponsLeftDrawerListViewAdapter;
import com.solvavia.teltatra.customermodule.adapters.CustomerLoyaltyBusinessListAdapter;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackCheckInLoyaltyBusinessListModelsListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackViewListener;
import com.solvavia.teltatra.customermodule.models.CheckInLoyaltyBusinessListModel;
import com.solvavia.teltatra.customermodule.services.CustomerServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Receives map info-window taps, search submits, row actions, map-view requests and service
 * responses as one listener, so every flow returns into this fragment's shared fields.
 */
public class CustomerCheckInFragment extends Fragment implements GoogleMap.OnInfoWindowClickListener, ICallBackViewListener, SearchView.OnQueryTextListener, ICallBackCheckInLoyaltyBusinessListModelsListener, IDistancePinMapViewListener {
    private CustomerLoyaltyBusinessListAdapter customerLoyaltyBusinessListAdapter;
    /**
     * Holds the rows from every response. List pages and map loads both append here, and filter
     * actions clear it.
     */
    private ArrayList<CheckInLoyaltyBusinessListModel> checkInLoyaltyBusinessListModels = new ArrayList<CheckInLoyaltyBusinessListModel>();
    private GoogleMap googleMap;
    private ImageView leftBtn, rightBtn;
    private DrawerLayout drawerLayout;
    private ListView testListView;
    private RelativeLayout leftRL, rightRL;
    private View v;
    private String sessionId, mPersonType;
    /**
     * Paging gate. It starts true and becomes false only after a list response, so the scroll
     * listener requests at most one page at a time.
     */
    private boolean loadingMore = true;
    /**
     * Start row of the next list page. Each list response adds 10, and new filters and map reloads
     * set it back to 0.
     */
    private int offset = 0;
    private SearchView search_view;
    private BusinessCouponsLeftDrawerListViewAdapter businessCouponsLeftDrawerListViewAdapter;
    private ArrayList<CategoryModel> categoryList;
    private ImageView mAZYellowCircle;
    private ImageView mNearByYellowCircle;
    private RelativeLayout mA_ZFilterButton;
    private ImageView mProductGroupSearchIcon;
    private RelativeLayout mNearByButton;
    private RelativeLayout mFavoritesOnlyButton;
    /**
     * Set while a list request is pending. Together with mBranchListMapProcess it chooses which
     * branch of the response callback runs.
     */
    private boolean mNearestPunchCardLoyaltyBusinessListProcess = false;
    /**
     * Ids of the ticked categories, each followed by a comma, for example "3,7,". It is cleared by
     * every request.
     */
    private String selectedCategoryID = "";
    private boolean mCheckInLoyaltyBusinessDetailProcess = false;
    /**
     * Set while a map load is pending, so its response draws pins instead of rebuilding the list.
     */
    private boolean mBranchListMapProcess = false;
    /**
     * Reference point for map reloads. A camera move farther than the configured distance from it
     * starts a new load.
     */
    private Location mCurrentLocation;
    private Context mContext;
    /**
     * One toggle per category row, at the same index as categoryList.
     */
    private boolean[] valStatus;
    private TextView noContentTextView;
    private ImageView noContentImageView;
    /**
     * This field and the next three keep the last filter, so scroll paging repeats it with a
     * higher offset.
     */
    private String mCurrentSelectedCategoriesIds;
    private String mCurrentFavorite;
    private String mCurrentQuery;
    private String mCurrentSortBy;
    RecyclerView mCheckInListView;
    LinearLayoutManager recylerViewLayoutManager;
    /**
     * Filled on every scroll event from the layout manager to detect when the last row is visible.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems, pos = 0;
    /**
     * Container of the empty-state views shown by iCallBack.
     */
    RelativeLayout rl;

    /**
     * When this constructor is used, mContext stays null until onCreate takes it from the hosting
     * activity.
     */
    public CustomerCheckInFragment() {
    }

    public CustomerCheckInFragment(Context mContext) {
        this.mContext = mContext;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // registersId must run right after inflating, because init and registersEvents read the
        // views it finds.
        v = inflater.inflate(R.layout.customer_checkin_fragment_layout, container, false);
        // The session id is sent with every list and map request.
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        mPersonType = ApplicationController.getSessionManager(mContext).getKeyUserType();
        registersId();
        // Only prompts for location settings. Loading continues either way, using whatever
        // coordinates GPSTracker reports.
        GPSTracker gps = new GPSTracker(mContext);
        if (!gps.canGetLocation()) {
            new PopUp(mContext).showSettingsAlert(mContext);
        }

        // Forces initializeMap, called from init, to request the map object again for this new
        // view.
        googleMap = null;
        init();
        registersEvents();
        // googleMap is only set once onMapReady has run, which registers this listener too.
        if (googleMap != null)
            googleMap.setOnInfoWindowClickListener(this);
        search_view.setOnQueryTextListener(this);
        // Replaces the list with an empty one. The callback appends to whatever list the field
        // holds when a response arrives.
        checkInLoyaltyBusinessListModels = new ArrayList<CheckInLoyaltyBusinessListModel>();
        mCheckInListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: if 4 rows are on screen, the first visible position is 6 and 10 rows
                // are loaded, the check below asks for the next page.
                visibleItemCount = recylerViewLayoutManager.getChildCount();
                totalItemCount = recylerViewLayoutManager.getItemCount();
                pastVisiblesItems = recylerViewLayoutManager.findFirstVisibleItemPosition();
                if (!loadingMore) {
                    // This fires at the end of the list. For example, with 4 rows visible, the
                    // first visible position 6 and 10 items loaded, 4 + 6 >= 10 and the next page
                    // is requested.
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        // Paging reuses the filter stored by setCurrentStatusForScrollDown with
                        // the current offset. It sends the current GPS fix as coordinates.
                        GPSTracker gps = new GPSTracker(mContext);
                        callWebServiceForNearestPunchCardLoyaltyBusinessList(mCurrentSelectedCategoriesIds, mCurrentFavorite, gps.getLatitude(), gps.getLongitude(), mCurrentSortBy, 10, offset, mCurrentQuery, 0);
                        // Stays true until the next list response resets it, so further scrolling
                        // does not send duplicate page requests.
                        loadingMore = true;
                    }
                }
            }
        });
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before onCreateView, so mContext, categoryList and the drawer adapter exist before
        // init uses them.
        super.onCreate(savedInstanceState);
        if (mContext == null)
            mContext = getActivity();
        // Categories come from the local database, and they set the size of the toggle array.
        categoryList = (ArrayList<CategoryModel>) DatabaseHandler.getInstance(mContext).getAllContacts();
        boolean[] valStatus = new boolean[categoryList.size()];
        Arrays.fill(valStatus, false);
        // Built once per fragment instance. The filter buttons set it on the drawer list again to
        // clear ticked rows.
        businessCouponsLeftDrawerListViewAdapter = new BusinessCouponsLeftDrawerListViewAdapter(mContext, categoryList);

    }

    private void init() {
        offset = 0;
        // Locking the map drawer closed stops it from being swiped open. The right button still
        // opens it in code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightRL);
        // Sized to categoryList, so a click at position i toggles entry i. An empty category list
        // gives an empty array.
        valStatus = new boolean[categoryList.size()];
        Arrays.fill(valStatus, false);
        testListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
        // Sizes the list to its rows so all categories show inside the drawer. This is skipped
        // when there are none.
        if (categoryList.size() > 0)
            new UtilityMethods(mContext).setListViewHeightBasedOnChildren(testListView);
        ConnectionManager connectionManager = new ConnectionManager(mContext);
        if (ConnectionManager.checkInternetConnection(mContext)) {
            GPSTracker gps = new GPSTracker(mContext);
            // The first page uses no category filter ("0"), no favourites filter ("0"), sorting by
            // distance, 10 rows from offset 0, and a list load (last argument 0).
            callWebServiceForNearestPunchCardLoyaltyBusinessList("0", "0", gps.getLatitude(), gps.getLongitude(), "Distance", 10, offset, "", 0);
            // Stores the same filter as the initial request, so the first scroll page matches it.
            setCurrentStatusForScrollDown("0", "0", "Distance", "");
        } else {
            // Without a connection, no list request is made and only the alert shows. The map is
            // still set up below.
            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }
        initializeMap();

    }

    /**
     * Callers pair this with a first-page request, so scroll paging continues the same filter.
     */
    private void setCurrentStatusForScrollDown(String mCurrentSelectedCategoriesIds, String mCurrentFavorite, String mCurrentSortBy, String mCurrentQuery) {
        this.mCurrentSelectedCategoriesIds = mCurrentSelectedCategoriesIds;
        this.mCurrentFavorite = mCurrentFavorite;
        this.mCurrentSortBy = mCurrentSortBy;
        this.mCurrentQuery = mCurrentQuery;

    }

    /**
     * Callers pass page size 10 and map flag 0 for list pages, and 1000 with flag 1 for map loads.
     */
    private void callWebServiceForNearestPunchCardLoyaltyBusinessList(String categoryID, String favroiteStatus, double latitude, double longitude, String sortBYName, int endRow, int offset, String searchBy, int buisenssForMap) {
        // Set for every request, map loads included. doubleUseForMapLazyLoading turns it back off
        // right after calling this method.
        mNearestPunchCardLoyaltyBusinessListProcess = true;
        // A request always drops the current category selection, so a pending tick set is lost
        // when any other filter or page loads.
        selectedCategoryID = "";
        CustomerServices.callServiceForPunchCardLoyaltyList(mContext, sessionId, categoryID, favroiteStatus, latitude, longitude, sortBYName, endRow, offset, searchBy, buisenssForMap, this);

    }

    /**
     * The map arrives asynchronously, so googleMap stays null until onMapReady runs.
     */
    private void initializeMap() {
        if (googleMap == null) {
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.checkIn_maps)).getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    googleMap = map;
                    googleMap.setOnInfoWindowClickListener(CustomerCheckInFragment.this);
                    // Without location permission, setMyLocationEnabled throws SecurityException.
                    // The my-location layer is then skipped, and the remaining UI settings still
                    // apply.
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
        }
    }

    /**
     * Finds every view used later. It needs v to be inflated first.
     */
    private void registersId() {
        search_view = (SearchView) v.findViewById(R.id.checkIn_searchView_cust);
        leftRL = (RelativeLayout) v.findViewById(R.id.checkIn_whatYouWantInLeftDrawer);
        rightRL = (RelativeLayout) v.findViewById(R.id.checkIn__whatYouWantInRightDrawer);
        drawerLayout = (DrawerLayout) v.findViewById(R.id.checkIn_drawer_layout);
        testListView = (ListView) v.findViewById(R.id.checkIn_testListView);
        leftBtn = (ImageView) v.findViewById(R.id.checkIn_left_navigationFilterBtn);
        rightBtn = (ImageView) v.findViewById(R.id.checkIn_right_locationButton);
        mAZYellowCircle = (ImageView) v.findViewById(R.id.checkIn_a_z_yellow_circle_icon);
        mNearByYellowCircle = (ImageView) v.findViewById(R.id.checkIn_near_by_yellow_circle_icon);
        mA_ZFilterButton = (RelativeLayout) v.findViewById(R.id.checkIn_A_ZContentLayout);
        mProductGroupSearchIcon = (ImageView) v.findViewById(R.id.checkIn_productGroupSearchIcon);
        mNearByButton = (RelativeLayout) v.findViewById(R.id.checkIn_NearByLayout);
        mFavoritesOnlyButton = (RelativeLayout) v.findViewById(R.id.checkIn_favoritesOnly_Layout);
        noContentTextView = (TextView) v.findViewById(R.id.checkin_no_content_text_view);
        noContentImageView = (ImageView) v.findViewById(R.id.loyalty_no_content_ImageView);
        rl = (RelativeLayout) v.findViewById(R.id.no_RL);
        mCheckInListView = (RecyclerView) v.findViewById(R.id.list);


    }

    /**
     * Runs from onCreateView and again after every response. Each setter replaces the view's
     * earlier listener, so repeat calls do not stack handlers.
     */
    private void registersEvents() {
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the map drawer first, so only one drawer is open at a time.
                if (drawerLayout.isDrawerOpen(rightRL)) {
                    drawerLayout.closeDrawer(rightRL);
                }
                drawerLayout.openDrawer(leftRL);
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The right button toggles the map drawer. Closing it reloads the screen as a new
                // instance of this fragment on the back stack, and opening it sets up the map and
                // loads pins.
                if (drawerLayout.isDrawerOpen(rightRL)) {
                    if (customerLoyaltyBusinessListAdapter != null) {
                        // Passes the adapter the shared list, which may by now also hold rows
                        // added by map loads.
                        customerLoyaltyBusinessListAdapter.setListViewOnContainChange(checkInLoyaltyBusinessListModels);
                        customerLoyaltyBusinessListAdapter.notifyDataSetChanged();
                    }
                    drawerLayout.closeDrawer(rightRL);
                    CustomerCheckInFragment customerLoyaltyFragment = new CustomerCheckInFragment(mContext);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.customer_replce_fragment, customerLoyaltyFragment, "customerCheckInFragmentTag").addToBackStack(null).commit();

                } else {
                    // Installed on each opening and replacing the previous listener.
                    // mCurrentLocation is set further down in this click, before the animation
                    // moves the camera.
                    googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                        @Override
                        public void onCameraChange(CameraPosition cameraPosition) {
                            CommonMethods commonMethods = new CommonMethods(mContext);
                            // Reload the map data only when the camera moved far enough from the last loaded location
                            if (commonMethods.getDistanceBetweenTwoLocations(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), cameraPosition.target.latitude, cameraPosition.target.longitude) > Constants.googleMapDistanceToUpdateInMiles) {
                                // Map loads pass offset as their start row, so each reload begins
                                // at 0.
                                offset = 0;
                                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                doubleUseForMapLazyLoading(cameraPosition);
                            }
                        }
                    });
                    drawerLayout.openDrawer(rightRL);
                    // Removes old pins before the new load around the user draws fresh ones.
                    googleMap.clear();
                    GPSTracker gps = new GPSTracker(mContext);
                    // With a location fix, the map centres on the user and loads nearby pins.
                    // Without one, GPSTracker's coordinates become the reference point, no load
                    // starts, and a settings prompt appears.
                    if (gps.canGetLocation()) {
                        offset = 0;
                        mCurrentLocation = gps.getLocation();
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(new LatLng(gps.getLatitude(), gps.getLongitude()))      // Sets the center of the map
                                .zoom(Constants.MAP_ZOOM_LEVEL)                   // Sets the zoom
                                .build();
                        doubleUseForMapLazyLoading(cameraPosition);
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    } else {
                        mCurrentLocation = new Location("");
                        mCurrentLocation.setLatitude(gps.getLatitude());
                        mCurrentLocation.setLongitude(gps.getLongitude());
                        gps.showSettingsAlert(R.string.google_map_gps_location_enable_message);
                    }

                }

            }
        });
        mProductGroupSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedCategoryID ends in a comma. For example, "3,7," becomes "3,7" before it
                // is sent and stored as the paging filter.
                if (selectedCategoryID != null && !selectedCategoryID.equals("")) {
                    selectedCategoryID = selectedCategoryID.substring(0, selectedCategoryID.length() - 1);
                    mNearestPunchCardLoyaltyBusinessListProcess = true;
                    setCurrentStatusForScrollDown(selectedCategoryID, "0", "Distance", "");
                    GPSTracker gps = new GPSTracker(mContext);
                    callWebServiceForNearestPunchCardLoyaltyBusinessList(selectedCategoryID, "0", gps.getLatitude(), gps.getLongitude(), "Distance", 10, 0, "", 0);
                    // Removes rows from the previous filter, so the new category results start a
                    // fresh list.
                    checkInLoyaltyBusinessListModels.clear();
                    selectedCategoryID = "";
                    offset = 0;
                } else {
                    // Nothing is sent when no category is ticked.
                    Toast.makeText(mContext, R.string.please_select_atleast_one_category, Toast.LENGTH_LONG).show();
                }
                // Runs in both cases, so no sort button stays highlighted after a category search.
                removingBackgroundColors();
            }
        });
        try {
            // Each click flips the toggle at that position, then rebuilds the id string from every
            // ticked row in adapter order. For example, ticking row 2 (id 7) then row 0 (id 3)
            // gives "3,7,".
            testListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    String ID = "";
                    if (valStatus[position]) {
                        valStatus[position] = false;
                    } else {
                        valStatus[position] = true;
                    }
                    for (int i = 0; i < parent.getCount(); i++) {
                        if (valStatus[i]) {
                            CategoryModel categoryModel = (CategoryModel) parent.getAdapter().getItem(i);
                            ID = ID + categoryModel.getID() + ",";
                            parent.getChildAt(i).setSelected(true);
                        }
                    }
                    // The selection is sent only when the search icon is tapped, and any request
                    // clears it first.
                    selectedCategoryID = ID;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The three sort buttons share one pattern: reset highlights, untick every category by
        // setting the adapter again and clearing valStatus, highlight the chosen button, store the
        // filter, clear rows and load page 0.
        mA_ZFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removingBackgroundColors();
                testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
                Arrays.fill(valStatus, false);
                mAZYellowCircle.setVisibility(View.VISIBLE);
                mA_ZFilterButton.setBackgroundColor(getResources().getColor(R.color.black));
                mNearestPunchCardLoyaltyBusinessListProcess = true;
                GPSTracker gps = new GPSTracker(mContext);
                // A-Z sorts by "BranchDescription", while the other two buttons sort by
                // "Distance".
                setCurrentStatusForScrollDown("0", "0", "BranchDescription", "");
                callWebServiceForNearestPunchCardLoyaltyBusinessList("0", "0", gps.getLatitude(), gps.getLongitude(), "BranchDescription", 10, 0, "", 0);
                checkInLoyaltyBusinessListModels.clear();
                offset = 0;

            }
        });
        mNearByButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removingBackgroundColors();
                testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
                Arrays.fill(valStatus, false);
                mNearByYellowCircle.setVisibility(View.VISIBLE);
                mNearByButton.setBackgroundColor(getResources().getColor(R.color.black));
                mNearestPunchCardLoyaltyBusinessListProcess = true;
                setCurrentStatusForScrollDown("0", "0", "Distance", "");
                checkInLoyaltyBusinessListModels.clear();
                offset = 0;
                GPSTracker gps = new GPSTracker(mContext);
                callWebServiceForNearestPunchCardLoyaltyBusinessList("0", "0", gps.getLatitude(), gps.getLongitude(), "Distance", 10, offset, "", 0);
            }
        });
        // Same flow as nearby, with the favourites argument "1". This button shows no yellow
        // circle.
        mFavoritesOnlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removingBackgroundColors();
                testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
                Arrays.fill(valStatus, false);
                mFavoritesOnlyButton.setBackgroundColor(getResources().getColor(R.color.black));
                mNearestPunchCardLoyaltyBusinessListProcess = true;
                setCurrentStatusForScrollDown("0", "1", "Distance", "");
                checkInLoyaltyBusinessListModels.clear();
                offset = 0;
                GPSTracker gps = new GPSTracker(mContext);
                callWebServiceForNearestPunchCardLoyaltyBusinessList("0", "1", gps.getLatitude(), gps.getLongitude(), "Distance", 10, offset, "", 0);
            }
        });
    }

    /**
     * Loads up to 1000 branches around the camera target, sorted by branch description, with map
     * flag 1. The target then becomes the new reference point for the distance check.
     */
    private void doubleUseForMapLazyLoading(CameraPosition cameraPosition) {
        Location targetLocation = new Location("");//provider name is unecessary
        targetLocation.setLatitude(cameraPosition.target.latitude);
        targetLocation.setLongitude(cameraPosition.target.longitude);
        callWebServiceForNearestPunchCardLoyaltyBusinessList("0", "0", cameraPosition.target.latitude, cameraPosition.target.longitude, "BranchDescription", 1000, offset, "", 1);
        mCurrentLocation = targetLocation;
        // These flags are set after the request call has marked a list load, so the response takes
        // the map branch and draws pins.
        mBranchListMapProcess = true;
        mNearestPunchCardLoyaltyBusinessListProcess = false;
    }

    /**
     * Returns all three sort buttons to the bar colour and hides both yellow circles, ready for
     * the caller to highlight one.
     */
    private void removingBackgroundColors() {
        mNearByButton.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));
        mA_ZFilterButton.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));
        mFavoritesOnlyButton.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));
        mAZYellowCircle.setVisibility(View.INVISIBLE);
        mNearByYellowCircle.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Removes the map fragment before navigating to the details screen.
        Utils.removeMapFragment(getActivity(), (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.checkIn_maps));
        boolean b = true;
        // Searches the rows held by the list adapter, so a pin tap depends on a list response
        // having built that adapter.
        for (CheckInLoyaltyBusinessListModel businessListModel : customerLoyaltyBusinessListAdapter.getBusinessListModels()) {
            // Markers are matched to rows by branch description against the marker title. Only the
            // first matching row opens a details screen, so rows with the same name push one.
            if (businessListModel.getBranchDescription().equals(marker.getTitle()) && b) {
                b = false;
                doubleUse(businessListModel);
            }
        }
    }





    @Override
    public boolean onQueryTextSubmit(String s) {
        mNearestPunchCardLoyaltyBusinessListProcess = true;
        // The trimmed query is stored for paging, while the first page below sends s as typed.
        setCurrentStatusForScrollDown("0", "0", "Distance", s.trim());
        checkInLoyaltyBusinessListModels.clear();
        offset = 0;
        // Search sends the current GPS fix as coordinates, like scroll paging does.
        GPSTracker gps = new GPSTracker(mContext);
        callWebServiceForNearestPunchCardLoyaltyBusinessList("0", "0", gps.getLatitude(), gps.getLongitude(), "Distance", 10, offset, s, 0);
        // Drops focus from the search field after submitting.
        search_view.clearFocus();
        // Returning false lets the SearchView also run its default submit handling.
        return false;
    }

    /**
     * Typing sends nothing. A search runs only on submit.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    /**
     * Shared by pin taps and row check-ins: opens the details screen for the given row and adds it
     * to the back stack under "one".
     */
    private void doubleUse(CheckInLoyaltyBusinessListModel businessListModel) {
        CustomerCheckInBusinessDetailsFragment customerLoyaltyBusinessDetailsFragment = new CustomerCheckInBusinessDetailsFragment(mContext, businessListModel);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.customer_replce_fragment, customerLoyaltyBusinessDetailsFragment, "customerCheckInBusinessDetailsFragmentTag1").addToBackStack("one").commit();
    }

    /**
     * Opens a single-branch map with the given coordinates and details. It uses mContext rather
     * than the context argument.
     */
    @Override
    public void callFragmentForMapView(Context context, String mCurrentLat, String mCurrentLongi, String businessBranchName, String businessImage, String businessBranchAddress) {
        ShowMapViewForBranchFragment showMapViewForBranchFragment = new ShowMapViewForBranchFragment(mContext, mCurrentLat, mCurrentLongi, businessBranchName, businessImage, businessBranchAddress);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.customer_replce_fragment, showMapViewForBranchFragment, "showLoyaltyMap").addToBackStack("one").commit();

    }

    @Override
    public void iCallBackCheckInLoyaltyBusinessListModels(ArrayList<CheckInLoyaltyBusinessListModel> businessListModels) {
        // Every response is appended to the shared list, whether it is a list page or a map load,
        // so that a pin's tap finds its row. Callers that start a new filter clear the list and set
        // offset to 0 first, so later pages add onto it rather than replace it.
        this.checkInLoyaltyBusinessListModels.addAll(businessListModels);
        // List branch. It builds a new layout manager and adapter over the whole shared list, then
        // moves to the start of the new page.
        if (mNearestPunchCardLoyaltyBusinessListProcess && !mBranchListMapProcess) {
            noContentTextView.setVisibility(View.GONE);
            noContentImageView.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
            recylerViewLayoutManager = new LinearLayoutManager(mContext);
            mCheckInListView.setLayoutManager(recylerViewLayoutManager);
            customerLoyaltyBusinessListAdapter = new CustomerLoyaltyBusinessListAdapter(mContext, checkInLoyaltyBusinessListModels, this);
            mCheckInListView.setAdapter(customerLoyaltyBusinessListAdapter);
            search_view.setOnQueryTextListener(this);
            // Matches the page size of 10. For example, the second page moves offset from 10 to 20
            // and scrolls to row 10.
            offset += 10;
            mCheckInListView.getLayoutManager().scrollToPosition(offset - 10);
            // Re-enables scroll paging now that this page has arrived.
            loadingMore = false;
            // Closes the filter drawer once results show.
            drawerLayout.closeDrawer(leftRL);
            mNearestPunchCardLoyaltyBusinessListProcess = false;
        } else if (!mNearestPunchCardLoyaltyBusinessListProcess && mBranchListMapProcess) {
            if (checkInLoyaltyBusinessListModels.size() != 0) {
                Toast.makeText(mContext, R.string.loading, Toast.LENGTH_LONG).show();
                CommonMethods commonMethods = new CommonMethods(mContext);
                // The pins show this load alone, in place of the pins of an earlier load.
                googleMap.clear();
                commonMethods.loadCheckInMapData(googleMap, businessListModels);
            }
            // Both flags are cleared, so a late response with neither flag set is only appended.
            mNearestPunchCardLoyaltyBusinessListProcess = false;
            mBranchListMapProcess = false;
        }
        // Button and list listeners are attached again here on every response.
        registersEvents();
    }

    /**
     * Single-row responses are not used here.
     */
    @Override
    public void iCallBackCheckInLoyaltyBusinessList(CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel) {

    }

    /**
     * Shows the empty-state views only when no rows are held at all.
     */
    @Override
    public void iCallBack() {
        if (checkInLoyaltyBusinessListModels.size() == 0) {
            noContentTextView.setVisibility(View.VISIBLE);
            noContentImageView.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resend actions from the adapter are not handled here.
     */
    @Override
    public void iCallBackResendAdapter(View view, int position) {


    }

    /**
     * A row's check-in action opens the details screen for the adapter item at that position.
     */
    @Override
    public void iCallCheckIn(int position) {
        CheckInLoyaltyBusinessListModel checkInLoyaltyBusinessListModel = customerLoyaltyBusinessListAdapter.getItem(position);
        doubleUse(checkInLoyaltyBusinessListModel);
    }



}
