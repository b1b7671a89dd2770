/*
 * Exercises coupon browsing on both homes against the stub server: the customer's Coupons tab,
 * which asCustomer expects as the first screen after login, and the business coupons screen
 * reached by asBusiness. Tests seed extra users, branches, deals, favourites or reviews in
 * server.state and fix the device location with atDowntown. They then move from the branch list to
 * a branch's deals, a deal's details, maps and reviews, checking which fragment the container
 * shows after each step and going back with back(). The fields home and container are set by
 * asCustomer or asBusiness and read by the list, tap and map helpers, so one of those two must run
 * first.
 */
package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvavia.teltatra.businessclasses.fragments.BusinessBranchCouponsDetailsFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessBranchCouponsFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessCouponFragment;
import com.solvavia.teltatra.businessclasses.fragments.ShowMapViewForBranchFragment;
import com.solvavia.teltatra.businesslogic.DatabaseHandler;
import com.solvavia.teltatra.customermodule.fragments.CustomerCouponsFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerReviewFragment;

import java.util.stream.IntStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import teltatra.bonus.com.teltatra.R;

/** The customer's Coupons tab, branch deals and deal details, and the same browse on the business home. */
public class CouponsBrowseTest extends AppTestSupport {
    /**
     * Branch names as the rows show them; lists are compared as these names joined with "|".
     */
    private static final String MARINA = "Harbour Cafe Marina", DOWNTOWN = "Harbour Cafe Downtown";
    private FragmentActivity home;
    /**
     * Id of the view that hosts the current fragment, which differs between the customer and
     * business homes; shown looks up the fragment in it.
     */
    private int container;

    private void back() {
        // Idling after back lets the fragment change finish before the next check of which
        // fragment is shown.
        home.onBackPressed();
        idle();
    }

