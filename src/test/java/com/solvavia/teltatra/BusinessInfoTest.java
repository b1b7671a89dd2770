/*
 * Robolectric tests for the business info screen, run against a stub server. They check that the
 * email field unlocks only after a password check in the dialog fragment tagged "Bonus", and that
 * saving sends the edited fields and a cropped logo, then updates the session. They also cover the
 * info fragment returning after recreation, deactivate and activate with confirmation, and
 * refusals when a coupon is active or the user is an employee. Each test logs in first and keeps
 * the resulting activity in home for the helpers.
 */
package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvavia.teltatra.activities.BusinessInfoActivity;
import com.solvavia.teltatra.businessclasses.fragments.BusinessCouponFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessInfoFragment;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.businesslogic.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import teltatra.bonus.com.teltatra.R;

/** Business info on the business home. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessInfoTest extends AppTestSupport {
    /**
     * Current business home; passwordCheck and the fragment lookups use it, so each test sets it
     * after logging in.
     */
    private FragmentActivity home;

    /** Opens the security check from a pencil and answers it with the password. */
    private void passwordCheck(int pencil, String password) {
        click(shown(home, R.id.business_replace_fragment).getView(), pencil);
        View dialog = home.getSupportFragmentManager().findFragmentByTag("Bonus").getView();
        ((EditText) dialog.findViewById(R.id.editText)).setText(password);
        click(dialog, R.id.okButton);
    }

    @Test
    public void viewEditBehindThePasswordCheckAndSaveWithACroppedLogo() throws Exception {
        startApp(true);
        home = (FragmentActivity) login(BUSINESS, "Business@123");
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessInfoFragment);
        assertEquals("Harbour Cafe", text(shown(home, R.id.business_replace_fragment).getView(), R.id.businessName));
        assertEquals("Food & Drink", text(shown(home, R.id.business_replace_fragment).getView(), R.id.autocomplete_category));
        EditText email = (EditText) shown(home, R.id.business_replace_fragment).getView().findViewById(R.id.businessEmailEditText);
        // Email editing stays locked until the password check succeeds.
        assertFalse(email.isEnabled());

        passwordCheck(R.id.business_emailPencil, "Wrong@123");
        // A wrong password only raises an alert: the field stays locked and the dialog stays open,
        // so it is cancelled before the next try.
        assertEquals(home.getString(R.string.pass_validation_msg), latestAlert());
        assertFalse(email.isEnabled());
        home.getSupportFragmentManager().findFragmentByTag("Bonus").getView().findViewById(R.id.cancelButton).performClick();
        passwordCheck(R.id.business_emailPencil, "Business@123");
        assertTrue(email.isEnabled());

        email.setText("owner@harbourcafe.example");
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.aboutBusinessEditText, "Coffee by the water.");
        shown(home, R.id.business_replace_fragment).getView().findViewById(R.id.busi_AboutMeImageView).performClick();
        pickAndCrop(home);
        shown(home, R.id.business_replace_fragment).getView().findViewById(R.id.businessSaveButton).performClick();
        JSONObject business = server.state.byId("users", 2);
        // A non-empty Logo on user 2 marks the save as having reached the server; the other fields
        // are checked after it.
        waitFor("the business saved", () -> !business.optString("Logo").isEmpty());
        assertEquals("owner@harbourcafe.example", business.getString("EmailID"));
        assertEquals("Coffee by the water.", business.getString("AboutUs"));
        // The logo file is stored under the business user id, 2, with the name the user row
        // records.
        assertTrue(server.state.files.containsKey("/files/logos/2/" + business.getString("Logo")));
        SessionManager session = ApplicationController.getSessionManager(app());
        // The session email changes after the save completes, so the test waits for it.
        waitFor("the session updated", () -> "owner@harbourcafe.example".equals(session.getKeyEmail()));
        assertEquals("Your business details have been saved.", latestAlert());
    }

    @Test
    public void theHomeShowsTheInfoAgainAfterARotation() {
        login(BUSINESS, "Business@123");
        // A fresh BusinessInfoActivity is built after login. Switching it to the coupons fragment
        // and then recreating it shows that the home opens on the info fragment again, not the
        // last fragment shown.
        ActivityController<BusinessInfoActivity> screen = Robolectric.buildActivity(BusinessInfoActivity.class).setup();
        click(screen.get(), R.id.busi_CouponsButtonImageView);
        assertTrue(shown(screen.get(), R.id.business_replace_fragment) instanceof BusinessCouponFragment);
        home = screen.recreate().get();
        idle();
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessInfoFragment);
        assertEquals("Harbour Cafe", text(shown(home, R.id.business_replace_fragment).getView(), R.id.businessName));
    }

    @Test
    public void deactivateAndActivateTheAccount() {
        home = (FragmentActivity) login(BUSINESS, "Business@123");
        Button button = (Button) shown(home, R.id.business_replace_fragment).getView().findViewById(R.id.de_activate_account_button);
        assertEquals(home.getString(R.string.de_activate_account), button.getText().toString());

        // Each click needs idle and confirm. The first click deactivates the account: IsActive
        // becomes false, the button switches to the activate label and the session flag clears.
        // The second click reverses this.
        button.performClick();
        idle();
        confirm();
        JSONObject business = server.state.byId("users", 2);
        waitFor("the account deactivated", () -> !business.optBoolean("IsActive"));
        waitFor("the button turned", () -> home.getString(R.string.activate_account).equals(button.getText().toString()));
        assertFalse(ApplicationController.getSessionManager(app()).getKeyIsActive());

        button.performClick();
        idle();
        confirm();
        waitFor("the account activated", () -> business.optBoolean("IsActive"));
        waitFor("the button turned back", () -> home.getString(R.string.de_activate_account).equals(button.getText().toString()));
    }

    @Test
    public void deactivationRefusedWhileCouponsAreActiveAndForABranchEmployee() throws Exception {
        // A purchase on deal 21 makes a coupon active, so the owner's deactivation is refused with
        // an alert and IsActive stays true.
        server.state.insert("txns", new JSONObject().put("Type", "buy").put("UserID", 1).put("DealMasterID", 21)
                .put("Qty", 1).put("Date", State.now()));
        home = (FragmentActivity) login(BUSINESS, "Business@123");
        click(shown(home, R.id.business_replace_fragment).getView(), R.id.de_activate_account_button);
        assertEquals("Business cannot be deactivated as some coupons are still active.", latestAlert());
        assertTrue(server.state.byId("users", 2).optBoolean("IsActive"));

        // A branch employee is refused with a toast instead of an alert, and the account stays
        // active.
        home = (FragmentActivity) login(EMPLOYEE, "Employee@123");
        click(shown(home, R.id.business_replace_fragment).getView(), R.id.de_activate_account_button);
        assertEquals("You are not authorized user to deactivate account.", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.byId("users", 2).optBoolean("IsActive"));
    }
}
