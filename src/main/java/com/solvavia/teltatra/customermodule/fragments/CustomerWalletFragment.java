/*
 * Runs the customer wallet screen: a tab bar switches between active coupons, money and coupon
 * history, and each tab swaps its own child fragment into the wallet container. A left drawer
 * holds category and sort filters, and a right drawer holds a Google map. onCreateView inflates
 * the layout, binds the views, starts loading the map asynchronously, reads the three tab flags
 * from the session manager and opens the matching tab. The booleans mActiveCoupon, mMoney and
 * mCouponHistory mark the current tab and decide which child fragment receives filter, search and
 * map actions. Child fragments send coupon lists back through getMapData, which stores them and
 * draws one marker per coupon. Tapping a marker's info window opens the detail screen for that
 * coupon.
 */
package com.solvavia.teltatra.customermodule.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.GPSTracker;
import com.solvavia.teltatra.Utility.UtilityMethods;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.businessclasses.models.CategoryModel;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.businesslogic.DatabaseHandler;
import com.solvavia.teltatra.customermodule.adapters.BusinessCouponsLeftDrawerListViewAdapter;
import com.solvavia.teltatra.customermodule.interfaces.ICallBackViewListener;
import com.solvavia.teltatra.customermodule.interfaces.ILoadWalletMapDataListener;
import com.solvavia.teltatra.customermodule.models.WalletActiveCouponsModel;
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
import java.util.List;

/**
 * Passes itself as the callback object to the child fragments it creates, so the child fragments
 * can return map data and events through the interfaces it implements.
 */
public class CustomerWalletFragment extends Fragment implements GoogleMap.OnInfoWindowClickListener, ICallBackViewListener, SearchView.OnQueryTextListener, ILoadWalletMapDataListener {
    /**
     * Sort key passed to the active coupons fragment for every default, near-by and category
     * filter on that tab.
     */
    private static final String DISTANCE = "Distance";
    private Context mContext;
    private LinearLayout walletReplaceFragment;
    private ImageView mMoneyButton,mActiveCouponsButton,mCouponsHistoryButton;
    private CustomerWalletCouponsHistoryFragment customerWalletCouponsHistoryFragment;
    private DrawerLayout drawerLayout;
    private View v;
    /**
     * Exactly one of these three flags is set by each tab switch, and the filter, search and map
     * handlers branch on them in the order active, history, money.
     */
    private boolean mActiveCoupon = false;
    private boolean mMoney = false;
    private boolean mCouponHistory = false;
    private ListView testListView;
    private SearchView search_view;
    /**
     * One entry per category row, indexed by list position, recording whether that category is
     * selected in the left drawer; it is reallocated whenever the category list is reloaded.
     */
    private boolean[] valStatus;
    /**
     * Null until onMapReady delivers the map; onCreateView resets it before starting the
     * asynchronous load.
     */
    private GoogleMap googleMap;
    private GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
    private CustomerWalletActiveCouponFragment customerWalletActiveCouponFragment;
    private BusinessCouponsLeftDrawerListViewAdapter businessCouponsLeftDrawerListViewAdapter;
    private ImageView leftBtn, rightBtn, mAZYellowCircle, mNearByYellowCircle;
    RecyclerView.LayoutManager recylerViewLayoutManager;
    private RelativeLayout leftRL, rightRL, mA_ZFilterButton, mNearByButton, mFavoritesOnlyButton;
    private ImageView mProductGroupSearchIcon;
    /**
     * Comma-terminated list of selected category IDs, rebuilt on every category tap and reset to
     * empty by every sort button and tab switch.
     */
    private String selectedCategoryID = "";
    /**
     * Last list delivered through getMapData; the info window listener searches it to find the
     * coupon behind a tapped marker.
     */
    private List<WalletActiveCouponsModel> activeCouponsListModels;
    private OnItemClickListener mListener;

    /**
     * Leaves mContext unset; every session manager, database and toast call in this class reads
     * mContext.
     */
    public CustomerWalletFragment() {}


    /**
     * Stores the context used for the session manager, the category database, the GPS tracker and
     * toasts.
     */
    public CustomerWalletFragment(Context context) {
        this.mContext = context;
    }

