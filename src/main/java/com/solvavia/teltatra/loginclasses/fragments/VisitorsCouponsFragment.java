/*
 * Shows visitors a paged list of businesses with coupons, with a left drawer of selectable
 * categories, a right drawer holding a Google map, a search box and sort buttons. Every business
 * list request goes through webServiceForCategoryFilterLeftDrawerOption to CustomerServices, with
 * this fragment as listener, and the answers come back through the callback methods, which append
 * to businessListModels. The flags mBranchListProcess, mBranchListMapProcess and
 * mBranchCouponsListProcess are set around each request and decide whether a callback rebuilds the
 * list, draws map pins or opens a branch's coupon details. Scroll paging reuses the filters saved
 * by setCurrentStatusForScrollDown together with offset, which grows by 10 for each list page.
 */
package com.solvavia.teltatra.loginclasses.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.solvavia.teltatra.activities.FullScreenViewActivity;
import com.solvavia.teltatra.businessclasses.adapters.BusinessCouponsBusinessListAdapter;
import com.solvavia.teltatra.businessclasses.fragments.ShowMapViewForBranchFragment;
import com.solvavia.teltatra.businessclasses.interfaces.ICallBackBusinessListListener;
import com.solvavia.teltatra.businessclasses.interfaces.IDistancePinMapViewListener;
import com.solvavia.teltatra.businessclasses.models.BusinessListModel;
import com.solvavia.teltatra.businessclasses.models.CategoryModel;
import com.solvavia.teltatra.businesslogic.DatabaseHandler;
import com.solvavia.teltatra.customermodule.adapters.BusinessCouponsLeftDrawerListViewAdapter;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackViewListener;
import com.solvavia.teltatra.customermodule.services.CustomerServices;
import com.solvavia.teltatra.loginclasses.services.SkipRegistrationServices;
import com.solvavia.teltatra.skipinterfaces.iCallBackBusinessListModelListener;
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

