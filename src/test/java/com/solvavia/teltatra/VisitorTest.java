/*
 * Drives visitor browsing of coupons from two entry points, the login screen and customer
 * registration, and checks which fragment each tap or back press leaves in the host's container.
 * The fields host and container are set at the start of each test and read by shown and
 * expectDeals, so a test must set both before using them. Lists and the map fill from asynchronous
 * replies, so the joined row text from rows is polled with waitFor before it is compared. The
 * third test recreates the activity at several points to check that the shown fragment, a
 * description dialog and the reviews all survive.
 */
package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;

import com.solvavia.teltatra.activities.FullScreenViewActivity;
import com.solvavia.teltatra.activities.LoginActivity;
import com.solvavia.teltatra.activities.RegisterActivity;
import com.solvavia.teltatra.businessclasses.fragments.ShowMapViewForBranchFragment;
import com.solvavia.teltatra.customermodule.fragments.CustomerReviewFragment;
import com.solvavia.teltatra.loginclasses.fragments.VisitorsBranchCouponsDetailsFragment;
import com.solvavia.teltatra.loginclasses.fragments.VisitorsBranchCouponsFragment;
import com.solvavia.teltatra.loginclasses.fragments.VisitorsCouponsFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import teltatra.bonus.com.teltatra.R;

/** Browsing as a visitor, from the login screen and from customer registration. */
public class VisitorTest extends AppTestSupport {
    /**
     * The activity whose container is inspected; it is reassigned after each recreate, because the
     * earlier instance is destroyed.
     */
    private FragmentActivity host;
    /**
     * View id of the frame holding the current fragment, which differs between the login and
     * registration screens.
     */
    private int container;

    /** The coupon types the branch deals screen lists, once loaded. */
    private void expectDeals(String types) {
        // The cast to ListFragment holds only while the branch deals screen is shown. rows joins
        // the text of coupons_branch_address in each row with "|", so two deals give "20% Off|Buy
        // 1 Get 1 Free", and the comparison is exact.
        waitFor("the deals " + types, () -> rows(((ListFragment) shown(host, container)).getListView(), R.id.coupons_branch_address).equals(types));
    }

