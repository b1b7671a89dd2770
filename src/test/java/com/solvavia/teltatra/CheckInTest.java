/*
 * Drives the customer check-in tab end to end against the stub server. Each test logs in as the
 * customer, opens the tab through openCheckIn or its own clicks, then reads rows, dialogs, alerts
 * and toasts while polling with waitFor. The field home holds the activity from the latest login
 * and is read by the list, details and punch helpers, so those run only after a login in the same
 * test. Punching and redeeming go through PIN dialogs filled by typePin, and results are checked
 * both on screen and in the server's punchcards table through card().
 */
package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import teltatra.bonus.com.teltatra.R;

/** Check-in tab: punch-card businesses, punching, freebies and their redemption. */
public class CheckInTest extends AppTestSupport {

    /**
     * Set by each login; it stays null until openCheckIn or a test's own login has run.
     */
    private Activity home;

    /** Opens the check-in tab and waits for the rows it shows (branch names, "|"-joined). */
    private RecyclerView openCheckIn(String shown) {
        // The customer login must come first because the tab button only exists on the customer
        // home, and its activity replaces any earlier one in home.
        home = login(CUSTOMER, "Customer@123");
        click(home, R.id.cust_checkinButtonImageView);
        return shows(shown);
    }

    private RecyclerView shows(String branches) {
        // Polls until the list exists and its address cells, joined with "|", match exactly, so
        // order counts: "A|B" does not match "B|A", and an extra row fails the match too.
        waitFor("rows " + branches, () -> home.findViewById(R.id.list) != null && rows(home.findViewById(R.id.list), R.id.checkIn_Business_adress).equals(branches));
        // The list is looked up again after the wait, so the caller gets the one present once the
        // rows matched.
        return home.findViewById(R.id.list);
    }

    private void openDetails(String branch) {
        // Always expects the unsorted two-branch list first, so this helper fits only data where
        // both branches are active.
        tapRow(openCheckIn("Harbour Cafe Marina|Harbour Cafe Downtown"), R.id.checkIn_Business_adress, branch);
        waitFor("details of " + branch, () -> home.findViewById(R.id.checkIn_detail_Business_description) != null);
        // The details title shows the branch name, which proves the tapped row opened its own
        // branch.
        assertEquals(branch, text(home, R.id.checkIn_detail_Business_description));
    }

    private static void typePin(Dialog dialog, String pin, int... ids) {
        // Puts one digit in each of the four boxes in the order of ids; pin needs at least four
        // characters and ids at least four entries, or substring or the array read throws. For
        // "5678" the boxes get 5, 6, 7 and 8.
        for (int i = 0; i < 4; i++) ((EditText) dialog.findViewById(ids[i])).setText(pin.substring(i, i + 1));
    }

    private JSONObject card() {
        // Finds the customer's card by UserID 1 and returns null until the first accepted punch
        // creates it, which the refusal check relies on.
        return server.state.find("punchcards", "UserID", 1);
    }

    private void punch(int circle, String pin) {
        click(home, circle);
        // The circle click opens the PIN dialog, so the latest dialog is taken right after it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        typePin(dialog, pin, R.id.allotpunch_cbpin1, R.id.allotpunch_cbpin2, R.id.allotpunch_cbpin3, R.id.allotpunch_cbpin4);
        // Only submits; callers poll for the outcome with waitFor.
        dialog.findViewById(R.id.allotPunch_nextButton).performClick();
    }

