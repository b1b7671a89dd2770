/*
 * Tests the business home's branch screens: listing, adding, editing and swipe-deleting branches,
 * and what a branch employee may do. The Places shadow replaces Geocoder with a lookup over two
 * fixed places, so forward and reverse geocoding give known coordinates. Each test sets the home
 * field first; the helpers read it to find the fragment in R.id.business_replace_fragment. touch
 * sends real touch events so that taps and swipes pass through the rows' touch handling and the
 * enabled state of views. Results are checked both on screen and in the stub server's branch and
 * user rows.
 */
package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.solvavia.teltatra.businessclasses.fragments.AddBranchGoogleMapFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessAddNewBranchFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessBranchFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessEditBranchFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessInfoFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import teltatra.bonus.com.teltatra.R;

/** Branches and the branch employee's home, on the business home. */
@Config(shadows = BranchTest.Places.class)
public class BranchTest extends AppTestSupport {
    /**
     * These strings are typed into the address fields and matched with equals by the Places
     * shadow, so a typed address must be character-for-character identical to be geocoded.
     */
    private static final String JBR = "The Walk, Jumeirah Beach Residence, Dubai";
    private static final String CITY_WALK = "City Walk, Al Wasl, Dubai";

    /** The device's geocoding service, knowing two places. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Each entry is {address, latitude, longitude}; address() reads the fields by these
         * positions.
         */
        private static final Object[][] KNOWN = {{JBR, 25.0781, 55.1338}, {CITY_WALK, 25.2071, 55.2629}};

        private static List<Address> address(Object[] place) {
            Address a = new Address(Locale.getDefault());
            a.setAddressLine(0, (String) place[0]);
            a.setLatitude((Double) place[1]);
            a.setLongitude((Double) place[2]);
            List<Address> list = new ArrayList<>();
            list.add(a);
            return list;
        }

        /**
         * Replaces Geocoder's name lookup; the max argument is ignored and an unknown name gives
         * an empty list.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            for (Object[] place : KNOWN) if (place[0].equals(name)) return address(place);
            return new ArrayList<>();
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Uses exact double equality, so only the listed coordinates are found, e.g. (25.2071,
            // 55.2629) gives CITY_WALK; any other point gives an empty list.
            for (Object[] place : KNOWN) if ((Double) place[1] == latitude && (Double) place[2] == longitude) return address(place);
            return new ArrayList<>();
        }
    }

    /**
     * Set at the start of each test before any helper runs, since every helper reads it.
     */
    private FragmentActivity home;

