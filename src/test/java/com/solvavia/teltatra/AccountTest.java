/*
 * Tests logging out from both homes against the per-test stub server, and push handling on the
 * customer home. logOut taps a home's logout button and waits for the session to end. It then
 * checks the two activities started, that the home is finishing, and that a fresh app start lands
 * on the login. The push test keeps an ActivityController for the customer home so it can deliver
 * new intents and recreate the activity. It checks which fragment each intent's "flag" and "id"
 * extras bring up.
 */
package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.solvavia.teltatra.activities.CustomerPersonalInfoActivity;
import com.solvavia.teltatra.activities.LoginActivity;
import com.solvavia.teltatra.activities.SplashActivity;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.businesslogic.SessionManager;
import com.solvavia.teltatra.customermodule.fragments.CustomerCouponsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import teltatra.bonus.com.teltatra.R;

/** Log out from both homes, and the push token and push intents on the customer home. */
public class AccountTest extends AppTestSupport {

    /** Taps the logout button on the home's screen and checks that the session ends and the login opens. */
    private static void logOut(Activity home, int button) {
        // click only idles the main looper; the session ends after the server answers, so the next
        // line polls instead of checking at once.
        click(home, button);
        SessionManager session = ApplicationController.getSessionManager(app());
        waitFor("the session to end", () -> !session.isUserLoggedIn());
        assertNull(session.getKeyID());
        // the latest start comes first: the login screen, then the start screen logoutUser opened
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals(SplashActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // isFinishing being true shows the home called finish as part of logging out.
        assertTrue(home.isFinishing());
        // startApp(true) grants location to a new SplashActivity; with the session ended, the
        // screen it opens next must be the login.
        assertEquals(LoginActivity.class.getName(), startApp(true).getComponent().getClassName());
    }

    @Test
    public void bothSidesLogOutAndTheNextStartShowsTheLogin() {
        Activity customer = login(CUSTOMER, "Customer@123");
        // The customer home's logout button sits on its account screen, which must be opened
        // first; the business home's logout button, R.id.logout, is tapped directly.
        click(customer, R.id.cust_AccountButtonImageView);
        logOut(customer, R.id.logoutButtonId);

        logOut(login(BUSINESS, "Business@123"), R.id.logout);
    }

    @Test
    public void customerHomeSendsThePushTokenAndOpensWhatAPushNames() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.loginEditText, CUSTOMER);
        type(login, R.id.passwordEditText, "Customer@123");
        click(login, R.id.loginBtn);
        // The home is built here rather than through start(intent) so that the test keeps the
        // ActivityController, which newIntent and recreate need.
        ActivityController<CustomerPersonalInfoActivity> home = Robolectric.buildActivity(CustomerPersonalInfoActivity.class, nextStarted(login)).setup();
        String token = FirebaseInstanceId.getInstance().getToken();
        // Polls until the stub server's users row 1 holds the same token the device reports, under
        // the server-state lock that waitFor takes.
        waitFor("the token on the server", () -> token.equals(server.state.byId("users", 1).optString("GCMRegID")));

        // A "deal" flag with id "21" should open the deal details fragment under its tag; "20%
        // Off" is what the stub server's data for that id shows.
        home.newIntent(new Intent(app(), CustomerPersonalInfoActivity.class).putExtra("flag", "deal").putExtra("id", "21"));
        waitFor("the deal's details", () -> home.get().getSupportFragmentManager().findFragmentByTag("businessBranchCouponsDetailsFragmentTag") != null);
        assertEquals("20% Off", text(home.get(), R.id.branchDetails_typeOfCoupon));
        // After recreate, the container is expected to show the coupons list, not the deal details
        // opened by the earlier intent.
        home.recreate();
        idle();
        assertTrue(shown(home.get(), R.id.customer_replce_fragment) instanceof CustomerCouponsFragment);

        home.newIntent(new Intent(app(), CustomerPersonalInfoActivity.class).putExtra("flag", "notification").putExtra("id", "1"));
        waitFor("the notifications", () -> home.get().getSupportFragmentManager().findFragmentByTag("customerNotificationFragmentTag") != null);
        // A "notification" intent must open the notifications fragment while leaving the home
        // open.
        assertFalse(home.get().isFinishing());
    }
}