    @Test
    public void listsSortsSearchesAndMapsPunchCardBusinesses() throws Exception {
        openCheckIn("Harbour Cafe Marina|Harbour Cafe Downtown");
        // The A-Z toggle turns the default Marina-then-Downtown order into alphabetical order.
        click(home, R.id.checkIn_A_ZContentLayout);
        shows("Harbour Cafe Downtown|Harbour Cafe Marina");
        ((SearchView) home.findViewById(R.id.checkIn_searchView_cust)).setQuery("Downtown", true);
        shows("Harbour Cafe Downtown");

        click(home, R.id.checkIn_right_locationButton);
        // The map sits inside the check-in fragment, found by its tag, so it is reached through
        // that fragment's child manager.
        SupportMapFragment map = (SupportMapFragment) ((AppCompatActivity) home).getSupportFragmentManager()
                .findFragmentByTag("customerCheckInFragmentTag").getChildFragmentManager().findFragmentById(R.id.checkIn_maps);
        ViewGroup pins = (ViewGroup) map.getView();
        waitFor("a pin a branch", () -> rows(pins, 0).equals("Harbour Cafe Downtown\nBoulevard Plaza, Dubai|Harbour Cafe Marina\nMarina Walk, Dubai"));
        // Renaming a branch on the server lets the next check tell a fresh load of pins from stale
        // ones.
        server.state.byId("branches", 11).put("BranchDescription", "Harbour Cafe Marina Walk");
        // Moving the camera elsewhere makes the map load pins again; the exact two-entry match
        // below fails if pins from the first load remain beside the new ones.
        map.getMapAsync(googleMap -> googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(51.5, -0.1))));
        waitFor("the pins of the new load alone", () -> rows(pins, 0).equals("Harbour Cafe Downtown\nBoulevard Plaza, Dubai|Harbour Cafe Marina Walk\nMarina Walk, Dubai"));
        // Back-stack depth before the pin tap, so the last check can prove exactly one details
        // screen was pushed.
        int entries = ((AppCompatActivity) home).getSupportFragmentManager().getBackStackEntryCount();
        tapRow((ViewGroup) map.getView(), 0, "Harbour Cafe Downtown\nBoulevard Plaza, Dubai");
        waitFor("details from the pin", () -> home.findViewById(R.id.checkIn_detail_Business_description) != null);
        assertEquals("Harbour Cafe Downtown", text(home, R.id.checkIn_detail_Business_description));
        assertEquals("Five coffees earn a free one.", text(home, R.id.checkin_detail_loyalty_policy));
        assertEquals("one details screen", entries + 1, ((AppCompatActivity) home).getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void sortsWorkWhenTheFirstListCameBackEmpty() throws Exception {
        // Deactivating this loyalty before login makes the tab's first list come back empty.
        JSONObject loyalty = server.state.table("loyalties").get(0);
        loyalty.put("IsActive", false);
        home = login(CUSTOMER, "Customer@123");
        click(home, R.id.cust_checkinButtonImageView);
        // The visible no-content text shows that the empty reply was handled.
        waitFor("the empty list", () -> home.findViewById(R.id.checkin_no_content_text_view) != null
                && home.findViewById(R.id.checkin_no_content_text_view).getVisibility() == View.VISIBLE);
        // Reactivated only on the server, so the sort click must fetch again to show both
        // branches.
        loyalty.put("IsActive", true);
        click(home, R.id.checkIn_A_ZContentLayout);
        shows("Harbour Cafe Downtown|Harbour Cafe Marina");
    }

    @Test
    public void punchesWithTheBranchPinAndAFullCardEarnsAFreebie() throws Exception {
        openDetails("Harbour Cafe Marina");

        // A wrong PIN is refused with a toast, and no card is created.
        punch(R.id.checkin_detail_circle1, "0000");
        waitFor("refusal", () -> "Please enter the correct business PIN.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(card());

        // The branch's PIN is accepted and creates the card with one punch.
        punch(R.id.checkin_detail_circle1, "5678");
        waitFor("punched", () -> card() != null && card().optInt("PunchCount") == 1);
        waitFor("one punch closer", () -> latestAlert().contains("one punch closer"));

        // Setting the server count to 4 makes the next punch the fifth, which fills the card: the
        // freebie balance goes from 0 to 1 and the punch count resets to 0.
        card().put("PunchCount", 4);
        punch(R.id.checkin_detail_circle5, "5678");
        waitFor("freebie", () -> card().optInt("NumberOfBalanceFreeBee") == 1);
        assertEquals(0, card().optInt("PunchCount"));
        waitFor("earned a freebie", () -> latestAlert().contains("You earned a Freebie"));
        assertEquals("1", text(home, R.id.Checkin_detail_freebieCount));
    }

    @Test
    public void redeemsFreebiesWithBothPinsNeverMoreThanTheBalance() throws Exception {
        // A card already holding two freebies, so redemption starts from a balance of 2.
        server.state.insert("punchcards", new JSONObject().put("UserID", 1).put("LoyaltyID", 1).put("PunchCount", 0).put("NumberOfBalanceFreeBee", 2));
        openDetails("Harbour Cafe Marina");
        assertEquals("2", text(home, R.id.Checkin_detail_freebieCount));

        click(home, R.id.freebieFL);
        Dialog customer = ShadowDialog.getLatestDialog();
        EditText count = customer.findViewById(R.id.redeem_couponCountEditText);
        // After two plus taps the count stands at 2, the balance, and the alert names that
        // maximum.
        customer.findViewById(R.id.redeem_plus_sign).performClick();
        customer.findViewById(R.id.redeem_plus_sign).performClick();
        assertEquals("2", count.getText().toString());
        assertEquals(home.getString(R.string.you_have_maximum_of) + " 2 " + home.getString(R.string.freebies_which_can_be_redeemed), latestAlert());
        // One minus tap leaves 1 to redeem, which the later balance of 2 - 1 = 1 confirms.
        customer.findViewById(R.id.redeem_minus_sign).performClick();

        // The customer PIN comes first; the business PIN dialog opens only after this step.
        typePin(customer, "1234", R.id.cbpin1, R.id.cbpin2, R.id.cbpin3, R.id.cbpin4);
        customer.findViewById(R.id.nextButton).performClick();
        waitFor("business PIN dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.busi_nextButton) != null);
        Dialog business = ShadowDialog.getLatestDialog();
        // A wrong business PIN is refused with an alert, and the server balance stays 2.
        typePin(business, "0000", R.id.busi_cbpin1, R.id.busi_cbpin2, R.id.busi_cbpin3, R.id.busi_cbpin4);
        business.findViewById(R.id.busi_nextButton).performClick();
        waitFor("refusal", () -> latestAlert().equals("Please enter correct customer or business pin"));
        assertEquals(2, card().optInt("NumberOfBalanceFreeBee"));

        // The same business dialog is filled again with the right PIN, and the redemption lowers
        // the balance from 2 to 1.
        typePin(business, "5678", R.id.busi_cbpin1, R.id.busi_cbpin2, R.id.busi_cbpin3, R.id.busi_cbpin4);
        business.findViewById(R.id.busi_nextButton).performClick();
        waitFor("redeemed", () -> card().optInt("NumberOfBalanceFreeBee") == 1);
        waitFor("count shown", () -> "1".equals(text(home, R.id.Checkin_detail_freebieCount)));
        assertEquals("1 freebie has been redeemed.", latestAlert());
    }
}