    @Test
    public void browseFromTheLoginScreen() throws Exception {
        // A review by user 1 on deal 21, read later on the review screen.
        server.state.insert("reviews", new JSONObject().put("UserID", 1).put("DealMasterID", 21).put("Rating", 4)
                .put("Review", "Great breakfast.").put("CreatedDate", "2024-02-01 10:00:00"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        host = login;
        container = R.id.login_replce_fragment;
        // Skipping registration both shows the visitor coupon list and starts a full-screen
        // activity, which the next lines check.
        click(login, R.id.skipRegistrationButton);
        assertTrue(shown(host, container) instanceof VisitorsCouponsFragment);
        assertEquals(FullScreenViewActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        // Opens the branch whose total_coupons_issued text matches the given name.
        tapRow((ViewGroup) shown(host, container).getView().findViewById(R.id.list), R.id.total_coupons_issued, "Harbour Cafe Marina");
        assertTrue(shown(host, container) instanceof VisitorsBranchCouponsFragment);
        expectDeals("20% Off|Buy 1 Get 1 Free");
        // After back, opening the same branch again must load the same two deals; the exact match
        // rules out an empty or doubled list.
        login.onBackPressed();
        idle();
        assertTrue(shown(host, container) instanceof VisitorsCouponsFragment);
        tapRow((ViewGroup) shown(host, container).getView().findViewById(R.id.list), R.id.total_coupons_issued, "Harbour Cafe Marina");
        expectDeals("20% Off|Buy 1 Get 1 Free");

        tapRow(((ListFragment) shown(host, container)).getListView(), R.id.coupons_branch_address, "20% Off");
        assertTrue(shown(host, container) instanceof VisitorsBranchCouponsDetailsFragment);
        assertEquals("20% Off", text(shown(host, container).getView(), R.id.branchDetails_typeOfCoupon));
        assertEquals("+97140000011", text(shown(host, container).getView(), R.id.branchDetails_phone_number));
        assertEquals("0", text(shown(host, container).getView(), R.id.branchDetails_nocuoponsvailableto));
        // The cart needs a session, so a visitor only gets a toast asking to log in.
        shown(host, container).getView().findViewById(R.id.cartIcon).performClick();
        assertEquals(login.getString(R.string.please_login_to_continue), ShadowToast.getTextOfLatestToast());

        click(shown(host, container).getView(), R.id.branchDetails_customerReviewLayout);
        assertTrue(shown(host, container) instanceof CustomerReviewFragment);
        waitFor("the review", () -> rows((ViewGroup) shown(host, container).getView().findViewById(R.id.list), R.id.reviewList_message).equals("Great breakfast."));
        // Visitors may read reviews, but the add button is hidden.
        assertEquals(View.GONE, shown(host, container).getView().findViewById(R.id.addReviewButton).getVisibility());

        login.onBackPressed();
        idle();
        assertTrue(shown(host, container) instanceof VisitorsBranchCouponsDetailsFragment);
        click(shown(host, container).getView(), R.id.branchDetails_branchLocation);
        assertTrue(shown(host, container) instanceof ShowMapViewForBranchFragment);
        View map = shown(host, container).getView().findViewById(R.id.locationClickBranchViewMap);
        // The map holds no list rows, so rows with id 0 reads its marker text, which is polled
        // until it shows the business and branch names on two lines.
        waitFor("the branch marker", () -> rows((ViewGroup) map, 0).equals("Harbour Cafe\nHarbour Cafe Marina"));
    }

    @Test
    public void browseFromCustomerRegistrationThroughAMapPin() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        host = register;
        container = R.id.frame;
        click(register, R.id.button1);
        click(register, R.id.skipRegistration);
        assertTrue(shown(host, container) instanceof VisitorsCouponsFragment);
        tapRow((ViewGroup) shown(host, container).getView().findViewById(R.id.list), R.id.total_coupons_issued, "Harbour Cafe Downtown");
        // The other branch has a different second deal, which shows that the deals list is loaded
        // per branch.
        expectDeals("20% Off|10% Off");
        // The screen's own back arrow must return to the coupon list as a system back does.
        click(shown(host, container).getView(), R.id.coupons_backArrow);
        assertTrue(shown(host, container) instanceof VisitorsCouponsFragment);
        // Checked with contains rather than equals, because the list holds more rows than this
        // one.
        waitFor("the list again", () -> rows((ViewGroup) shown(host, container).getView().findViewById(R.id.list), R.id.total_coupons_issued)
                .contains("Harbour Cafe Downtown"));

        // On the map, tapping this branch's pin opens the deal details directly; the switch
        // follows a reply, so it is polled.
        click(register, R.id.right_locationButton);
        tapRow((ViewGroup) shown(host, container).getView().findViewById(R.id.businessCouponsMap), 0, "Harbour Cafe\nHarbour Cafe Downtown");
        waitFor("the deal details", () -> shown(host, container) instanceof VisitorsBranchCouponsDetailsFragment);
        assertEquals("Harbour Cafe Downtown", text(shown(host, container).getView(), R.id.couponDetails_BranchNameTopTitle));

        // Back first shows the branch deals list even though the pin skipped it, and a second back
        // returns to the coupon list.
        register.onBackPressed();
        idle();
        assertTrue(shown(host, container) instanceof VisitorsBranchCouponsFragment);
        expectDeals("20% Off|10% Off");
        register.onBackPressed();
        idle();
        assertTrue(shown(host, container) instanceof VisitorsCouponsFragment);
    }

    @Test
    public void theBranchDealsDetailsDialogAndReviewsStayAfterARotation() throws Exception {
        // A long description on deal 21, so the dialog text can be matched exactly after
        // recreation.
        String description = "20% off any breakfast plate, served every morning from seven until eleven.";
        server.state.byId("deals", 21).put("Description", description);
        server.state.insert("reviews", new JSONObject().put("UserID", 1).put("DealMasterID", 21).put("Rating", 4)
                .put("Review", "Great breakfast.").put("CreatedDate", "2024-02-01 10:00:00"));
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        host = screen.get();
        container = R.id.login_replce_fragment;
        click(host, R.id.skipRegistrationButton);
        tapRow((ViewGroup) shown(host, container).getView().findViewById(R.id.list), R.id.total_coupons_issued, "Harbour Cafe Marina");
        // Recreated while the deals list loads; the new instance must still show the same branch's
        // two deals.
        host = screen.recreate().get();
        expectDeals("20% Off|Buy 1 Get 1 Free");

        tapRow(((ListFragment) shown(host, container)).getListView(), R.id.coupons_branch_address, "20% Off");
        // Opens the description dialog, and the screen is then recreated while the dialog shows.
        click(shown(host, container).getView(), R.id.branchDetails__branch_description);
        host = screen.recreate().get();
        idle();
        assertEquals("20% Off", text(shown(host, container).getView(), R.id.branchDetails_typeOfCoupon));
        // The restored dialog must still hold the full description in its message view.
        assertEquals(description, text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.quetion_mark_message));
        ShadowDialog.getLatestDialog().dismiss();

        click(shown(host, container).getView(), R.id.branchDetails_customerReviewLayout);
        // Recreated right after the reviews open; the review must still load into the new
        // fragment.
        host = screen.recreate().get();
        waitFor("the review", () -> rows((ViewGroup) shown(host, container).getView().findViewById(R.id.list), R.id.reviewList_message).equals("Great breakfast."));
    }
}