    /** Opens the branches screen and returns the row of the named branch once the list is shown. */
    private View openBranches(String name) {
        click(home, R.id.busi_AddBrancheButton);
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessBranchFragment);
        return row(name);
    }

    /**
     * Returns false while another fragment or no view is shown, and scans only the RecyclerView's
     * laid-out children, so the row must be on screen; if several rows carry the name, the last
     * one wins.
     */
    private View row(String name) {
        View[] row = new View[1];
        waitFor("the row of " + name, () -> {
            if (!(shown(home, R.id.business_replace_fragment) instanceof BusinessBranchFragment)
                    || shown(home, R.id.business_replace_fragment).getView() == null) return false;
            RecyclerView list = shown(home, R.id.business_replace_fragment).getView().findViewById(R.id.recyclerView_branches);
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (name.equals(text(child, R.id.teplete_branchName_space))) row[0] = child;
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** A finger down at fromX and up at toX a tenth of a second later: a tap, or a swipe. */
    private static void touch(View row, float fromX, float toX) {
        // The three events share one down time and run at t, t+50 and t+100 ms with y fixed at 10;
        // fromX == toX is a tap, while 20 to 320 is a 300 px rightward swipe through x = 170.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 10, 0));
        idle();
    }

    /** Opens the map from the form, lets it settle, taps it if asked, and comes back to the form. */
    private void pickOnMap(int goButton, boolean tap) {
        // The go button on the add or edit form replaces the form with the map fragment.
        click(shown(home, R.id.business_replace_fragment).getView(), goButton);
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof AddBranchGoogleMapFragment);
        idle();
        if (tap) {
            // The edit test expects this tap on the map to bring back the place at the simulated
            // device location, CITY_WALK, together with its coordinates.
            click(shown(home, R.id.business_replace_fragment).getView(), R.id.map);
        }
        // The back arrow returns to the form, which must still hold the values typed before the
        // map was opened.
        click(shown(home, R.id.business_replace_fragment).getView(), R.id.googleMapAddBranchBackArrow);
    }

    private void saveAndWaitForTheList(int saveButton) {
        // Saving goes through the server, so the return to the branch list is polled for rather
        // than checked at once.
        click(shown(home, R.id.business_replace_fragment).getView(), saveButton);
        waitFor("the branch list again", () -> shown(home, R.id.business_replace_fragment) instanceof BusinessBranchFragment);
    }

    @Test
    public void listAndAddABranchAtTheTypedAddressGeocoded() throws Exception {
        home = (FragmentActivity) login(BUSINESS, "Business@123");
        View main = openBranches("Harbour Cafe Marina");
        // The head-office tag is expected visible on the main branch's row.
        assertEquals(View.VISIBLE, main.findViewById(R.id.head_office_tag_id).getVisibility());
        assertEquals("Boulevard Plaza, Dubai", text(row("Harbour Cafe Downtown"), R.id.templet_branch_address_space));

        click(shown(home, R.id.business_replace_fragment).getView(), R.id.addBranchIconButtonId);
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessAddNewBranchFragment);
        // Only three PIN digits are typed here; the fourth follows after the trip to the map, so
        // the stored Cbpin "2468" shows that both parts were kept.
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.addBranch_Pin1EditText, "2");
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.addBranch_Pin2EditText, "4");
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.addBranch_Pin3EditText, "6");
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.addBranch_BranchNameEditText_Id, "Harbour Cafe JBR");
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.addBranch_BranchAreaNameEditText_Id, "JBR");
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.addBranch_BranchTelephoneEditText_Id, "+97140000013");
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.addBranch_Branch_AddressEditText_Id, JBR);
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.addBranch_BranchReprentativeEmailEditText, "jbr@harbourcafe.example");
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.addBranch_BranchReprentativePasswordEditText, "Branch@123");
        // The map is opened without a tap, so the expected coordinates (25.0781, 55.1338) must
        // come from geocoding the typed JBR address through Places.
        pickOnMap(R.id.addBranch_GoButton, false);

        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessAddNewBranchFragment);
        assertEquals("Harbour Cafe JBR", text(shown(home, R.id.business_replace_fragment).getView(), R.id.addBranch_BranchNameEditText_Id));
        assertEquals(JBR, text(shown(home, R.id.business_replace_fragment).getView(), R.id.addBranch_Branch_AddressEditText_Id));
        assertEquals("jbr@harbourcafe.example", text(shown(home, R.id.business_replace_fragment).getView(), R.id.addBranch_BranchReprentativeEmailEditText));
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.addBranch_Pin4EditText, "8");
        saveAndWaitForTheList(R.id.addBranchButton);
        row("Harbour Cafe JBR");

        JSONObject branch = server.state.find("branches", "BranchDescription", "Harbour Cafe JBR");
        assertEquals(25.0781, branch.optDouble("Latitude"), 1e-9);
        assertEquals(55.1338, branch.optDouble("Longitude"), 1e-9);
        assertEquals("2468", branch.optString("Cbpin"));
        // The new representative user must point at the new branch; both ids are compared as
        // strings, so the numeric type of the JSON values does not matter.
        assertEquals(branch.get("ID").toString(), server.state.find("users", "EmailID", "jbr@harbourcafe.example").get("BranchID").toString());
    }

    @Test
    public void editKeepsTheStoredPointOrTakesTheOneTappedOnTheMap() {
        home = (FragmentActivity) login(BUSINESS, "Business@123");
        // The simulated GPS fix is exactly CITY_WALK's coordinates, so reverse geocoding through
        // Places finds that address when the map is tapped later.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.2071);
        here.setLongitude(55.2629);
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Equal start and end x makes this a tap, which opens the branch for editing.
        touch(openBranches("Harbour Cafe Downtown"), 20, 20);
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessEditBranchFragment);
        assertEquals("Harbour Cafe Downtown", text(shown(home, R.id.business_replace_fragment).getView(), R.id.editBranch_BranchNameEditText_Id));
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.editBranch_BranchTelephoneEditText_Id, "+97140000099");
        saveAndWaitForTheList(R.id.editBranchButton);
        JSONObject downtown = server.state.byId("branches", 12);
        assertEquals("+97140000099", downtown.optString("PhoneNumber"));
        // Only the phone changed, so branch 12 must keep its stored point (25.1972, 55.2744).
        assertEquals(25.1972, downtown.optDouble("Latitude"), 1e-9);
        assertEquals(55.2744, downtown.optDouble("Longitude"), 1e-9);

        touch(row("Harbour Cafe Marina"), 20, 20);
        // The address is cleared so that only the map tap can fill it in again.
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.editBranch_Branch_AddressEditText_Id, "");
        pickOnMap(R.id.editBranch_GoButton, true);
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessEditBranchFragment);
        assertEquals(CITY_WALK, text(shown(home, R.id.business_replace_fragment).getView(), R.id.editBranch_Branch_AddressEditText_Id));
        saveAndWaitForTheList(R.id.editBranchButton);
        JSONObject marina = server.state.byId("branches", 11);
        assertEquals(CITY_WALK, marina.optString("Address"));
        assertEquals(25.2071, marina.optDouble("Latitude"), 1e-9);
        assertEquals(55.2629, marina.optDouble("Longitude"), 1e-9);
        // The PIN is not touched in the edit form and must stay as stored.
        assertEquals("5678", marina.optString("Cbpin"));
    }

    @Test
    public void deleteBySwipeIsRefusedWhileTheBranchHasCoupons() throws Exception {
        // Adds a second branch for the same owner (UserID 2); unlike Downtown, it is expected to
        // be deletable.
        server.state.insert("branches", new JSONObject().put("UserID", 2).put("BranchDescription", "Harbour Cafe Kiosk")
                .put("AreaName", "Deira").put("Address", "Deira City Centre, Dubai").put("PhoneNumber", "+97140000014")
                .put("Latitude", 25.2522).put("Longitude", 55.3320).put("Cbpin", "1357").put("IsMainBranch", false));
        home = (FragmentActivity) login(BUSINESS, "Business@123");
        View downtown = openBranches("Harbour Cafe Downtown");
        // A 300 px swipe reveals the row's delete image.
        touch(downtown, 20, 320);
        View delete = downtown.findViewById(R.id.deleteImage);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        idle();
        assertEquals(home.getString(R.string.sorry_you_can_not_delete_this_branch), latestAlert());
        // The refusal alert must leave branch 12 on the server.
        assertTrue(server.state.byId("branches", 12) != null);

        View kiosk = row("Harbour Cafe Kiosk");
        touch(kiosk, 20, 320);
        click(kiosk, R.id.deleteImage);
        // Deleting the kiosk asks for confirmation first; confirm presses the positive button of
        // the latest dialog.
        confirm();
        // The delete is checked on the server first, and only then is the reloaded list awaited.
        waitFor("the branch deleted", () -> server.state.find("branches", "BranchDescription", "Harbour Cafe Kiosk") == null);
        waitFor("the list reloaded", () -> shown(home, R.id.business_replace_fragment) instanceof BusinessBranchFragment);
        row("Harbour Cafe Marina");
        assertNull(server.state.find("branches", "BranchDescription", "Harbour Cafe Kiosk"));
    }

    @Test
    public void branchEmployeeHasTheOwnerScreensDisabledAndEditsOnlyItsOwnBranch() {
        home = (FragmentActivity) login(EMPLOYEE, "Employee@123");
        // An employee's login lands on the business info screen with its save button disabled.
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessInfoFragment);
        assertFalse(shown(home, R.id.business_replace_fragment).getView().findViewById(R.id.businessSaveButton).isEnabled());
        for (int id : new int[]{R.id.busi_LoyaltiButton, R.id.busi_MyCouponsButtonImageView,
                R.id.busi_StatasticsButtonImageView, R.id.busi_notificationsButtonImageView}) {
            assertFalse(home.findViewById(id).isEnabled());
            // A touch is used rather than click, because performClick calls the listener even on a
            // disabled view; the fragment must stay unchanged.
            touch(home.findViewById(id), 5, 5);
            assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessInfoFragment);
        }

        View marina = openBranches("Harbour Cafe Marina");
        // The add-branch icon is hidden from employees.
        assertEquals(View.INVISIBLE, shown(home, R.id.business_replace_fragment).getView().findViewById(R.id.addBranchIconButtonId).getVisibility());
        touch(marina, 20, 20);
        // Tapping a branch other than the employee's own shows a refusal and keeps the list open.
        assertEquals(home.getString(R.string.you_do_not_have_access_to_other_branches), latestAlert());
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessBranchFragment);

        // Downtown, branch 12, is the one the employee may edit, so its edit form opens and the
        // save reaches the server.
        touch(row("Harbour Cafe Downtown"), 20, 20);
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessEditBranchFragment);
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.editBranch_BranchAreaNameEditText_Id, "Downtown Dubai");
        saveAndWaitForTheList(R.id.editBranchButton);
        assertEquals("Downtown Dubai", server.state.byId("branches", 12).optString("AreaName"));
        // The employee's own user row (id 3) must keep its email after the branch edit.
        assertEquals("employee@example.com", server.state.byId("users", 3).optString("EmailID"));
    }
}