    /** The device's last known place, as GPSTracker reads it (Downtown). */
    private static void atDowntown() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.1972);
        here.setLongitude(55.2744);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Enables GPS and stores the place as its last known location; tests call this before
        // logging in so the first list is ordered from Downtown.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private void asCustomer() {
        home = (FragmentActivity) login(CUSTOMER, "Customer@123");
        container = R.id.customer_replce_fragment;
        // The Coupons tab is the customer's first screen after login, so no tab click is needed.
        assertTrue(shown(home, container) instanceof CustomerCouponsFragment);
    }

    private void expectBranches(String names) {
        // On this list the cell with id total_coupons_issued holds the branch name, so lists are
        // compared by branch name in exact order.
        waitFor("the branches " + names, () -> rows((ViewGroup) shown(home, container).getView().findViewById(R.id.list), R.id.total_coupons_issued).equals(names));
    }

    private void tapBranch(String name) {
        tapRow((ViewGroup) shown(home, container).getView().findViewById(R.id.list), R.id.total_coupons_issued, name);
        // A row tap replaces the branch list with that branch's deals in the same container.
        assertTrue(shown(home, container) instanceof BusinessBranchCouponsFragment);
    }

    private ViewGroup deals(String types) {
        // Deals are compared by the text of their coupons_branch_address cells, in order, read
        // from the ListFragment now shown.
        waitFor("the deals " + types, () -> rows(((ListFragment) shown(home, container)).getListView(), R.id.coupons_branch_address).equals(types));
        return ((ListFragment) shown(home, container)).getListView();
    }

    /** A second business, Aqua Spa (Health & Beauty), with one branch 3.5 km from Downtown and one live deal. */
    private void addAquaSpa() throws Exception {
        // Inserted first because the branch and deal need the ID the server assigns to this user.
        JSONObject spa = server.state.insert("users", new JSONObject().put("PersonType", "bUser").put("FirstName", "Aqua Spa")
                .put("BusinessCategory", 3).put("CountryID", 2).put("IsActive", true));
        JSONObject branch = server.state.insert("branches", new JSONObject().put("UserID", spa.get("ID"))
                .put("BranchDescription", "Aqua Spa Jumeirah").put("Address", "Beach Road, Dubai").put("Latitude", 25.20).put("Longitude", 55.24));
        // Copies deal 21 through its JSON text, so the new deal keeps its other fields but points
        // only at the new branch and gets its own coupon type.
        server.state.insert("deals", new JSONObject(server.state.byId("deals", 21).toString()).put("UserID", spa.get("ID"))
                .put("Branches", new JSONArray().put(branch.get("ID"))).put("TypeOfCoupon", "Free sauna"));
    }

    @Test
    public void couponsTabListsNearbyBranchesAndARowOpensItsDeals() {
        atDowntown();
        asCustomer();
        // Nearest first from the Downtown fix: Downtown, then Marina.
        expectBranches(DOWNTOWN + "|" + MARINA);
        tapBranch(MARINA);
        deals("20% Off|Buy 1 Get 1 Free");
        // Back returns to the branch list, which must show the same rows again.
        back();
        assertTrue(shown(home, container) instanceof CustomerCouponsFragment);
        expectBranches(DOWNTOWN + "|" + MARINA);
    }

    @Test
    public void sortsFavouritesCategoryAndSearchGiveTheServersRows() throws Exception {
        addAquaSpa();
        // Marks deal 22 as the customer's favourite, so the favourites filter leaves only Marina's
        // row.
        server.state.table("favourites").add(new JSONObject().put("UserID", 1).put("DealMasterID", 22));
        atDowntown();
        // Restarts the app so the categories are fetched; the wait confirms four stored rows,
        // which the filter drawer lists later.
        startApp(true);
        waitFor("the categories stored", () -> DatabaseHandler.getInstance(app()).getAllContacts().size() == 4);
        asCustomer();
        // Nearest first, with the added spa branch between Downtown and Marina.
        expectBranches(DOWNTOWN + "|Aqua Spa Jumeirah|" + MARINA);
        click(shown(home, container).getView(), R.id.belowNearByRel_Layout);
        // The near-by toggle gives the server's order as returned, with the spa first and Downtown
        // last.
        expectBranches("Aqua Spa Jumeirah|" + MARINA + "|" + DOWNTOWN);
        click(shown(home, container).getView(), R.id.favoritesOnly_Layout);
        expectBranches(MARINA);
        click(shown(home, container).getView(), R.id.belowSortByRel_Layout);
        // The sort-by toggle brings back the first order.
        expectBranches(DOWNTOWN + "|Aqua Spa Jumeirah|" + MARINA);

        click(shown(home, container).getView(), R.id.left_navigationFilterBtn);
        ListView drawer = shown(home, container).getView().findViewById(R.id.testListView);
        // Each of the four category rows must have its icon loaded, not just be laid out.
        waitFor("the category icons", () -> drawer.getChildCount() == 4
                && IntStream.range(0, 4).allMatch(i -> ((ImageView) drawer.getChildAt(i).findViewById(R.id.categoryIcon)).getDrawable() != null));
        click(shown(home, container).getView(), R.id.productGroupSearchIcon);
        // Searching with no category ticked is refused with a toast.
        assertEquals(home.getString(R.string.Please_select_at_least_one_category), ShadowToast.getTextOfLatestToast());
        click(shown(home, container).getView(), R.id.left_navigationFilterBtn);
        // Ticks the category given to the added spa, so the search returns its branch alone.
        tapRow((ViewGroup) shown(home, container).getView().findViewById(R.id.testListView), R.id.categoryName, "Health & Beauty");
        click(shown(home, container).getView(), R.id.productGroupSearchIcon);
        expectBranches("Aqua Spa Jumeirah");

        ((SearchView) shown(home, container).getView().findViewById(R.id.searchView)).setQuery("marina", true);
        // The query "marina" finds Marina, so text search ignores case.
        expectBranches(MARINA);
        ((SearchView) shown(home, container).getView().findViewById(R.id.searchView)).setQuery("no such place", true);
        // A query with no match must both show the empty panel and leave no rows.
        waitFor("the empty list", () -> shown(home, container).getView().findViewById(R.id.no_RL).getVisibility() == View.VISIBLE
                && rows((ViewGroup) shown(home, container).getView().findViewById(R.id.list), R.id.total_coupons_issued).isEmpty());
    }

    @Test
    public void theListPagesTenAtATime() throws Exception {
        // The deal's branch array is edited in place, so the ten new kiosks carry that deal.
        JSONArray at = server.state.byId("deals", 21).getJSONArray("Branches");
        for (int i = 1; i <= 10; i++) {
            // Latitude 26 + i / 10.0 runs from 26.1 for kiosk 1 to 27.0 for kiosk 10, each farther
            // from Downtown, so distance order is kiosk 1 to 10 after the two cafes.
            at.put(server.state.insert("branches", new JSONObject().put("UserID", 2).put("BranchDescription", "Harbour Cafe Kiosk " + i)
                    .put("Latitude", 26 + i / 10.0).put("Longitude", 55.3)).get("ID"));
        }
        atDowntown();
        asCustomer();
        RecyclerView list = (RecyclerView) shown(home, container).getView().findViewById(R.id.list);
        // The first page holds ten of the twelve branches.
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        // Scrolling to the tenth row asks for the next page, bringing the count to 12.
        list.scrollToPosition(9);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        // The two cafes, then the kiosks by distance: the order holds across both pages.
        assertTrue(rows(list, R.id.total_coupons_issued).startsWith(DOWNTOWN + "|" + MARINA + "|Harbour Cafe Kiosk 1|"));
        assertTrue(rows(list, R.id.total_coupons_issued).endsWith("|Harbour Cafe Kiosk 9|Harbour Cafe Kiosk 10"));

        // A sort empties the list at once, so a scroll before its reply binds no stale row.
        shown(home, container).getView().findViewById(R.id.belowNearByRel_Layout).performClick();
        // The wait below expects exactly ten rows, so none of the old twelve may come back through
        // this scroll.
        list.scrollBy(0, -3000);
        waitFor("the sorted first page", () -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aPinsInfoWindowOpensTheBranchsDeals() {
        atDowntown();
        asCustomer();
        expectBranches(DOWNTOWN + "|" + MARINA);
        // Switches the tab from the list to the map.
        click(shown(home, container).getView(), R.id.right_locationButton);
        ViewGroup map = (ViewGroup) shown(home, container).getView().findViewById(R.id.businessCouponsMap);
        // Besides one pin per branch, the map holds a pin with the text "Marker in Sydney", which
        // the exact match requires.
        waitFor("one pin a branch", () -> rows(map, 0).equals("Marker in Sydney|Harbour Cafe\n" + DOWNTOWN + "|Harbour Cafe\n" + MARINA));
        // Tapping a pin's info window opens that branch's deals, as a list row does.
        tapRow(map, 0, "Harbour Cafe\n" + MARINA);
        assertTrue(shown(home, container) instanceof BusinessBranchCouponsFragment);
        deals("20% Off|Buy 1 Get 1 Free");
        back();
        assertTrue(shown(home, container) instanceof CustomerCouponsFragment);
    }

    /** Taps the view that opens a branch on the map, waits for the branch's marker and goes back. */
    private void showsOnTheMap(View from, int id, String branch) {
        click(from, id);
        // The tap replaces the screen at once with the single-branch map.
        assertTrue(shown(home, container) instanceof ShowMapViewForBranchFragment);
        waitFor("the branch marker", () -> rows((ViewGroup) shown(home, container).getView().findViewById(R.id.locationClickBranchViewMap), 0)
                .equals("Harbour Cafe\n" + branch));
        back();
    }

    @Test
    public void branchDealsAndDetailsCallTheBranchAndShowItOnTheMap() {
        atDowntown();
        asCustomer();
        tapBranch(MARINA);
        ViewGroup deals = deals("20% Off|Buy 1 Get 1 Free");
        // The deal rows must be laid out before getChildAt can return the first one.
        waitFor("the rows laid out", () -> deals.getChildCount() > 0);
        // The location icon on a deal row opens the map, and back then returns straight to the
        // branch list, as the next check shows.
        showsOnTheMap(deals.getChildAt(0), R.id.Coupon_locationIcon, MARINA);
        assertTrue(shown(home, container) instanceof CustomerCouponsFragment);

        tapBranch(MARINA);
        tapRow(deals("20% Off|Buy 1 Get 1 Free"), R.id.coupons_branch_address, "20% Off");
        assertTrue(shown(home, container) instanceof BusinessBranchCouponsDetailsFragment);
        assertEquals(MARINA, text(shown(home, container).getView(), R.id.couponDetails_BranchNameTopTitle));
        // The details show the issued and available counts and how many can be bought, as the
        // seeded deal holds them.
        assertEquals("100 issued", text(shown(home, container).getView(), R.id.branchDetails_couponIssued));
        assertEquals("100 available", text(shown(home, container).getView(), R.id.branchDetails_couponBought));
        assertEquals("5", text(shown(home, container).getView(), R.id.branchDetails_cuoponsCanBeBought));

        // Tapping the number asks for the call permission first; intents started before that
        // request are skipped by the loop.
        click(shown(home, container).getView(), R.id.branchDetails_phone_number);
        Intent asked;
        do {
            asked = nextStarted(home);
        } while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.getAction()));
        // Returning a granted result to the permission request intent lets the app go on to place
        // the call.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        // After the grant the next started intent dials the branch's number.
        Intent call = nextStarted(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+97140000011", call.getDataString());

        // Two backs retrace the details, then the deals, to the branch list.
        back();
        assertTrue(shown(home, container) instanceof BusinessBranchCouponsFragment);
        back();
        assertTrue(shown(home, container) instanceof CustomerCouponsFragment);

        // location taken back in the settings: the map still shows the branch
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With fine location denied, the deal row's map icon must still open the branch's map.
        tapBranch(MARINA);
        showsOnTheMap(deals("20% Off|Buy 1 Get 1 Free").getChildAt(0), R.id.Coupon_locationIcon, MARINA);
    }

    private void asBusiness() {
        // The location is set before the business login so the list is ordered from Downtown.
        atDowntown();
        home = (FragmentActivity) login(BUSINESS, "Business@123");
        container = R.id.business_replace_fragment;
        // Unlike the customer home, the business home needs its coupons tab clicked.
        click(home, R.id.busi_CouponsButtonImageView);
        assertTrue(shown(home, container) instanceof BusinessCouponFragment);
        expectBranches(DOWNTOWN + "|" + MARINA);
    }

    @Test
    public void theBusinessSortsTheListAndOpensBranchesFromTheMaps() throws Exception {
        asBusiness();
        // The spa is added after the first list loaded, so it shows only in the lists fetched by
        // the sort clicks.
        addAquaSpa();
        click(shown(home, container).getView(), R.id.belowNearByRel_Layout);
        expectBranches("Aqua Spa Jumeirah|" + MARINA + "|" + DOWNTOWN);
        click(shown(home, container).getView(), R.id.belowSortByRel_Layout);
        expectBranches(DOWNTOWN + "|Aqua Spa Jumeirah|" + MARINA);

        RecyclerView list = (RecyclerView) shown(home, container).getView().findViewById(R.id.list);
        waitFor("the rows laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        // The view holder of position 0 gives the row of Downtown, the first branch, and its
        // location icon.
        showsOnTheMap(list.findViewHolderForAdapterPosition(0).itemView, R.id.Coupon_locationIcon, DOWNTOWN);
        assertTrue(shown(home, container) instanceof BusinessCouponFragment);
        // After the map the sorted order is kept.
        expectBranches(DOWNTOWN + "|Aqua Spa Jumeirah|" + MARINA);
        click(shown(home, container).getView(), R.id.right_locationButton);
        // The business map's pin for Downtown opens its deals.
        tapRow((ViewGroup) shown(home, container).getView().findViewById(R.id.businessCouponsMap), 0, "Harbour Cafe\n" + DOWNTOWN);
        assertTrue(shown(home, container) instanceof BusinessBranchCouponsFragment);
        // Downtown carries a different second deal than Marina.
        deals("20% Off|10% Off");
        back();
        assertTrue(shown(home, container) instanceof BusinessCouponFragment);
    }

    @Test
    public void theBusinessSeesADealsDetailsMapAndReviews() throws Exception {
        // A customer review of deal 23, which the business sees on that deal's reviews screen.
        server.state.insert("reviews", new JSONObject().put("UserID", 1).put("DealMasterID", 23).put("Rating", 5)
                .put("Review", "Lovely cakes.").put("CreatedDate", "2024-02-01 10:00:00"));
        asBusiness();
        tapBranch(DOWNTOWN);
        tapRow(deals("20% Off|10% Off"), R.id.coupons_branch_address, "10% Off");
        assertTrue(shown(home, container) instanceof BusinessBranchCouponsDetailsFragment);
        assertEquals("10% off cakes to take away.", text(shown(home, container).getView(), R.id.branchDetails__branch_description));
        // The business view of a deal hides the favourite icon.
        assertEquals(View.GONE, shown(home, container).getView().findViewById(R.id.favoriteIcon).getVisibility());
        showsOnTheMap(shown(home, container).getView(), R.id.branchDetails_branchLocation, DOWNTOWN);
        assertTrue(shown(home, container) instanceof BusinessBranchCouponsDetailsFragment);

        click(shown(home, container).getView(), R.id.branchDetails_customerReviewLayout);
        assertTrue(shown(home, container) instanceof CustomerReviewFragment);
        waitFor("the review", () -> rows((ViewGroup) shown(home, container).getView().findViewById(R.id.list), R.id.reviewList_message).equals("Lovely cakes."));
        // The business cannot add a review here; the button is hidden.
        assertEquals(View.GONE, shown(home, container).getView().findViewById(R.id.addReviewButton).getVisibility());
        // Each back leaves one screen: reviews, then details, then deals.
        back();
        assertTrue(shown(home, container) instanceof BusinessBranchCouponsDetailsFragment);
        back();
        assertTrue(shown(home, container) instanceof BusinessBranchCouponsFragment);
        back();
        assertTrue(shown(home, container) instanceof BusinessCouponFragment);
    }
}