public class VisitorsCouponsFragment extends Fragment implements iCallBackBusinessListModelListener,
        ICallBackBusinessListListener, com.solvavia.teltatra.customermodule.interfaces.ICallBackBusinessListListener, ICallBackViewListener,
        SearchView.OnQueryTextListener, GoogleMap.OnInfoWindowClickListener, IDistancePinMapViewListener {

    /**
     * Sort key sent for distance ordering; the A-Z button sends "FirstName" instead.
     */
    private static final String DISTANCE = "Distance";
    /**
     * Set in onAttach from the host activity and cleared in onDetach; onDestroyView calls it, so
     * it is expected to be non-null between those two.
     */
    private IVisitorCouponFragmentDestroy mVisitorCouponFragmentDestroy;
    private RecyclerView listView;
    private DrawerLayout drawerLayout;
    private RelativeLayout rightRL, leftRL;
    private SearchView search_view;
    private View v;
    private RelativeLayout mA_ZFilterButton, mNearByButton, mFavoritesOnlyButton;
    private ImageView leftBtn, rightBtn, mAZYellowCircle, mNearByYellowCircle, mProductGroupSearchIcon;
    private ListView testListView;
    private GoogleMap googleMap;
    private BusinessCouponsBusinessListAdapter businessCouponsBusinessListAdapter;
    private BusinessCouponsLeftDrawerListViewAdapter businessCouponsLeftDrawerListViewAdapter;
    /**
     * Filters of the last fresh list request, replayed by the scroll listener when it loads the
     * next page. Only mCurrentSearchBy starts as ""; the others stay null until
     * setCurrentStatusForScrollDown runs.
     */
    private String mCurrentSelectedCategoriesIds, mCurrentFavorite, mCurrentSortBy, mCurrentSearchBy = "";
    private ArrayList<BusinessListModel> businessListModels;
    private final String mCurrentQuery = "";
    /**
     * Routing flags for the callbacks: a list load is pending, a coupons request from a map pin is
     * pending, or a map load is pending.
     */
    private boolean mBranchListProcess = false, mBranchCouponsListProcess = false, mBranchListMapProcess = false;
    /**
     * Comma-joined IDs of the checked categories, each followed by a comma, such as "5,9,";
     * readers strip the last character before sending.
     */
    private String selectedCategoryID = "";
    int pos = 0;

    // Lazy Loading Objects
    private int offset = 0;
    /**
     * Starts true, so scrolling requests nothing until the first list page has arrived. It is set
     * true when a page is requested and false again in iCallBackBusinessList, so reaching the end
     * sends one request per page.
     */
    private boolean loadingMore = true;
    LinearLayoutManager recylerViewLayoutManager;
    /**
     * Scroll measurements, refreshed on each scroll event.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    TextView noContentTextView;
    ImageView noContentImageView;
    /**
     * Centre of the last map load; the camera listener measures the camera's movement from this
     * point.
     */
    private Location mCurrentLocation;
    /**
     * One flag per category row in the left drawer, true while that row is selected; sized and
     * cleared in init.
     */
    private boolean[] valStatus;
    RelativeLayout rl;

    private Context mContext;

    /**
     * Leaves mContext null until onAttach fills it from the activity.
     */
    public VisitorsCouponsFragment() {
    }

    /**
     * mContext is set here, or in onAttach when the fragment was created without it. Views,
     * services, GPS and dialogs in this class all use it.
     */
    public VisitorsCouponsFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity does not implement
        // IVisitorCouponFragmentDestroy.
        mVisitorCouponFragmentDestroy = (IVisitorCouponFragmentDestroy) activity;
        // A context passed to the constructor is kept; only a missing one is replaced by the
        // activity.
        if (mContext == null) {
            mContext = activity;
        }
        // Each attach also opens FullScreenViewActivity with type "customer" on top of the host.
        startActivity(new Intent(activity, FullScreenViewActivity.class)
                .putExtra("type", "customer"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.visitors_coupons_fragment_layout, container, false);
        // The views must be looked up before init, which configures the drawers, the list and the
        // listeners through these fields.
        registersId();
        GPSTracker gpsTracker = new GPSTracker(mContext);
        // Only a warning: loading continues with whatever coordinates GPSTracker reports.
        if (!gpsTracker.canGetLocation()) {
            PopUp popUp = new PopUp(mContext);
            popUp.showSettingsAlert(mContext);
        }
        init();
        // The map is delivered asynchronously by initializeMap, which registers this listener too.
        if (googleMap != null) {
            googleMap.setOnInfoWindowClickListener(this);
        }
        // iCallBackBusinessList appends to this list, so it has to exist by the time the first
        // answer arrives.
        businessListModels = new ArrayList<>();
        // Lazy Loading Code
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Number of rows on screen, number of rows in the adapter, and the first visible
                // position.
                visibleItemCount = recylerViewLayoutManager.getChildCount();
                totalItemCount = recylerViewLayoutManager.getItemCount();
                pastVisiblesItems = recylerViewLayoutManager.findFirstVisibleItemPosition();

                if (!loadingMore) {
                    // pastVisiblesItems holds the first visible position. With 10 items, 4 on
                    // screen and the first visible at position 6, 6 + 4 >= 10 fires, so the next
                    // page is requested once the end is shown.
                    if ((pastVisiblesItems + visibleItemCount) >= totalItemCount) {
                        // End has been reached
                        mBranchListProcess = true;
                        GPSTracker gpsTracker = new GPSTracker(mContext);
                        webServiceForCategoryFilterLeftDrawerOption(
                                mCurrentSelectedCategoriesIds,
                                mCurrentFavorite,
                                gpsTracker.getLatitude(),
                                gpsTracker.getLongitude(),
                                mCurrentSortBy,
                                10,
                                offset,
                                mCurrentSearchBy,
                                0);
                        // Blocks further page requests until iCallBackBusinessList has received
                        // this one.
                        loadingMore = true;
                    }
                }
            }
        });
        return v;
    }

    /**
     * Saves the filters of a fresh list request so the scroll listener can ask for further pages
     * with the same categories, favourite flag, sort order and search text.
     */
    private void setCurrentStatusForScrollDown(String mCurrentSelectedCategoriesIds, String mCurrentFavorite, String mCurrentSortBy, String mCurrentSearchBy) {
        this.mCurrentSelectedCategoriesIds = mCurrentSelectedCategoriesIds;
        this.mCurrentFavorite = mCurrentFavorite;
        this.mCurrentSortBy = mCurrentSortBy;
        this.mCurrentSearchBy = mCurrentSearchBy;
    }

    /**
     * Resets paging, fills the category drawer from the local database, sends the first list
     * request when online, wires the listeners and starts loading the map.
     */
    private void init() {
        offset = 0;
        // The right map drawer cannot be swiped open; only rightBtn opens it, through openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightRL);
        // Business List Close Branch List Open
        ArrayList<CategoryModel> categoryList = (ArrayList<CategoryModel>) DatabaseHandler.getInstance(mContext).getAllContacts();
        recylerViewLayoutManager = new LinearLayoutManager(mContext);
        businessCouponsLeftDrawerListViewAdapter = new BusinessCouponsLeftDrawerListViewAdapter(
                mContext, categoryList);
        testListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
        valStatus = new boolean[categoryList.size()];
        Arrays.fill(valStatus, false);
        UtilityMethods mUtilityMethods = new UtilityMethods(mContext);
        mUtilityMethods.setListViewHeightBasedOnChildren(testListView);
        ConnectionManager connectionManager = new ConnectionManager(mContext);
        // When offline no request is sent, so loadingMore stays true and scrolling never pages.
        if (connectionManager.checkInternetConnection(mContext)) {
            callWebServiceForBusinessList();
        } else {
            PopUp popUpMessage = new PopUp(mContext);
            popUpMessage.showAlertDialog(mContext, mContext.getString(R.string.no_intenet_connection),
                    mContext.getString(R.string.you_dont_have_internet_connection),
                    false);
        }
        // The map is not ready yet at this point, so the camera listener inside registerEvents is
        // skipped here; it is added by a later registerEvents call from a callback once onMapReady
        // has set googleMap.
        registerEvents();
        // With googleMap cleared, initializeMap always asks the map fragment for the map again.
        googleMap = null;
        initializeMap();
    }

    // Call Web Service For First Time When User Come After Login TO Get Data
    private void callWebServiceForBusinessList() {
        // Highlights the near-by button as the default sort, then asks for the first 10 businesses
        // by distance with category "0", favourite "0" and no search text.
        removingBackgroundColors();
        mNearByYellowCircle.setVisibility(View.VISIBLE);
        mNearByButton.setBackgroundColor(getResources().getColor(R.color.black));
        drawerLayout.closeDrawer(rightRL);
        // Business List Close Branch List Open
        mBranchListProcess = true;
        // Current Service Data Settings
        setCurrentStatusForScrollDown("0", "0", DISTANCE, "");
        GPSTracker gpsTracker = new GPSTracker(mContext);
        webServiceForCategoryFilterLeftDrawerOption("0", "0", gpsTracker.getLatitude(), gpsTracker.getLongitude(), DISTANCE, 10, 0, "", 0);
    }

    //Calling this method from different scenarios
    private void webServiceForCategoryFilterLeftDrawerOption(String categoryIds, String isFavorite, double latitude, double longitude, String sortBy, int limit, int offset, String searchQuery, int isShowOnMap) {

        // Every request is marked as a list load, map loads included; doubleUseForMapLazyLoading
        // changes the flags after calling this. The search text is trimmed before sending, limit
        // and offset page the results, and isShowOnMap is 1 only for map loads.
        mBranchListProcess = true;
        CustomerServices.callServiceForBusinessList(mContext, categoryIds, isFavorite, latitude, limit, longitude, offset, searchQuery.trim(), isShowOnMap, sortBy, "0", this);

    }

    /**
     * Resets all three sort buttons to the bar colour and hides both yellow markers, so a caller
     * can then highlight its own button. It also looks up the near-by and favourites buttons again
     * from v with the same ids registersId uses.
     */
    private void removingBackgroundColors() {

        this.mNearByButton.setBackgroundColor(this.getResources().getColor(R.color.tob_bar_background_color));
        this.mA_ZFilterButton.setBackgroundColor(this.getResources().getColor(R.color.tob_bar_background_color));
        this.mFavoritesOnlyButton.setBackgroundColor(this.getResources().getColor(R.color.tob_bar_background_color));
        this.mAZYellowCircle.setVisibility(View.INVISIBLE);
        this.mNearByYellowCircle.setVisibility(View.INVISIBLE);
        this.mNearByButton = (RelativeLayout) v.findViewById(R.id.belowSortByRel_Layout);
        this.mFavoritesOnlyButton = (RelativeLayout) v.findViewById(R.id.favoritesOnly_Layout);
    }

    /**
     * Looks up every view from the inflated layout v; it must run before init and registerEvents,
     * which use these fields.
     */
    private void registersId() {

        this.search_view = (SearchView) v.findViewById(R.id.searchView);
        this.leftRL = (RelativeLayout) v.findViewById(R.id.whatYouWantInLeftDrawer);
        this.rightRL = (RelativeLayout) v.findViewById(R.id.whatYouWantInRightDrawer);
        this.drawerLayout = (DrawerLayout) v.findViewById(R.id.visitor_drawer_layout);
        this.testListView = (ListView) v.findViewById(R.id.testListView);
        this.leftBtn = (ImageView) v.findViewById(R.id.left_navigationFilterBtn);
        this.rightBtn = (ImageView) v.findViewById(R.id.right_locationButton);
        this.mA_ZFilterButton = (RelativeLayout) v.findViewById(R.id.belowNearByRel_Layout);
        this.mProductGroupSearchIcon = (ImageView) v.findViewById(R.id.productGroupSearchIcon);
        this.mAZYellowCircle = (ImageView) v.findViewById(R.id.a_z_yellow_circle_icon);
        this.mNearByYellowCircle = (ImageView) v.findViewById(R.id.near_by_yellow_circle_icon);
        this.mNearByButton = (RelativeLayout) v.findViewById(R.id.belowSortByRel_Layout);
        this.mFavoritesOnlyButton = (RelativeLayout) v.findViewById(R.id.favoritesOnly_Layout);
        this.listView = (RecyclerView) v.findViewById(R.id.list);
        this.noContentTextView = (TextView) v.findViewById(R.id.visitors_coupons_no_content_textView);
        this.noContentImageView = (ImageView) v.findViewById(R.id.visitors_coupons_no_content_ImageView);
        this.rl = (RelativeLayout) v.findViewById(R.id.no_RL);
    }

    /**
     * Attaches listeners to the search box, both drawer buttons, the category rows, the sort
     * buttons and, when the map exists, the camera. It runs again after each list and coupon
     * callback, and each set call replaces the earlier listener.
     */
    private void registerEvents() {

        this.search_view.setOnQueryTextListener(this);
        // Code for opening and closing left filters drawer when user clicks on left filter icon
        this.leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Check for right drawer is open or not
                if (drawerLayout.isDrawerOpen(rightRL)) {
                    drawerLayout.closeDrawer(rightRL);
                }
                drawerLayout.openDrawer(leftRL);
            }
        });

        // Code for opening and closing right map drawer when user clicks on right location icon
        this.rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A second tap closes the map drawer; opening it clears old pins and reloads
                // around the user.
                if (drawerLayout.isDrawerOpen(rightRL)) {
                    drawerLayout.closeDrawer(rightRL);
                } else {
                    drawerLayout.openDrawer(rightRL);
                    if (googleMap != null) {
                        googleMap.clear();
                    }
                    final GPSTracker gpsTracker = new GPSTracker(mContext);
                    // With a location fix, the camera is centred on the user at zoom 8, branches
                    // around that point are requested for the map, and a marker is placed on the
                    // user's position.
                    if (gpsTracker.canGetLocation()) {
                        mCurrentLocation = gpsTracker.getLocation();
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()))
                                .zoom(8)
                                .build();
                        doubleUseForMapLazyLoading(cameraPosition);
                        if (googleMap != null) {
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            LatLng currentLatLng = new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                            googleMap.addMarker(new MarkerOptions().position(currentLatLng).title("Marker in Sydney"));
                            googleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                        }
                    } else {
                        // Without a fix, mCurrentLocation is still set from the tracker's
                        // coordinates so the camera listener has a centre, but no branches are
                        // requested; the user is asked to enable GPS.
                        mCurrentLocation = new Location("");
                        mCurrentLocation.setLatitude(gpsTracker.getLatitude());
                        mCurrentLocation.setLongitude((gpsTracker.getLongitude()));
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()))
                                .zoom(8)
                                .build();
                        if (googleMap != null) {
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                        gpsTracker.showSettingsAlert(R.string.google_map_gps_location_enable_message);
                    }
                }
            }
        });

        // Code for closing left drawer and getting lists of businesses when user clicks on category
        // icon
        this.mProductGroupSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close drawer
                drawerLayout.closeDrawer(leftRL);
                // The trailing comma is dropped, so "5,9," is sent as "5,9"; with nothing selected
                // a toast asks for at least one category.
                if (selectedCategoryID != null && !selectedCategoryID.equals("")) {
                    selectedCategoryID = selectedCategoryID.substring(0, selectedCategoryID.length() - 1);
                    // Business List Close Branch List Open
                    mBranchListProcess = true;
                    // The size is taken before clearing so the adapter is told exactly which rows
                    // were removed.
                    int size = businessListModels.size();
                    businessListModels.clear();
                    if (businessCouponsBusinessListAdapter != null) {
                        businessCouponsBusinessListAdapter.notifyItemRangeRemoved(0, size);
                    }
                    // The empty-state views stay visible until iCallBackBusinessList hides them
                    // when the answer arrives.
                    noContentTextView.setVisibility(View.VISIBLE);
                    noContentImageView.setVisibility(View.VISIBLE);
                    rl.setVisibility(View.VISIBLE);
                    setCurrentStatusForScrollDown(selectedCategoryID, "0", DISTANCE, "");
                    GPSTracker gpsTracker = new GPSTracker(mContext);
                    webServiceForCategoryFilterLeftDrawerOption(selectedCategoryID, "0", gpsTracker.getLatitude(), gpsTracker.getLongitude(), DISTANCE, 10, 0, "", 0);
                    // Cleared after sending; the next row click rebuilds it from valStatus, which
                    // keeps its selections.
                    selectedCategoryID = "";
                    // Back to the first page, so the answer raises offset to 10.
                    offset = 0;
                    removingBackgroundColors();
                } else {
                    Toast.makeText(mContext, R.string.please_select_atleast_one_category, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Code for selecting or deselecting category from left drawer
        try {

            testListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView,
                                        View view, int position, long id) {

                    // Toggles the tapped row, then rebuilds the ID string from scratch over every
                    // row. Example: rows 0 and 2 selected with IDs 5 and 9 give "5,9,".
                    String categoryID = "";
                    if (valStatus[position]) {
                        valStatus[position] = false;
                    } else {
                        valStatus[position] = true;
                    }

                    for (int i = 0; i < adapterView.getCount(); i++) {
                        if (valStatus[i]) {
                            CategoryModel model = (CategoryModel) adapterView.getAdapter().getItem(i);
                            categoryID += model.getID() + ",";
                            adapterView.getChildAt(i).setSelected(true);
                        }
                    }

                    // Setting comma separated category id's to public field
                    selectedCategoryID = categoryID;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Code for AtoZ Button click to get lists of Branches
        this.mA_ZFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting all things to initial level
                removingBackgroundColors();
                // Setting the adapter again redraws the rows, so earlier selection marks disappear
                // together with the cleared valStatus.
                testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
                Arrays.fill(valStatus, false);
                mAZYellowCircle.setVisibility(View.VISIBLE);
                mA_ZFilterButton.setBackgroundColor(getResources().getColor(R.color.black));
                // Business List Close Branch List Open
                mBranchListProcess = true;
                GPSTracker gpsTracker = new GPSTracker(mContext);
                selectedCategoryID = "";
                // Names sort both this request and the pages the scroll listener loads after it.
                setCurrentStatusForScrollDown("0", "0", "FirstName", "");
                webServiceForCategoryFilterLeftDrawerOption("0", "0", gpsTracker.getLatitude(), gpsTracker.getLongitude(), "FirstName", 10, 0, "", 0);
                // The list is emptied after the request is sent; the answer is appended in
                // iCallBackBusinessList, so the screen then shows only the new results.
                businessListModels.clear();
                if (businessCouponsBusinessListAdapter != null) businessCouponsBusinessListAdapter.notifyDataSetChanged();
                // Back to the first page, so the answer raises offset to 10.
                offset = 0;
            }
        });

        // Skipped while the map is not ready; a later registerEvents call attaches the listener.
        if (googleMap != null) {
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    CommonMethods commonMethods = new CommonMethods(mContext);
                    // The map reloads only when the camera target is more than
                    // Constants.googleMapDistanceToUpdateInMiles from the last loaded centre, as
                    // measured by CommonMethods. mCurrentLocation must already be set, either by
                    // the right-drawer button or by an earlier map load.
                    if (commonMethods.getDistanceBetweenTwoLocations(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), cameraPosition.target.latitude, cameraPosition.target.longitude) > Constants.googleMapDistanceToUpdateInMiles) {
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        doubleUseForMapLazyLoading(cameraPosition);
                    }
                }
            });
        }

        // Same reset as the A-Z button, but sorted by distance, which matches the startup request.
        this.mNearByButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting all things to initial level
                removingBackgroundColors();
                testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
                Arrays.fill(valStatus, false);
                mNearByYellowCircle.setVisibility(View.VISIBLE);
                mNearByButton.setBackgroundColor(getResources().getColor(R.color.black));
                // Business List Close Branch List Open
                mBranchListProcess = true;
                GPSTracker gpsTracker = new GPSTracker(mContext);
                selectedCategoryID = "";
                setCurrentStatusForScrollDown("0", "0", DISTANCE, "");
                webServiceForCategoryFilterLeftDrawerOption("0", "0", gpsTracker.getLatitude(), gpsTracker.getLongitude(), DISTANCE, 10, 0, "", 0);
                businessListModels.clear();
                if (businessCouponsBusinessListAdapter != null) businessCouponsBusinessListAdapter.notifyDataSetChanged();
                offset = 0;
            }
        });
    }

    // Loads branches around the given camera position for the map
    private void doubleUseForMapLazyLoading(CameraPosition cameraPosition) {

        // Becomes the new centre for the camera listener's distance check.
        final Location mTargetLocation = new Location("");
        mTargetLocation.setLatitude(cameraPosition.target.latitude);
        mTargetLocation.setLongitude((cameraPosition.target.longitude));
        // Asks for up to 1000 branches around the target at offset 0 with isShowOnMap 1, and with
        // no category, favourite or search filter.
        webServiceForCategoryFilterLeftDrawerOption("0", "0", cameraPosition.target.latitude, cameraPosition.target.longitude, DISTANCE, 1000, 0, "", 1);
        mCurrentLocation = mTargetLocation;
        // Business List Close Branch List Open
        this.mBranchListMapProcess = true;
        this.mBranchListProcess = false;
    }

    /**
     * A submitted search restarts paging from the first page with the selected categories and the
     * query, sorted by distance.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Business List Close Branch List Open
        mBranchListProcess = true;
        businessListModels.clear();
        if (businessCouponsBusinessListAdapter != null) businessCouponsBusinessListAdapter.notifyDataSetChanged();
        offset = 0;
        // The query and the selected categories are kept for lazy loading.
        String categoryIds = selectedCategoryID.isEmpty() ? "0" : selectedCategoryID.substring(0, selectedCategoryID.length() - 1);
        setCurrentStatusForScrollDown(categoryIds, "0", DISTANCE, query.trim());
        noContentTextView.setVisibility(View.VISIBLE);
        noContentImageView.setVisibility(View.VISIBLE);
        rl.setVisibility(View.VISIBLE);
        GPSTracker gpsTracker = new GPSTracker(mContext);
        // The query goes in untrimmed; webServiceForCategoryFilterLeftDrawerOption trims it before
        // sending.
        webServiceForCategoryFilterLeftDrawerOption(categoryIds, "0", gpsTracker.getLatitude(), gpsTracker.getLongitude(), DISTANCE, 10, 0, query, 0);
        search_view.clearFocus();
        // Returning false lets the SearchView also run its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        // Typing alone sends nothing; searches run only on submit.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the host the view is gone; the listener is still set here because onDetach clears
        // it later.
        mVisitorCouponFragmentDestroy.onFragmentDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host activity.
        mVisitorCouponFragmentDestroy = null;
    }

    // If user click on information type window then this method will be called
    @Override
    public void onInfoWindowClick(Marker marker) {
        // Pins are matched to businesses by comparing the marker snippet with the branch
        // descriptions in the adapter's list; flag limits this to one branch-deals request even
        // when several businesses share the description.
        boolean flag = true;
        for (BusinessListModel model :
                businessCouponsBusinessListAdapter.getBusinessListModels()) {
            if (model.getBranchDescription().equals(marker.getSnippet())) {
                // Marks a coupons request as pending, so iCallBackBusinessModel opens the details
                // screen when no list load is running.
                mBranchCouponsListProcess = true;
                if (flag) {
                    GPSTracker gpsTracker = new GPSTracker(mContext);
                    flag = false;
                    SkipRegistrationServices.callServiceForBranchDeals(mContext, model.getBranchID(), gpsTracker, this);
                }
            }
        }
    }

    // Code for obtaining the map and configuring its UI settings
    private void initializeMap() {

        // The map arrives later in onMapReady, which stores it, hooks info-window clicks and sets
        // the UI controls.
        if (googleMap == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.businessCouponsMap);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    VisitorsCouponsFragment.this.googleMap = googleMap;
                    googleMap.setOnInfoWindowClickListener(VisitorsCouponsFragment.this);
                    try {
                        // setMyLocationEnabled throws SecurityException without location
                        // permission; it is ignored and the map works without the location layer.
                        VisitorsCouponsFragment.this.googleMap.setMyLocationEnabled(true);
                    } catch (SecurityException e) {
                    }
                    VisitorsCouponsFragment.this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    VisitorsCouponsFragment.this.googleMap.getUiSettings().setZoomControlsEnabled(true);
                    VisitorsCouponsFragment.this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
                    VisitorsCouponsFragment.this.googleMap.getUiSettings().setCompassEnabled(false);
                    if (VisitorsCouponsFragment.this.googleMap == null) {
                        Toast.makeText(mContext, "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    // Code for interface implementation
    @Override
    public void iCallBackBusinessModel(BusinessListModel address) {

        // Navigates only for the answer to a pin tap while no list load is pending; any other call
        // just re-registers the listeners.
        if (!mBranchListProcess && mBranchCouponsListProcess) {
            // The container depends on the host: when the activity's intent string contains
            // RegisterActivity the details go into R.id.frame, otherwise into
            // R.id.login_replce_fragment.
            if (getActivity().getIntent().toString().contains("RegisterActivity")) {
                VisitorsBranchCouponsDetailsFragment visitorsBranchCouponsDetailsFragment = new VisitorsBranchCouponsDetailsFragment(mContext, address);
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.frame, visitorsBranchCouponsDetailsFragment, "VisitorsBranchCouponsDetailsFragmentRegisterActivity");
                ft.addToBackStack("one");
                ft.commit();
            } else {
                VisitorsBranchCouponsDetailsFragment visitorsBranchCouponsDetailsFragment = new VisitorsBranchCouponsDetailsFragment(mContext, address);
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.login_replce_fragment, visitorsBranchCouponsDetailsFragment, "VisitorsBranchCouponsDetailsFragmentLoginActivity");
                ft.addToBackStack("one");
                ft.commit();
            }
            // Cleared so that later calls skip navigation until another pin is tapped.
            mBranchCouponsListProcess = false;
        }
        // Re-registering also attaches the camera listener once the map has become ready.
        registerEvents();
    }

    /**
     * Each answer is appended to businessListModels, map answers included, so the list adapter's
     * data also contains the map results.
     */
    @Override
    public void iCallBackBusinessList(ArrayList<BusinessListModel> onlyBusinessList) {

        businessListModels.addAll(onlyBusinessList);
        // For a list page, a fresh adapter and layout manager are built over the whole collected
        // list. Example: on the second page offset goes from 10 to 20 and the list scrolls to row
        // 10, the first row of the new page.
        if (mBranchListProcess && !mBranchListMapProcess) {

            noContentTextView.setVisibility(View.GONE);
            noContentImageView.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
            recylerViewLayoutManager = new LinearLayoutManager(mContext);
            listView.setLayoutManager(recylerViewLayoutManager);
            businessCouponsBusinessListAdapter = new BusinessCouponsBusinessListAdapter(mContext, businessListModels, "Visitor", this);
            listView.setAdapter(businessCouponsBusinessListAdapter);
            offset += 10;
            listView.getLayoutManager().scrollToPosition(offset - 10);
            // Re-enables scroll paging now that the page has arrived.
            loadingMore = false;
            drawerLayout.closeDrawer(leftRL);
            mBranchListProcess = false;
        } else if (!mBranchListProcess && mBranchListMapProcess) {
            if (businessCouponsBusinessListAdapter != null) {
                businessCouponsBusinessListAdapter.notifyDataSetChanged();
            }
            if (businessListModels.size() != 0) {
                if (googleMap != null) {
                    CommonMethods mCommonMethods = new CommonMethods(mContext);
                    mCommonMethods.loadMapData(googleMap, businessListModels);
                }
            }
            mBranchListProcess = false;
            mBranchListMapProcess = false;
        }
        // Re-registering also attaches the camera listener once the map exists.
        registerEvents();
    }

    /**
     * Opens a business's branch coupons with add rather than replace, so this fragment and its
     * list stay underneath. The container is chosen the same way as in iCallBackBusinessModel.
     */
    @Override
    public void iCallBackBusinessListModel(BusinessListModel businessListModel) {

        if (getActivity().getIntent().toString().contains("RegisterActivity")) {
            VisitorsBranchCouponsFragment visitorsBranchCouponsFragment = new VisitorsBranchCouponsFragment(mContext, businessListModel);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.frame, visitorsBranchCouponsFragment, "VisitorsBranchCouponsFragmentRegisterActivity");
            ft.addToBackStack("one");
            ft.commit();
        } else {
            VisitorsBranchCouponsFragment visitorsBranchCouponsFragment = new VisitorsBranchCouponsFragment(mContext, businessListModel);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.login_replce_fragment, visitorsBranchCouponsFragment, "VisitorsBranchCouponsFragmentLoginActivity");
            ft.addToBackStack("one");
            ft.commit();
        }
    }

    /**
     * Opens one branch on its own map, replacing this fragment; the container is chosen the same
     * way as in iCallBackBusinessModel.
     */
    @Override
    public void callFragmentForMapView(Context context, String branchlatitude, String branchLongitude, String description, String branchName, String address) {
        if (getActivity().getIntent().toString().contains("RegisterActivity")) {
            ShowMapViewForBranchFragment showMapViewForBranchFragment = new ShowMapViewForBranchFragment(mContext, branchlatitude, branchLongitude, description, branchName, address);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frame, showMapViewForBranchFragment);
            ft.addToBackStack("one");
            ft.commit();
            // commit only schedules the transaction, so setPersonType reaches the new fragment
            // before it has been attached.
            showMapViewForBranchFragment.setPersonType("visitor");
        } else {
            ShowMapViewForBranchFragment showMapViewForBranchFragment = new ShowMapViewForBranchFragment(mContext, branchlatitude, branchLongitude, description, branchName, address);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.login_replce_fragment, showMapViewForBranchFragment);
            ft.addToBackStack("one");
            ft.commit();
            showMapViewForBranchFragment.setPersonType("visitor");
        }

    }

    /**
     * Empty: these listener callbacks have no effect on this screen.
     */
    @Override
    public void iCallCheckIn(int position) {
    }

    @Override
    public void iCallBackResendAdapter(View view, int position) {
    }

    @Override
    public void iCallBackBusinessListModels(ArrayList<BusinessListModel> businessListModels) {
    }

    @Override
    public void iCallBackBusinessList(BusinessListModel businessModel) {
    }

    /**
     * Called without data; shows the empty-state views when nothing has been loaded.
     */
    @Override
    public void iCallBack() {

        if (businessListModels.size() == 0) {
            noContentTextView.setVisibility(View.VISIBLE);
            noContentImageView.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implemented by the host activity so it learns when this fragment's view is destroyed.
     */
    public interface IVisitorCouponFragmentDestroy {
        void onFragmentDestroy();
    }
}
