/*
 * Shows a customer a paged list of businesses, with filters for category, favorites, sort order
 * and search text, plus a map drawer of business pins. Each filter action clears the list, saves
 * its filter with setCurrentStatusForScrollDown and calls
 * webServiceForCategoryFilterLeftDrawerOption. That method hands the request to CustomerServices
 * with this fragment as listener, and results come back through iCallBackBusinessList. The flags
 * mBranchListProcess and mBranchListMapProcess decide whether a response rebuilds the list or
 * draws map pins, while offset and loadingMore drive scroll paging in steps of 10. mContext and
 * mPersonType are set only by the two-argument constructor.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.content.Context;
import android.content.Intent;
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
import com.solvavia.teltatra.businessclasses.adapters.BusinessCouponsBusinessListAdapter;
import com.solvavia.teltatra.businessclasses.fragments.BusinessBranchCouponsFragment;
import com.solvavia.teltatra.businessclasses.fragments.ShowMapViewForBranchFragment;
import com.solvavia.teltatra.businessclasses.interfaces.IDistancePinMapViewListener;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businessclasses.models.CategoryModel;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.businesslogic.DatabaseHandler;
import com.solvavia.teltatra.customermodule.adapters.BusinessCouponsLeftDrawerListViewAdapter;
import com.solvavia.teltatra.activities.FullScreenViewActivity;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackBusinessListListener;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackViewListener;
import com.solvavia.teltatra.customermodule.services.CustomerServices;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomerCouponsFragment  extends Fragment implements SearchView.OnQueryTextListener,ICallBackViewListener,ICallBackBusinessListListener, GoogleMap.OnInfoWindowClickListener,IDistancePinMapViewListener{
    /**
     * Categories read from the local database in onCreate and handed to the drawer adapter.
     */
    private ArrayList<CategoryModel> categoryList;
    private BusinessCouponsLeftDrawerListViewAdapter businessCouponsLeftDrawerListViewAdapter;
    boolean flagStatus = true;
    ImageView rightCloseDrawer;
    private BusinessCouponsBusinessListAdapter businessCouponsBusinessListAdapter;
    /**
     * True while a list request is outstanding; iCallBackBusinessList checks it first to decide
     * that a response fills the list rather than the map.
     */
    private boolean mBranchListProcess = false;
    private String sessionId;
    /**
     * Shared result list: every response is appended to it, and each filter action clears it
     * before issuing a fresh request.
     */
    private ArrayList<BusinessListModel> businessListModels;
    /**
     * Comma-terminated category ids built by the drawer's item clicks, for example "5,9,"; the
     * trailing comma is stripped before sending.
     */
    private String selectedCategoryID = "";
    private SearchView search_view;
    private View v;
    private RelativeLayout leftRL, rightRL, mA_ZFilterButton, mNearByButton, mFavoritesOnlyButton;
    RelativeLayout rl;
    private ImageView leftBtn, rightBtn, mAZYellowCircle, mNearByYellowCircle, mProductGroupSearchIcon;
    private ListView testListView;
    private RecyclerView couponListView;
    private DrawerLayout drawerLayout;
    /**
     * Per-row selection toggles for the category drawer, indexed by row position and sized in init
     * to the category count.
     */
    private boolean[] valStatus;
    private String mPersonType;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private static final String DISTANCE = "Distance";
    public static final int RequestPermissionCode = 1;
    private boolean mBranchCouponsListProcess = false;
    private GoogleMap googleMap;
    /**
     * Start index of the next page; reset to 0 by each fresh query and advanced by 10 in
     * iCallBackBusinessList.
     */
    private int offset = 0;
    /**
     * Blocks scroll paging while true; it starts true so paging waits for the first response,
     * which sets it false.
     */
    private boolean loadingMore = true;
    /**
     * The filter of the last fresh query, reused unchanged by scroll paging so later pages match
     * the first.
     */
    private String mCurrentSearchBy = "";
    private String mCurrentSelectedCategoriesIds;
    private String mCurrentFavorite;
    private String mCurrentSortBy;
    /**
     * Set when a map pin request is issued, so iCallBackBusinessList draws the response as pins
     * when no list request is pending.
     */
    private boolean mBranchListMapProcess = false;
    /**
     * Point of the last map pin load; the camera listener measures movement from here.
     */
    private Location mCurrentLocation;
    private Context mContext;
    private Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    private static int UPDATE_INTERVAL = 10000; // 10 sec
    private static int FATEST_INTERVAL = 5000; // 5 sec
    private static int DISPLACEMENT = 10; // 10 meters
    int pos = 0;
    TextView noContentTextView;
    ImageView noContentImageView;
    LinearLayoutManager recylerViewLayoutManager;
    /**
     * Scroll state read from recylerViewLayoutManager in onScrolled to detect the end of the list.
     */
    int pastVisiblesItems,visibleItemCount, totalItemCount;
    public CustomerCouponsFragment() {
    }

    /**
     * Supplies the context used throughout and the person type that callFragmentForMapView
     * compares with "customer".
     */
    public CustomerCouponsFragment(Context mContext, String customer){
        this.mContext = mContext;
        this.mPersonType = customer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the first-login flag before starting the full-screen activity, so it appears only
        // once per account setup.
        if(ApplicationController.getSessionManager(mContext).isFirstLogin()){
            ApplicationController.getSessionManager(mContext).setFirstLogin(false);
            startActivity(new Intent(getActivity(), FullScreenViewActivity.class).putExtra("type", "customer"));
        }
        categoryList = (ArrayList<CategoryModel>) DatabaseHandler.getInstance(mContext).getAllContacts();
        // Only sizes a local array; the field valStatus that the click handlers use is allocated
        // in init.
        boolean[] valStatus = new boolean[categoryList.size()];
        Arrays.fill(valStatus,false);
        businessCouponsLeftDrawerListViewAdapter = new BusinessCouponsLeftDrawerListViewAdapter(mContext,categoryList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up first because init, reached through initializeMap, and
        // registerEvents both use them.
        v = inflater.inflate(R.layout.business_coupons_fragment_layout, container, false);
        sessionId = ApplicationController.getSessionManager(mContext).getKeyID();
        registersId();
        initializeMap();
        registerEvents();
        businessListModels = new ArrayList<>();
        couponListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // Paging: when the first visible position plus the visible count reaches the item
                // count, the next 10 are requested with the filter saved by
                // setCurrentStatusForScrollDown. For example, with 10 items loaded, first visible 7
                // and 3 visible, 7 + 3 >= 10 triggers a request with offset 10.
                visibleItemCount = recylerViewLayoutManager.getChildCount();
                totalItemCount = recylerViewLayoutManager.getItemCount();
                pastVisiblesItems = recylerViewLayoutManager.findFirstVisibleItemPosition();

                // loadingMore is set true right after the request, so repeated scroll events
                // before the response do not fire duplicate page requests.
                if (!loadingMore) {
                    if ((pastVisiblesItems + visibleItemCount) >= totalItemCount) {
                        GPSTracker gpsTracker = new GPSTracker(mContext);
                        webServiceForCategoryFilterLeftDrawerOption(mCurrentSelectedCategoriesIds, mCurrentFavorite, gpsTracker.getLatitude(), gpsTracker.getLongitude(), mCurrentSortBy, 10,offset,mCurrentSearchBy,0);
                        loadingMore = true;
                    }
                }

            }
        });
        return v;

    }

    /**
     * Prepares the category drawer and issues the first list request. The right drawer is locked
     * against swipe gestures; rightBtn still opens it from code. valStatus is sized to this
     * freshly read category list, so row positions in the click handler index it correctly.
     */
    private void init(){
        offset = 0;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightRL);
        ArrayList<CategoryModel> categoryList = (ArrayList<CategoryModel>) DatabaseHandler.getInstance(ApplicationController.getInstance().getApplicationContext()).getAllContacts();
        businessCouponsLeftDrawerListViewAdapter = new BusinessCouponsLeftDrawerListViewAdapter(mContext,categoryList);
        testListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
        this.valStatus = new boolean[categoryList.size()];
        Arrays.fill(valStatus,false);
        try{
            // Expands the list view to the full height of its rows; any failure is only logged so
            // the rest of setup continues.
            new UtilityMethods(mContext).setListViewHeightBasedOnChildren(testListView);
        }catch (Exception e){e.printStackTrace();}
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightRL);
        GPSTracker gpsTracker = new GPSTracker(mContext);
        // A missing location fix only shows the settings prompt; loading continues with whatever
        // coordinates GPSTracker reports.
        if(!gpsTracker.canGetLocation()){
            new PopUp(mContext).showSettingsAlert(mContext);
        }
        ConnectionManager connectionManager = new ConnectionManager(mContext);
        // Without a connection no request is made and only the alert is shown, so the list stays
        // empty.
        if (connectionManager.checkInternetConnection(mContext)) {
            callWebServiceForBusinessList();
            mNearByYellowCircle.setVisibility(View.VISIBLE);
        } else {
            new PopUp(mContext).showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection), mContext.getString(R.string.you_dont_have_internet_connection), false);
        }
    }

    /**
     * Default query: all categories ("0"), no favorites filter ("0"), sorted by distance, first
     * page of 10 at the current offset. The near-by button is highlighted to match.
     */
    private void callWebServiceForBusinessList(){
        mNearByButton.setBackgroundColor(getResources().getColor(R.color.black));
        drawerLayout.closeDrawer(rightRL);
        mBranchListProcess = true;
        setCurrentStatusForScrollDown("0", "0", DISTANCE,"");
        GPSTracker gpsTracker= new GPSTracker(mContext);
        webServiceForCategoryFilterLeftDrawerOption("0", "0", gpsTracker.getLatitude(), gpsTracker.getLongitude(), "Distance", 10,offset,"",0);
    }

    /**
     * Every list and map request goes through here. Limit 10 with map flag 0 is a list page;
     * doubleUseForMapLazyLoading uses limit 1000 with flag 1. CustomerServices takes its arguments
     * in another order (latitude, limit, longitude, offset, ...), and the search text is trimmed
     * here.
     */
    private void webServiceForCategoryFilterLeftDrawerOption(String bCategoryId, String isFavStatus,Double latitude, Double locnggitude, String sortBy, int limit,int offset,String searchBy,int isShowOnMapFlag ) {
        mBranchListProcess = true;
        CustomerServices.callServiceForBusinessList(mContext, bCategoryId, isFavStatus, latitude, limit, locnggitude, offset, searchBy.trim(), isShowOnMapFlag, sortBy, sessionId, this);
    }

    /**
     * Returns all three filter buttons and both indicator circles to the unselected look; each
     * filter handler calls this before highlighting its own button.
     */
    private void removingBackgroundColors(){
        mNearByButton.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));
        mA_ZFilterButton.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));
        mFavoritesOnlyButton.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));
        mAZYellowCircle.setVisibility(View.INVISIBLE);
        mNearByYellowCircle.setVisibility(View.INVISIBLE);
    }

    /**
     * Binds view fields from the inflated layout; v must be inflated first.
     */
    private void registersId(){
        search_view = (SearchView) v.findViewById(R.id.searchView);
        leftRL = (RelativeLayout)v.findViewById(R.id.whatYouWantInLeftDrawer);
        rightRL = (RelativeLayout)v.findViewById(R.id.whatYouWantInRightDrawer);
        drawerLayout = (DrawerLayout)v.findViewById(R.id.drawer_layout);
        testListView = (ListView)v.findViewById(R.id.testListView);
        leftBtn = (ImageView)v.findViewById(R.id.left_navigationFilterBtn);
        rightBtn = (ImageView)v.findViewById(R.id.right_locationButton);
        mAZYellowCircle = (ImageView)v.findViewById(R.id.a_z_yellow_circle_icon);
        mNearByYellowCircle = (ImageView)v.findViewById(R.id.near_by_yellow_circle_icon);
        couponListView = (RecyclerView)v.findViewById(R.id.list);
        mA_ZFilterButton = (RelativeLayout)v.findViewById(R.id.belowNearByRel_Layout);
        mProductGroupSearchIcon = (ImageView)v.findViewById(R.id.productGroupSearchIcon);
        mNearByButton = (RelativeLayout)v.findViewById(R.id.belowSortByRel_Layout);
        mFavoritesOnlyButton = (RelativeLayout)v.findViewById(R.id.favoritesOnly_Layout);
        rightCloseDrawer = (ImageView)v.findViewById(R.id.mapLayout_right_locationButton);
        noContentTextView = (TextView) v.findViewById(R.id.business_coupons_no_content_textView);
        noContentImageView = (ImageView) v.findViewById(R.id.business_coupons_no_content_ImageView);
        rl = (RelativeLayout)v.findViewById(R.id.no_RL);

    }


    /**
     * Installs all click handlers. It runs once from onCreateView and again after every response;
     * each setter replaces the earlier listener.
     */
    private void registerEvents (){
        search_view.setOnQueryTextListener(this);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map drawer is closed first so only one drawer is open at a time.
                if(drawerLayout.isDrawerOpen(rightRL)){
                    drawerLayout.closeDrawer(rightRL);
                }
                drawerLayout.openDrawer(leftRL);
            }

        });
        rightCloseDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the map drawer replaces this fragment with a new instance on the back
                // stack, so the list restarts from the default query instead of keeping map data.
                if(drawerLayout.isDrawerOpen(rightRL)){
                    drawerLayout.closeDrawer(rightRL);
                    businessListModels.clear();
                    CustomerCouponsFragment customerCouponsFragment = new CustomerCouponsFragment(mContext,"customer");
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.customer_replce_fragment, customerCouponsFragment,"customerCouponsFragment")
                            .addToBackStack(null)
                            .commit();
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rightBtn toggles the map drawer: closes it if open, otherwise sets up the map
                // listeners and loads pins.
                if(drawerLayout.isDrawerOpen(rightRL)){
                    drawerLayout.closeDrawer(rightRL);
                }else{
                    // The camera listener is installed each time the map drawer opens. It fetches
                    // pins only after the camera target moves more than
                    // Constants.googleMapDistanceToUpdateInMiles from the last load point.
                    googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(CameraPosition cameraPosition) {
                            // Reload map data only once the camera moved far enough from the last load position
                            boolean isMilesDifference = false;
                            double distanceBetweenTwoLocations = new CommonMethods(mContext).getDistanceBetweenTwoLocations(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), cameraPosition.target.latitude, cameraPosition.target.longitude);
                            if (distanceBetweenTwoLocations > Constants.googleMapDistanceToUpdateInMiles) {
                                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                isMilesDifference = true;
                            }
                            if (isMilesDifference) {
                                doubleUseForMapLazyLoading(cameraPosition);
                            }
                        }
                    });
                    // Tapping a pin's info window goes to onInfoWindowClick, which opens that
                    // branch's coupons.
                    googleMap.setOnInfoWindowClickListener(CustomerCouponsFragment.this);
                    drawerLayout.openDrawer(rightRL);
                    // Old pins are removed before the new area is loaded.
                    googleMap.clear();
                    GPSTracker gpsTracker = new GPSTracker(mContext);
                    // With a location fix, pins are requested around the user and the camera is
                    // moved there; mCurrentLocation becomes the reference for the camera listener.
                    if (gpsTracker.canGetLocation()) {
                        mCurrentLocation = gpsTracker.getLocation();
                        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude())).zoom(Constants.MAP_ZOOM_LEVEL).build();
                        doubleUseForMapLazyLoading(cameraPosition);
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        LatLng currentLatLng = new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                        googleMap.addMarker(new MarkerOptions().position(currentLatLng).title("Marker in Sydney"));
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                    } else {
                        // Without a fix no pins are requested; the reported coordinates only seed
                        // mCurrentLocation, so pins load once the camera is moved far enough, and
                        // the user is prompted to enable location.
                        mCurrentLocation = new Location("");
                        mCurrentLocation.setLatitude(gpsTracker.getLatitude());
                        mCurrentLocation.setLongitude(gpsTracker.getLongitude());
                        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude())).zoom(Constants.MAP_ZOOM_LEVEL).build();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        gpsTracker.showSettingsAlert(R.string.google_map_gps_location_enable_message);
                    }
                    // Empties the shared list that iCallBackBusinessList appends responses to.
                    businessListModels.clear();
                }
            }
        });
        mProductGroupSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the categories ticked in the drawer, sorted by distance from the first
                // page.
                drawerLayout.closeDrawer(leftRL);
                if(selectedCategoryID!=null && !selectedCategoryID.equals("")) {
                    // Drops the trailing comma, for example "5,9," becomes "5,9".
                    selectedCategoryID = selectedCategoryID.substring(0, selectedCategoryID.length() - 1);
                    mBranchListProcess = true;
                    // The count is taken before clearing so the adapter can be told exactly how
                    // many rows were removed.
                    int count = businessListModels.size();
                    businessListModels.clear();
                    if (businessCouponsBusinessListAdapter != null) {
                        businessCouponsBusinessListAdapter.notifyItemRangeRemoved(0, count);
                    }
                    // The empty-state views stay visible until a response with mBranchListProcess
                    // set hides them.
                    noContentImageView.setVisibility(View.VISIBLE);
                    noContentTextView.setVisibility(View.VISIBLE);
                    rl.setVisibility(View.VISIBLE);
                    setCurrentStatusForScrollDown(selectedCategoryID, "0", DISTANCE,"");
                    GPSTracker gpsTracker = new GPSTracker(mContext);
                    webServiceForCategoryFilterLeftDrawerOption(selectedCategoryID, "0", gpsTracker.getLatitude(), gpsTracker.getLongitude(), DISTANCE, 10,0,"",0);

                    // The selection string is reset after sending, so the next search-icon tap
                    // needs a new category click.
                    selectedCategoryID = "";
                    offset = 0;
                    removingBackgroundColors();
                }else{
                    Toast.makeText(mContext,R.string.Please_select_at_least_one_category,Toast.LENGTH_LONG).show();
                }
            }
        });
        try {
            testListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String getListofCategotyId = "";
                    // Toggles the tapped row's flag.
                    if (valStatus[position]) {
                        valStatus[position] = false;
                    } else {
                        valStatus[position] = true;
                    }
                    // The id string is rebuilt from scratch in row order on every click; with rows
                    // 0 and 2 selected and ids 5 and 9 it becomes "5,9,".
                    for (int i = 0; i < parent.getCount(); i++)
                        if (valStatus[i]) {
                            CategoryModel categoryModel = (CategoryModel) parent.getAdapter().getItem(i);
                            getListofCategotyId = getListofCategotyId + categoryModel.getID() + ",";
                            parent.getChildAt(i).setSelected(true);
                        }
                    selectedCategoryID = getListofCategotyId;

                }
            });
        }catch (Exception e){e.printStackTrace();}
        // A-Z filter: all categories, sorted by "FirstName", first page. Setting the adapter again
        // and clearing valStatus drops any category selection.
        mA_ZFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removingBackgroundColors();
                testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
                Arrays.fill(valStatus,false);
                mAZYellowCircle.setVisibility(View.VISIBLE);
                mA_ZFilterButton.setBackgroundColor(getResources().getColor(R.color.black));
                mBranchListProcess = true;
                businessListModels.clear();
                if (businessCouponsBusinessListAdapter != null) businessCouponsBusinessListAdapter.notifyDataSetChanged();
                offset = 0;
                String sortBy = "FirstName";
                setCurrentStatusForScrollDown("0","0",sortBy,"");
                GPSTracker gpsTracker = new GPSTracker(mContext);
                webServiceForCategoryFilterLeftDrawerOption("0","0",gpsTracker.getLatitude(),gpsTracker.getLongitude(),sortBy,10,0,"",0);

            }
        });
        // Near-by filter: all categories sorted by distance, first page; also drops category
        // selection.
        mNearByButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removingBackgroundColors();
                testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
                Arrays.fill(valStatus,false);
                mNearByYellowCircle.setVisibility(View.VISIBLE);
                mNearByButton.setBackgroundColor(getResources().getColor(R.color.black));
                mBranchListProcess = true;
                businessListModels.clear();
                if (businessCouponsBusinessListAdapter != null) businessCouponsBusinessListAdapter.notifyDataSetChanged();
                offset = 0;
                String sortBy = DISTANCE;
                setCurrentStatusForScrollDown("0", "0", sortBy,"");
                GPSTracker gpsTracker = new GPSTracker(mContext);
                webServiceForCategoryFilterLeftDrawerOption("0","0",gpsTracker.getLatitude(),gpsTracker.getLongitude(),sortBy,10,0,"",0);

            }
        });
        // Favorites filter: favorite flag "1", sorted by distance, first page; also drops category
        // selection.
        mFavoritesOnlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removingBackgroundColors();
                testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
                Arrays.fill(valStatus,false);
                mFavoritesOnlyButton.setBackgroundColor(getResources().getColor(R.color.black));
                mBranchListProcess = true;
                businessListModels.clear();
                if (businessCouponsBusinessListAdapter != null) businessCouponsBusinessListAdapter.notifyDataSetChanged();
                offset = 0;
                String sortBy = DISTANCE;
                setCurrentStatusForScrollDown("0", "1", sortBy,"");
                GPSTracker gpsTracker = new GPSTracker(mContext);
                webServiceForCategoryFilterLeftDrawerOption("0","1",gpsTracker.getLatitude(),gpsTracker.getLongitude(),sortBy,10,0,"",0);
            }
        });
    }
    /**
     * Requests up to 1000 businesses around the camera target with the map flag set, and records
     * that target as the new reference point for the camera listener. The flags set after the call
     * make iCallBackBusinessList draw the response as pins rather than rebuilding the list.
     */
    private void doubleUseForMapLazyLoading(CameraPosition mCameraPosition){
        Location location = new Location("");
        location.setLatitude(mCameraPosition.target.latitude);
        location.setLongitude(mCameraPosition.target.longitude);
        webServiceForCategoryFilterLeftDrawerOption("0", "0", mCameraPosition.target.latitude, mCameraPosition.target.longitude,DISTANCE, 1000,0,"",1);
        mCurrentLocation = location;
        mBranchListMapProcess = true;
        mBranchListProcess = false;
    }

    /**
     * Saves the filter of a fresh query; the scroll listener replays it with the current offset
     * for later pages.
     */
    private void setCurrentStatusForScrollDown(String mCurrentSelectedCategoriesIds,String mCurrentFavorite,String mCurrentSortBy,String mCurrentSearchBy){
        this.mCurrentSelectedCategoriesIds=mCurrentSelectedCategoriesIds;
        this.mCurrentFavorite =mCurrentFavorite;
        this.mCurrentSortBy = mCurrentSortBy;
        this.mCurrentSearchBy = mCurrentSearchBy;
    }

    /**
     * Search combines the text with any ticked categories (trailing comma removed), or "0" for
     * all. It starts at offset 0 sorted by distance, and returning false keeps the SearchView's
     * default handling.
     */
    @Override public boolean onQueryTextSubmit(String query) {
        mBranchListProcess = true;
        businessListModels.clear();
        if (businessCouponsBusinessListAdapter != null) businessCouponsBusinessListAdapter.notifyDataSetChanged();
        offset = 0;
        // For example "5,9," becomes "5,9", and an empty selection becomes "0".
        String categoryIds = selectedCategoryID.isEmpty() ? "0" : selectedCategoryID.substring(0, selectedCategoryID.length() - 1);
        setCurrentStatusForScrollDown(categoryIds, "0", DISTANCE,query.trim());
        noContentImageView.setVisibility(View.VISIBLE);
        noContentTextView.setVisibility(View.VISIBLE);
        rl.setVisibility(View.VISIBLE);
        GPSTracker gpsTracker = new GPSTracker(mContext);
        webServiceForCategoryFilterLeftDrawerOption(categoryIds, "0", gpsTracker.getLatitude(), gpsTracker.getLongitude(),DISTANCE, 10,0,query,0);
        search_view.clearFocus();
        return false;
    }
    @Override
    public boolean onQueryTextChange(String newQuery) {

        return false;
    }
    @Override
    public void onInfoWindowClick(Marker marker) {
        boolean b = true;
        Utils.removeMapFragment(getActivity(),(SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.businessCouponsMap) );
        for(BusinessListModel businessListModel: businessCouponsBusinessListAdapter.getBusinessListModels()) {
            if (businessListModel.getBranchDescription().equals(marker.getSnippet()) && b) {
                b = false;
                BusinessBranchCouponsFragment businessBranchCouponsFragment = new BusinessBranchCouponsFragment(mContext,businessListModel.getBranchID());
                getActivity().getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.customer_replce_fragment, businessBranchCouponsFragment, "businessBranchCouponFragmentTag")
                        .addToBackStack("one")
                        .commit();
            }
        }
    }

    /**
     * The map is set up asynchronously, while init runs at once without waiting; googleMap stays
     * null until onMapReady runs.
     */
    private void initializeMap(){
        ((SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.businessCouponsMap)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap1) {
                googleMap = googleMap1;
                try {
                    // Without location permission the my-location layer is skipped and the map
                    // still works.
                    googleMap.setMyLocationEnabled(true);
                } catch (SecurityException e) {
                }
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setZoomGesturesEnabled(true);
                googleMap.getUiSettings().setCompassEnabled(false);
            }
        });
        init();
    }

    /**
     * Opens a single-branch map view, placed in the business container unless the person type is
     * "customer".
     */
    @Override public void callFragmentForMapView(Context context, String lat, String longi,String branchDescription,String firstName,String address) {
        ShowMapViewForBranchFragment showMapViewForBranchFragment = new ShowMapViewForBranchFragment(mContext,lat,longi,branchDescription,firstName,address);
        int id;
        if(!mPersonType.equalsIgnoreCase("customer")){
            id = R.id.business_replace_fragment;
        }else{
            id  = R.id.customer_replce_fragment;
        }
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(id, showMapViewForBranchFragment,"ShowMapViewForBranchFragmentTag")
                .addToBackStack("one")
                .commit();
    }
    @Override
    public void iCallBackBusinessList(ArrayList<BusinessListModel> businessListModels) {
        this.businessListModels.addAll(businessListModels);
        if(mBranchListProcess) {
            noContentImageView.setVisibility(View.GONE);
            noContentTextView.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
            recylerViewLayoutManager = new LinearLayoutManager(mContext);
            couponListView.setLayoutManager(recylerViewLayoutManager);
            businessCouponsBusinessListAdapter = new BusinessCouponsBusinessListAdapter(mContext, this.businessListModels,mPersonType,CustomerCouponsFragment.this);
            couponListView.setAdapter(businessCouponsBusinessListAdapter);
            offset = offset + 10;
            couponListView.getLayoutManager().scrollToPosition(offset - 10);
            // Re-enables scroll paging now that this page has arrived.
            loadingMore = false;
            drawerLayout.closeDrawer(leftRL);
            mBranchListProcess = false;
            flagStatus = false;
        }
        else if(mBranchListProcess==false && mBranchListMapProcess){
            noContentImageView.setVisibility(View.GONE);
            noContentTextView.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
            if (businessCouponsBusinessListAdapter != null) {
                businessCouponsBusinessListAdapter.notifyDataSetChanged();
            }
            if (this.businessListModels.size() != 0) {
                new CommonMethods(mContext).loadMapData(googleMap, this.businessListModels);
            }
            mBranchListProcess = false;
            mBranchListMapProcess = false;
        }
        // Listeners are attached again on every response. Each setter replaces the previous
        // listener, so they do not stack.
        registerEvents();
    }

    /**
     * Intentionally empty implementation of the list listener callback.
     */
    @Override
    public void iCallBackResendAdapter(View view, int position) {

    }

    /**
     * Row tap on a business opens its branch coupons in the customer container.
     */
    @Override public void iCallBackBusinessListModel(BusinessListModel businessListModel) {
        BusinessBranchCouponsFragment businessBranchCouponsFragment = new BusinessBranchCouponsFragment(mContext,businessListModel.getBranchID());
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.customer_replce_fragment, businessBranchCouponsFragment,"businessBranchCouponFragmentTag")
                .addToBackStack("one")
                .commit();
    }

    @Override
    public void iCallCheckIn(int position) {

    }

    /**
     * Shows the empty-state views only when nothing has been loaded; an empty later page leaves
     * the existing rows visible.
     */
    @Override
    public void iCallBack() {
        if(businessListModels.size() == 0) {
            noContentImageView.setVisibility(View.VISIBLE);
            noContentTextView.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
        }
    }
}