    /**
     * View ids must be bound before init runs, because init locks drawers and fills the category
     * list through those views.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.customer_wallet_fragment_layout, container, false);
        registersId();
        googleMap = null;
        initializeMap();

        walletReplaceFragment = (LinearLayout) v.findViewById(R.id.wallet_replce_fragment);
        // These flags come from the session manager, which every tab switch writes through
        // setActiveTab, so the screen reopens on the tab recorded there.
        mActiveCoupon = ApplicationController.getSessionManager(mContext).getActiveCouponStatus();
        mMoney = ApplicationController.getSessionManager(mContext).getMoneyStatus();
        mCouponHistory = ApplicationController.getSessionManager(mContext).getCouponHistoryStatus();
        init();

        infoWindowClickListener = new GoogleMap.OnInfoWindowClickListener() {

                @Override
                public void onInfoWindowClick(Marker marker) {
                    // Removes the wallet map fragment before the detail screen replaces the outer
                    // container.
                    Utils.removeMapFragment(getActivity(), (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.wallet_map));

                    // Markers are matched to coupons only by title, which is the branch
                    // description, so when two coupons share a description only the first in the
                    // list opens; the flag makes the next iteration break after a match.
                    boolean loopOneTimeRunFlag = false;
                    for (WalletActiveCouponsModel walletActiveCouponsModel : activeCouponsListModels) {
                        if (loopOneTimeRunFlag) break;
                        loopOneTimeRunFlag = false;
                        if (walletActiveCouponsModel.getBranchDescription().equals(marker.getTitle())) {

                            // The current tab chooses the detail screen: active coupons open the
                            // active detail fragment, and any other tab opens the history detail
                            // fragment.
                            if (!mActiveCoupon) {
                                CustomerWalletCouponsHistoryDetailsFragment customerWalletCouponsHistoryDetailsFragment = new CustomerWalletCouponsHistoryDetailsFragment(mContext, walletActiveCouponsModel, "customer", CustomerWalletFragment.this);
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.customer_replce_fragment, customerWalletCouponsHistoryDetailsFragment, "customerWalletCouponsHistoryDetailsFragmentTag").addToBackStack(null).commit();
                            } else {
                                CustomerWalletActiveCouponsDetailsFragment customerWalletActiveCouponsDetailsFragment = new CustomerWalletActiveCouponsDetailsFragment(mContext, walletActiveCouponsModel, "customer", CustomerWalletFragment.this);
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.customer_replce_fragment, customerWalletActiveCouponsDetailsFragment, "customerWalletActiveCouponsDetailsFragmentTag").addToBackStack(null).commit();

                            }
                            loopOneTimeRunFlag = true;
                        }
                    }
                }
            };
        // The same listener is attached again in onMapReady, which covers a map that becomes ready
        // after this point.
        if (googleMap != null) {
            googleMap.setOnInfoWindowClickListener(infoWindowClickListener);
        }

        // Submitting a search reloads the current tab's list with the trimmed query as the last
        // argument, sorted by branch description on the active tab or by transaction date on the
        // history tab; on the money tab it only drops focus.
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                if (mActiveCoupon) {
                    customerWalletActiveCouponFragment.setCategory("0", "0", "BranchDescription", query.trim());
                } else if (mCouponHistory) {
                    customerWalletCouponsHistoryFragment.setCategory("0", "0", "TransactionDate", query.trim());
                }
                search_view.clearFocus();
                // Returning false leaves the SearchView's own submit handling in place.
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        return v;
    }

    /**
     * Builds the category list first because callCouponHistoryFragment and the tab buttons fill
     * valStatus, which must already be allocated. The right map drawer starts locked closed, and
     * the tab opened depends on the saved flags.
     */
    private void init() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightRL);
        categoryListDoubleUse();
        if (mActiveCoupon) {
            defaultCustomerActiveCouponsFragment("0", "0", DISTANCE);
        } else if (mCouponHistory) {
            callCouponHistoryFragment();
        } else if (mMoney) {
            moneyButtonClickEvent();
        }

        registerEvents();
    }

    /**
     * Binds every view this class uses; each later method assumes these fields are non-null.
     */
    private void registersId() {
        search_view = (SearchView) v.findViewById(R.id.wallet_searchView);
        mActiveCouponsButton = (ImageView) v.findViewById(R.id.wallet_activeCouponsButton);
        mMoneyButton = (ImageView) v.findViewById(R.id.wallet_money);
        mCouponsHistoryButton = (ImageView) v.findViewById(R.id.wallet_couponHistoryButton);
        leftRL = (RelativeLayout) v.findViewById(R.id.wallet_whatYouWantInLeftDrawer);
        rightRL = (RelativeLayout) v.findViewById(R.id.wallet_whatYouWantInRightDrawer);
        mAZYellowCircle = (ImageView) v.findViewById(R.id.a_z_yellow_circle_icon);
        mNearByYellowCircle = (ImageView) v.findViewById(R.id.near_by_yellow_circle_icon);

        drawerLayout = (DrawerLayout) v.findViewById(R.id.wallet_drawer_layout);
        testListView = (ListView) v.findViewById(R.id.wallet_testListView);
        leftBtn = (ImageView) v.findViewById(R.id.wallet_left_navigationFilterBtn);
        rightBtn = (ImageView) v.findViewById(R.id.wallet_right_locationButton);
        mA_ZFilterButton = (RelativeLayout) v.findViewById(R.id.A_ZContentLayout);
        mProductGroupSearchIcon = (ImageView) v.findViewById(R.id.wallet_productGroupSearchIcon);
        mNearByButton = (RelativeLayout) v.findViewById(R.id.wallet_NearByLayout);
        mFavoritesOnlyButton = (RelativeLayout) v.findViewById(R.id.wallet_favoritesOnly_Layout);
    }

    /**
     * For retrieving data from db and assign to the adapter
     */
    private void categoryListDoubleUse() {
        // Loads the category rows from the local database, and valStatus is sized to match so each
        // list position has its own selection flag.
        ArrayList<CategoryModel> categoryList = (ArrayList<CategoryModel>) DatabaseHandler.getInstance(mContext).getAllContacts();

        valStatus = new boolean[categoryList.size()];

        Arrays.fill(valStatus, false);

        businessCouponsLeftDrawerListViewAdapter = new BusinessCouponsLeftDrawerListViewAdapter(mContext, categoryList);
        // Multiple choice lets several categories stay marked at once.
        testListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
        // Sizes the list view to the combined height of its rows through UtilityMethods.
        new UtilityMethods(mContext).setListViewHeightBasedOnChildren(testListView);
    }

    /**
     * Puts all three sort rows back to the top bar color and hides both yellow circles, so the
     * caller can then highlight only the row just chosen.
     */
    private void removingBackgroundColors() {
        mNearByButton.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));
        mA_ZFilterButton.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));
        mFavoritesOnlyButton.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));

        mAZYellowCircle.setVisibility(View.INVISIBLE);
        mNearByYellowCircle.setVisibility(View.INVISIBLE);
    }

    /**
     * Attaches the drawer, filter, search-icon and tab handlers; runs once per onCreateView, after
     * the views and category list exist.
     */
    private void registerEvents() {
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //close the right drawer before opening the left drawer
                if (drawerLayout.isDrawerOpen(rightRL)) {
                    drawerLayout.closeDrawer(rightRL);
                }

                drawerLayout.openDrawer(leftRL);

            }
        });

        // Toggles the map drawer. Closing it on the active tab clears the markers and calls
        // setListViewOnContainChange(true) on the active fragment. Opening it clears the map and,
        // on the active tab, asks the active fragment to start lazy map loading, whose list
        // returns through getMapData.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(rightRL)) {

                    //on close, clear the map and refresh the active coupons list
                    if (mActiveCoupon)
                    {
                        googleMap.clear();
                        customerWalletActiveCouponFragment.setListViewOnContainChange(true);
                    }
                    drawerLayout.closeDrawer(rightRL);
                } else {
                    drawerLayout.openDrawer(rightRL);
                    googleMap.clear();
                    if (mActiveCoupon)
                        customerWalletActiveCouponFragment.setMethodForMapLazyLoading();
                }
            }
        });

        //toggle the clicked category and rebuild the comma-separated list of selected category IDs
        testListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: rows 0 and 2 selected with IDs 3 and 7 give "3,7,", and the search icon
                // later removes the trailing comma.
                String s = "";
                if (valStatus[position]) {
                    valStatus[position] = false;
                } else {
                    valStatus[position] = true;
                }
                //for getting all selected parameters
                for (int i = 0; i < parent.getCount(); i++) {
                    if (valStatus[i]) {
                        CategoryModel categoryModel = (CategoryModel) parent.getAdapter().getItem(i);
                        s += categoryModel.getID() + ",";
                        // Only rows whose flag is true are marked selected here; a deselected row
                        // is not unmarked by this loop.
                        parent.getChildAt(i).setSelected(true);
                    }
                }

                selectedCategoryID = s;
            }
        });

        // Sorts alphabetically with key FirstName and no category filter. It clears the category
        // selection and closes both drawers, and the history fragment gets the call whenever the
        // active tab is not current.
        mA_ZFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removingBackgroundColors();
                mAZYellowCircle.setVisibility(View.VISIBLE);
                testListView.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));
                Arrays.fill(valStatus, false);
                mA_ZFilterButton.setBackgroundColor(getResources().getColor(R.color.black));

                drawerLayout.closeDrawers();
                selectedCategoryID = "";

                if (mActiveCoupon) {
                    customerWalletActiveCouponFragment.setCategory("0", "0", "FirstName", "");
                } else customerWalletCouponsHistoryFragment.setCategory("0", "0", "FirstName", "");
            }
        });

        // Near-by sort uses the distance key on the active tab and transaction date on history,
        // and clears any category selection.
        mNearByButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removingBackgroundColors();
                mNearByYellowCircle.setVisibility(View.VISIBLE);
                testListView.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));
                Arrays.fill(valStatus, false);
                mNearByButton.setBackgroundColor(getResources().getColor(R.color.black));
                drawerLayout.closeDrawers();
                selectedCategoryID = "";

                if (mActiveCoupon) {
                    customerWalletActiveCouponFragment.setCategory("0", "0", DISTANCE, "");
                } else
                    customerWalletCouponsHistoryFragment.setCategory("0", "0", "TransactionDate", "");
                Arrays.fill(valStatus, false);
            }
        });

        // The only sort button that passes "1" as the second argument to setCategory; it has no
        // yellow circle to show.
        mFavoritesOnlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removingBackgroundColors();
                testListView.setBackgroundColor(getResources().getColor(R.color.tob_bar_background_color));
                Arrays.fill(valStatus, false);
                mFavoritesOnlyButton.setBackgroundColor(getResources().getColor(R.color.black));

                drawerLayout.closeDrawers();
                selectedCategoryID = "";

                if (mActiveCoupon) {
                    customerWalletActiveCouponFragment.setCategory("0", "1", DISTANCE, "");
                } else
                    customerWalletCouponsHistoryFragment.setCategory("0", "1", "TransactionDate", "");
                Arrays.fill(valStatus, false);
            }
        });

        // Applies the selected categories. Example: selectedCategoryID "3,7," becomes "3,7" for
        // setCategory, while the stored value keeps its trailing comma. With nothing selected a
        // toast is shown and no reload happens.
        mProductGroupSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCategoryID != null && !selectedCategoryID.equals("")) {
                    //drop the trailing comma without changing the stored selection
                    String categoryIDs = selectedCategoryID.substring(0, selectedCategoryID.length() - 1);
                    drawerLayout.closeDrawers();

                    if (mActiveCoupon) {
                        customerWalletActiveCouponFragment.setCategory(categoryIDs, "0", DISTANCE, "");
                    } else if (mCouponHistory) {
                        customerWalletCouponsHistoryFragment.setCategory(categoryIDs, "0", "TransactionDate", "");
                    }

                } else {
                    Toast.makeText(mContext, R.string.please_select_atleast_one_category, Toast.LENGTH_LONG).show();
                }
                // Runs in both branches, so any sort highlight is removed after a category search
                // attempt.
                removingBackgroundColors();
            }
        });

        // Switching to active coupons resets the category selection, reattaches the adapter to
        // redraw the rows, and records the tab in the session. It unlocks the filter drawer, keeps
        // the map drawer locked closed with its button enabled, then replaces the child fragment.
        mActiveCouponsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preventDoubleClickOnButton();
                Arrays.fill(valStatus, false);
                selectedCategoryID = "";
                testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
                mActiveCoupon = true;
                mMoney = false;
                mCouponHistory=false;
                ApplicationController.getSessionManager(mContext).setActiveTab(true, false, false);
                mActiveCouponsButton.setEnabled(false);
                enabledDisabledMapViewAndDrawer(true, true, DrawerLayout.LOCK_MODE_UNLOCKED, DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                defaultCustomerActiveCouponsFragment("0", "0", DISTANCE);
            }
        });

        mMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moneyButtonClickEvent();
            }
        });

        // History keeps the filter drawer usable but disables the map button and keeps the map
        // drawer locked closed.
        mCouponsHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enabledDisabledMapViewAndDrawer(true, false, DrawerLayout.LOCK_MODE_UNLOCKED, DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                callCouponHistoryFragment();
            }
        });
    }

    /**
     * Switches to the money tab: it disables both drawer buttons, locks both drawers closed and
     * highlights the money icon. The money fragment then replaces the wallet container, and the
     * transaction is added to the back stack.
     */
    private void moneyButtonClickEvent() {
        // All three tab buttons are re-enabled first and the chosen one is then disabled, so
        // tapping the current tab again does nothing.
        preventDoubleClickOnButton();
        mActiveCoupon = false;
        mMoney = true;
        mCouponHistory=false;
        mMoneyButton.setEnabled(false);
        ApplicationController.getSessionManager(mContext).setActiveTab(false, true, false);
        enabledDisabledMapViewAndDrawer(false, false, DrawerLayout.LOCK_MODE_LOCKED_CLOSED, DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        removeOnClickIconImages();
        mMoneyButton.setImageResource(R.mipmap.wallet_money_yellow);

        CustomerWalletMoneyFragment walletMoneyDetailFragment = new CustomerWalletMoneyFragment(mContext, this);
        getActivity().getSupportFragmentManager().beginTransaction().replace(walletReplaceFragment.getId(), walletMoneyDetailFragment, "customerWalletMoneyFragmentTag").addToBackStack(null).commit();
    }

    /**
     * Switches to the coupon history tab, resetting the category selection and recording the tab
     * in the session. The new history fragment gets this class as its map data listener before it
     * is shown in the wallet container.
     */
    private void callCouponHistoryFragment() {
        preventDoubleClickOnButton();
        Arrays.fill(valStatus, false);
        selectedCategoryID = "";
        testListView.setAdapter(businessCouponsLeftDrawerListViewAdapter);
        mActiveCoupon = false;
        mMoney = false;
        mCouponHistory = true;
        mCouponsHistoryButton.setEnabled(false);
        ApplicationController.getSessionManager(mContext).setActiveTab(false, false, true);


        removeOnClickIconImages();
        mCouponsHistoryButton.setImageResource(R.mipmap.coupons_history_yellow);
        customerWalletCouponsHistoryFragment = new CustomerWalletCouponsHistoryFragment(this);
        customerWalletCouponsHistoryFragment.setGoogleMapDataListener(this);
        getActivity().getSupportFragmentManager().beginTransaction().replace(walletReplaceFragment.getId(), customerWalletCouponsHistoryFragment, "customerWalletCouponsHistoryFragmentTag").addToBackStack(null).commit();
    }

    /**
     * Requests the map from the child map fragment; the map comes back later in onMapReady, where
     * the info window listener and UI controls are set.
     */
    private void initializeMap() {
        if (googleMap == null) {
            final SupportMapFragment fm = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.wallet_map));

            fm.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    CustomerWalletFragment.this.googleMap = googleMap;
                    googleMap.setOnInfoWindowClickListener(infoWindowClickListener);
                    // Enabling the my-location layer requires a granted location permission,
                    // otherwise the Maps library throws a SecurityException and the map shows without it.
                    try {
                        // Without a granted location permission this call throws, and the map is
                        // shown without the location layer.
                        CustomerWalletFragment.this.googleMap.setMyLocationEnabled(true);
                    } catch (SecurityException e) {
                    }
                    CustomerWalletFragment.this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    CustomerWalletFragment.this.googleMap.getUiSettings().setZoomControlsEnabled(true);
                    CustomerWalletFragment.this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
                    CustomerWalletFragment.this.googleMap.getUiSettings().setCompassEnabled(false);

                    if (googleMap == null) {
                        Toast.makeText(mContext, "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Creates a new active coupons fragment with the given category IDs, favorites argument and
     * sort key, handing it the current map reference, which is null until onMapReady has run. It
     * also records the active tab and highlights its icon before the fragment replaces the wallet
     * container.
     */
    public void defaultCustomerActiveCouponsFragment(String selectedCategoryID, String favStatus, String distance) {
        ApplicationController.getSessionManager(mContext).setActiveTab(true, false, false);
        customerWalletActiveCouponFragment = new CustomerWalletActiveCouponFragment(mContext, googleMap, selectedCategoryID, favStatus, distance, CustomerWalletFragment.this);
        removeOnClickIconImages();
        mActiveCouponsButton.setImageResource(R.mipmap.active_coupons_yellow);

        preventDoubleClickOnButton();
        mActiveCouponsButton.setEnabled(false);
        getActivity().getSupportFragmentManager().beginTransaction().replace(walletReplaceFragment.getId(), customerWalletActiveCouponFragment, "customerWalletActiveCouponFragmentTag").addToBackStack(null).commit();
    }

    /**
     * Resets all three tab icons to white; each tab switch then sets its own icon to yellow.
     */
    private void removeOnClickIconImages() {
        mActiveCouponsButton.setImageResource(R.mipmap.active_coupons_white);
        mMoneyButton.setImageResource(R.mipmap.wallet_money_white);
        mCouponsHistoryButton.setImageResource(R.mipmap.coupons_history_white);
    }

    private void preventDoubleClickOnButton() {
        mActiveCouponsButton.setEnabled(true);
        mMoneyButton.setEnabled(true);
        mCouponsHistoryButton.setEnabled(true);
    }

    /**
     * Draws one marker per coupon after clearing the map. The camera then moves to the GPS
     * position at zoom 8, and an empty list also moves it there before clearing.
     */
    private void loadWalletMapData(List<WalletActiveCouponsModel> mWalletActiveCouponsModels) {

        if (mWalletActiveCouponsModels.size() == 0) {
            final GPSTracker gpsTracker = new GPSTracker(mContext);
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude())).zoom(8).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }

        googleMap.clear();

        for (WalletActiveCouponsModel business : mWalletActiveCouponsModels) {
            Bitmap bmp;
            Double latitude, longitude;
            try {
                // A latitude or longitude that fails to parse becomes 1.0, so the marker is still
                // added; for example, "abc" becomes 1.0.
                latitude = Double.valueOf(business.getLatitude());
            } catch (Exception e) {
                latitude = Double.valueOf("1");
            }
            try {
                longitude = Double.valueOf(business.getLongitude());
            } catch (Exception e) {
                longitude = Double.valueOf("1");
            }

            MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude));
            marker.draggable(true);
            // The title must match the branch description, because the info window listener uses
            // it to find the coupon again.
            marker.title(business.getBranchDescription());
            marker.snippet(business.getAddress());
            try {
                // If the pin bitmap cannot be built, the exception is printed and that business
                // gets the default marker.
                bmp = new CommonMethods(mContext).getBitmap(business.getMapPinCategoryPicture(), mContext);
                marker.icon(BitmapDescriptorFactory.fromBitmap(bmp));
            } catch (Exception e) {
                e.printStackTrace();
            }
            googleMap.addMarker(marker);
        }

        final GPSTracker gpsTracker = new GPSTracker(mContext);
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude())).zoom(8).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * The two booleans enable the left filter and right map buttons. The two lock modes apply to
     * the left drawer and the right map drawer.
     */
    private void enabledDisabledMapViewAndDrawer(boolean leftFilterButton, boolean rightMapButton, int filterDrawerLockMode, int mapDrawerLockMode) {
        leftBtn.setEnabled(leftFilterButton);
        rightBtn.setEnabled(rightMapButton);
        drawerLayout.setDrawerLockMode(filterDrawerLockMode, leftRL);
        drawerLayout.setDrawerLockMode(mapDrawerLockMode, rightRL);
    }

    /**
     * This and the following interface callbacks do nothing in this class.
     */
    @Override
    public void iCallBack() {

    }

    @Override
    public void getMapData(List<WalletActiveCouponsModel> activeCouponsListModels) {
        this.activeCouponsListModels = activeCouponsListModels;
        loadWalletMapData(activeCouponsListModels);
    }

    /**
     * The search view uses the anonymous listener set in onCreateView, so these class-level
     * methods do nothing and return false.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void iCallBackWalletActiveCoupon(ArrayList<WalletActiveCouponsModel> walletActiveCouponsModels) {

    }

    @Override
    public void iCallBackWalletActiveCouponModel(WalletActiveCouponsModel walletActiveCouponsModel) {

    }

    @Override
    public void iCallBackResendAdapter(View view, int position) {

    }

    @Override
    public void iCallCheckIn(int position) {

    }

    /**
     * The map uses the anonymous listener stored in infoWindowClickListener, so this method does
     * nothing.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Callback type for a row click carrying the view and its position; the mListener field is of
     * this type.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
