/*
 * Robolectric tests that drive the business "my coupons" screens against a stub server and check
 * two things: the fragment shown in business_replace_fragment, and the deal rows the server
 * stores. openMyCoupons logs in and sets home, which every other helper reads, so it must run
 * first in each test. The tests then reach the add, details and edit fragments through clicks, and
 * return to the list through list, which waits for an exact row count. The seeded list has three
 * coupons, which the assertions tie to deals 21 (20% Off), 22 (Buy 1 Get 1 Free) and 23 (10% Off).
 * A new coupon gets id 24.
 */
package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.solvavia.teltatra.businessclasses.fragments.BusinessAddMyCouponsFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessEditMyCouponsFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessMyCouponsDetailsFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessMyCouponsFragment;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;
import teltatra.bonus.com.teltatra.R;

/** My coupons, on the business home. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessCouponsTest extends AppTestSupport {
    /**
     * Activity from the latest login; shown(home, ...) in every helper resolves the current
     * fragment through it.
     */
    private FragmentActivity home;

    /** Logs in and opens my coupons; returns the list once it shows the given number of rows. */
    private RecyclerView openMyCoupons(int rows) {
        home = (FragmentActivity) login(BUSINESS, "Business@123");
        click(home, R.id.busi_MyCouponsButtonImageView);
        return list(rows);
    }

    /**
     * Waits until the list fragment has a view and its RecyclerView has exactly rows children,
     * then looks the RecyclerView up again. It is looked up again because each navigation replaces
     * the fragment, so a list taken before an add, edit or delete may no longer be on screen.
     * getChildCount counts laid-out rows, not adapter items.
     */
    private RecyclerView list(int rows) {
        waitFor(rows + " coupons listed", () -> shown(home, R.id.business_replace_fragment) instanceof BusinessMyCouponsFragment
                && shown(home, R.id.business_replace_fragment).getView() != null
                && ((RecyclerView) shown(home, R.id.business_replace_fragment).getView().findViewById(android.R.id.list)).getChildCount() == rows);
        return shown(home, R.id.business_replace_fragment).getView().findViewById(android.R.id.list);
    }

    /** Taps the row of the coupon type and returns to the details it opens. */
    private void openDetails(RecyclerView list, String type) {
        // Clicks every row whose type matches, so duplicates are each clicked. If no row matches,
        // nothing happens and the fragment check below fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (type.equals(text(row, R.id.mycoupons_typeOfCoupon))) row.performClick();
        }
        idle();
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessMyCouponsDetailsFragment);
    }

    /** The branch selector once the branch list has filled it. */
    private Spinner branches(int id) {
        Spinner spinner = shown(home, R.id.business_replace_fragment).getView().findViewById(id);
        waitFor("the branches", () -> spinner.getCount() == 1);
        return spinner;
    }

    /**
     * Opens the date dialog by clicking the field, sets today plus daysFromToday on the newest
     * dialog and presses OK. Calendar.MONTH is zero-based, as updateDate expects, so for example
     * 30 days from 15 January passes month 1 and day 14. Relative dates keep the tests valid on
     * any run date.
     */
    private void pickDate(int id, int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        click(shown(home, R.id.business_replace_fragment).getView(), id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void listAndAddACouponForAllBranchesWithDatesTypeAndImage() throws Exception {
        // Seeded list: three rows, newest first, so 10% Off is at the top.
        RecyclerView list = openMyCoupons(3);
        assertEquals("10% Off", text(list.getChildAt(0), R.id.mycoupons_typeOfCoupon));

        click(shown(home, R.id.business_replace_fragment).getView(), R.id.addCouponsButton);
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessAddMyCouponsFragment);
        Spinner spinner = branches(R.id.mySpinner1);
        click(shown(home, R.id.business_replace_fragment).getView(), R.id.percentOffCheckbox);
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.percentOFFEditText, "15");
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.couponDescriptionEditText, "15% off any lunch.");
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.totalNoCouponsEdtText, "40");
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.noCouponsPerCustomerEdtText, "2");
        pickDate(R.id.offerStartDateEdtText, 0);
        pickDate(R.id.offerEndDateEdtText, 10);
        pickDate(R.id.redemptionExpiryDate, 30);
        spinner.performClick();
        Dialog select = ShadowDialog.getLatestDialog();
        ListView rows = select.findViewById(R.id.listView);
        // Row 0 of the multi-select dialog is All. The spinner then shows All and both branch
        // names joined by commas, with a trailing comma.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        select.findViewById(R.id.button).performClick();
        assertEquals("All,Harbour Cafe Marina,Harbour Cafe Downtown,", spinner.getSelectedItem());
        click(shown(home, R.id.business_replace_fragment).getView(), R.id.dealImageView);
        pickAndCrop(home);
        click(shown(home, R.id.business_replace_fragment).getView(), R.id.switch1);
        click(shown(home, R.id.business_replace_fragment).getView(), R.id.saveCouponButton);

        // A fourth deal row means the save reached the server. Its id, 24, follows the seeded 21
        // to 23.
        waitFor("the coupon saved", () -> server.state.table("deals").size() == 4);
        JSONObject deal = server.state.byId("deals", 24);
        assertEquals("15% Off", deal.getString("TypeOfCoupon"));
        // Choosing All is sent as both branch ids, 11 and 12, with BranchSpecific "0".
        assertEquals("[11,12]", deal.getJSONArray("Branches").toString());
        assertEquals("0", deal.getString("BranchSpecific"));
        assertEquals(40, deal.getInt("TotalNoOfDeal"));
        assertEquals(2, deal.getInt("DealPerCustomer"));
        assertTrue(deal.getBoolean("IsActive"));
        // 30 * 86400000L must be a long: as an int, 30 * 86,400,000 = 2,592,000,000 overflows past
        // 2,147,483,647. The expected value is that day as yyyy-MM-dd plus end of day, 23:59:59.
        assertEquals(State.fmt(new Date(System.currentTimeMillis() + 30 * 86400000L), "yyyy-MM-dd") + " 23:59:59", deal.getString("PromotionEndDate"));
        // The uploaded image is stored under the deal's id, with the file name the deal row
        // records.
        assertTrue(server.state.files.containsKey("/files/deals/24/" + deal.getString("Image")));
        list = list(4);
        assertEquals("15% Off", text(list.getChildAt(0), R.id.mycoupons_typeOfCoupon));
    }

    @Test
    public void detailsEditWithHigherTotalsAndDelete() {
        openDetails(openMyCoupons(3), "20% Off");
        assertEquals("20% Off", text(shown(home, R.id.business_replace_fragment).getView(), R.id.branchDetails_typeOfCoupon));
        // The issued count is shown as the number joined directly to the issued string resource.
        assertEquals("100" + home.getString(R.string.issued), text(shown(home, R.id.business_replace_fragment).getView(), R.id.branchDetails_couponIssued));
        click(shown(home, R.id.business_replace_fragment).getView(), R.id.view_editCouponButton);
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessEditMyCouponsFragment);
        branches(R.id.editCouponsspinner);
        assertEquals("20", text(shown(home, R.id.business_replace_fragment).getView(), R.id.percentOFF));
        // Raising the totals (100 to 120 here) is allowed; the last test shows that lowering them
        // is refused.
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.totalNoCoupons, "120");
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.noCouponsPerCustomer, "6");
        click(shown(home, R.id.business_replace_fragment).getView(), R.id.updateCouponButton);
        // The wait polls this object fetched before the update, so it passes only if the stub
        // changes the stored row in place.
        JSONObject deal = server.state.byId("deals", 21);
        waitFor("the coupon updated", () -> deal.optInt("TotalNoOfDeal") == 120);
        assertEquals(6, deal.optInt("DealPerCustomer"));
        assertEquals("[11,12]", deal.optJSONArray("Branches").toString());

        // After the update the app is back on the list, still with three rows.
        openDetails(list(3), "Buy 1 Get 1 Free");
        click(shown(home, R.id.business_replace_fragment).getView(), R.id.view_deleteCouponButton);
        confirm();
        // Deleting only flags the row Deleted; the list then shows two rows.
        waitFor("the coupon deleted", () -> server.state.byId("deals", 22).optBoolean("Deleted"));
        list(2);
    }

    @Test
    public void loweredTotalsAndDeletingWhileCouponsAreActiveAreRefused() throws Exception {
        server.state.insert("txns", new JSONObject().put("Type", "buy").put("UserID", 1).put("DealMasterID", 23)
                .put("Qty", 1).put("Date", State.now()));
        openDetails(openMyCoupons(3), "10% Off");
        assertEquals("1", text(shown(home, R.id.business_replace_fragment).getView(), R.id.view_nocuoponsvailableto));
        click(shown(home, R.id.business_replace_fragment).getView(), R.id.view_deleteCouponButton);
        assertEquals(home.getString(R.string.coupon_delete_validation_for_active_coupons), latestAlert());
        assertFalse(server.state.byId("deals", 23).optBoolean("Deleted"));

        click(shown(home, R.id.business_replace_fragment).getView(), R.id.view_editCouponButton);
        branches(R.id.editCouponsspinner);
        // 29 is below the stored total and is refused. 30 passes that check, so the next alert is
        // about lowering the per-customer limit from 3 to 2, and nothing is saved.
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.totalNoCoupons, "29");
        click(shown(home, R.id.business_replace_fragment).getView(), R.id.updateCouponButton);
        assertEquals(home.getString(R.string.total_no_of_coupon_can_not_be_decreased), latestAlert());
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.totalNoCoupons, "30");
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.noCouponsPerCustomer, "2");
        click(shown(home, R.id.business_replace_fragment).getView(), R.id.updateCouponButton);
        assertEquals(home.getString(R.string.coupon_per_customer_can_not_be_decreased), latestAlert());
        assertEquals(3, server.state.byId("deals", 23).optInt("DealPerCustomer"));
    }
}
