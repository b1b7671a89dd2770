/*
 * Walks the registration screens end to end against the stub server and checks the user rows, the
 * invitation status and the mails they leave; the last test checks the Validations rules directly.
 * openForm starts at the login screen and picks the account type. enterEmail, pickSuggestion and
 * pickCountryAndZone then fill the fields. loaded runs after each step that sends a request, so
 * the next step sees the answer. The two full sign-ups finish by opening the mailed link and
 * logging in.
 */
package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvavia.teltatra.Utility.Validations;
import com.solvavia.teltatra.activities.BusinessInfoActivity;
import com.solvavia.teltatra.activities.CustomerPersonalInfoActivity;
import com.solvavia.teltatra.activities.LoginActivity;
import com.solvavia.teltatra.activities.RegisterActivity;
import com.solvavia.teltatra.businessclasses.fragments.BusinessAddNewBranchFragment;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.register.fragment.UserTypeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import teltatra.bonus.com.teltatra.R;

/** Registering a customer and a business, then logging in; the field rules. A new business can then pick its category and add a branch. */
public class RegisterTest extends AppTestSupport {
    /**
     * PIN field IDs in order; the tests type the i-th digit into PIN[i].
     */
    private static final int[] PIN = {R.id.cust_Pin1EditText, R.id.cust_Pin2EditText, R.id.cust_Pin3EditText, R.id.cust_Pin4EditText};

    /** From the login screen to the form of the chosen account type, with its countries loaded. */
    private static RegisterActivity openForm(int typeButton) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.registerBtn);
        // The register button's intent is recorded rather than run, so the activity is started
        // from it by hand.
        RegisterActivity register = (RegisterActivity) start(nextStarted(login));
        click(register, typeButton);
        loaded();
        return register;
    }

    /** Waits until the request behind the shown progress dialog has been answered. */
    private static void loaded() {
        // Done when the newest dialog is not a ProgressDialog or is no longer showing, so a dialog
        // of another kind never holds it up.
        waitFor("the loading to end", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Types the e-mail and moves on to the password, which looks up the invitations sent to it. */
    private static void enterEmail(Activity a, String email) {
        EditText field = a.findViewById(R.id.emailEditText);
        field.requestFocus();
        field.setText(email);
        a.findViewById(R.id.passwordEditText).requestFocus();
        loaded();
    }

    /**
     * Types a suggestion's whole text and taps the one suggestion it leaves (the host gives the
     * activity's window no focus back after a dialog, so the drop-down row is made and tapped here).
     */
    private static void pickSuggestion(Activity a, int fieldId, String text) {
        AutoCompleteTextView field = a.findViewById(fieldId);
        field.setText(text);
        waitFor("the one suggestion", () -> field.getAdapter().getCount() == 1);
        // The adapter builds the row, and the listener gets it with a null AdapterView and
        // position 0, just as a tap on the one suggestion would.
        View row = field.getAdapter().getView(0, null, (ViewGroup) field.getParent());
        field.getOnItemClickListener().onItemClick(null, row, 0, 0);
        assertEquals(text, field.getText().toString());
    }

    /** Picks a country as a suggestion, then opens the time zone list and picks a row. */
    private static void pickCountryAndZone(Activity a, int countryField, String country, int zoneField, String zone) {
        pickSuggestion(a, countryField, country);
        loaded();
        click(a, zoneField);
        pickRow(zone);
    }

    /** Taps the row showing the text in the list dialog on screen. */
    private static void pickRow(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Rows are matched on the teplete_branchName_space view, and the tap must close the
        // dialog.
        tapRow(dialog.findViewById(R.id.lv), R.id.teplete_branchName_space, text);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void invitedCustomerRegistersActivatesAndLogsIn() throws Exception {
        RegisterActivity register = openForm(R.id.button1);
        type(register, R.id.nameEditText, "Frida");
        enterEmail(register, "friend@example.com");
        type(register, R.id.passwordEditText, "Friend@123");
        pickCountryAndZone(register, R.id.customer_register_autocomplete_country, "United States", R.id.timeZoneListTxtv, "America/Chicago");
        // The picked zone is shown with the country code below it. United States is stored as
        // CountryID 4.
        assertEquals("America/Chicago\nUS", text(register, R.id.timeZoneListTxtv));
        click(register, R.id.inviteeListTxtv);
        pickRow("Casey");
        assertEquals("Casey\ncustomer@example.com", text(register, R.id.inviteeListTxtv));
        // Types 5, 6, 7, 8, which the server stores as the redemption code "5678".
        for (int i = 0; i < 4; i++) type(register, PIN[i], String.valueOf(i + 5));
        click(register, R.id.termsCheckbox);
        click(register, R.id.cutomerRegisterBtn);
        assertEquals(LoginActivity.class.getName(), nextStarted(register).getComponent().getClassName());

        JSONObject user = server.state.find("users", "EmailID", "friend@example.com");
        assertEquals("customer", user.getString("PersonType"));
        assertEquals(4, user.getInt("CountryID"));
        assertEquals("America/Chicago", user.getString("TimeZoneName"));
        assertEquals("5678", user.getString("CouponReedeemptionCode"));
        // Picking Casey stores user 1 as the referrer and marks invitation 1 Accepted.
        assertEquals(1, user.getInt("ReferalUserID"));
        assertEquals("Accepted", server.state.byId("invitations", 1).getString("Status"));

        // Opens the activation link in the first mail to the new address, then logs in; the
        // session keeps Casey as the referee.
        openLink(mailsTo("friend@example.com").get(0));
        assertTrue(login("friend@example.com", "Friend@123") instanceof CustomerPersonalInfoActivity);
        assertEquals("Casey", ApplicationController.getSessionManager(app()).getKeyRefereeBy());
    }

    @Test
    public void theChooserShowsAgainAfterARotationOverThePinHelp() {
        // Built directly rather than through the login screen, then recreated while the PIN help
        // is open. The recreated activity must show the type chooser again.
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        click(screen.get(), R.id.button1);
        loaded();
        click(screen.get(), R.id.register_customer_quetion_mark);
        RegisterActivity register = screen.recreate().get();
        idle();
        assertTrue(shown(register, R.id.frame) instanceof UserTypeFragment);
    }

    @Test
    public void customerFormRefusesAShortPinAnUnpickedInvitationAndUnacceptedTerms() {
        RegisterActivity register = openForm(R.id.button1);
        type(register, R.id.nameEditText, "Frida");
        enterEmail(register, "friend@example.com");
        type(register, R.id.passwordEditText, "Friend@123");
        pickCountryAndZone(register, R.id.customer_register_autocomplete_country, "India", R.id.timeZoneListTxtv, "Asia/Kolkata");
        // The checks run in this order: three PIN digits fail first, then the missing invitation,
        // then the unticked terms. No user is created.
        for (int i = 0; i < 3; i++) type(register, PIN[i], "1");
        click(register, R.id.cutomerRegisterBtn);
        assertEquals("Invalid PIN entered. Please try again.", latestAlert());
        type(register, PIN[3], "1");
        click(register, R.id.cutomerRegisterBtn);
        assertEquals(register.getString(R.string.accept_your_invitation), latestAlert());
        click(register, R.id.inviteeListTxtv);
        pickRow("Casey");
        click(register, R.id.cutomerRegisterBtn);
        assertEquals(register.getString(R.string.accept_terms_conditions), latestAlert());
        assertNull(server.state.find("users", "EmailID", "friend@example.com"));
    }

    @Test
    public void anInvitationPickedForAnEarlierEmailIsNotSentWithTheNewOne() throws Exception {
        RegisterActivity register = openForm(R.id.button1);
        type(register, R.id.nameEditText, "Sam");
        enterEmail(register, "friend@example.com");
        click(register, R.id.inviteeListTxtv);
        pickRow("Casey");
        enterEmail(register, "sam@example.com");
        type(register, R.id.passwordEditText, "Sam@1234");
        pickCountryAndZone(register, R.id.customer_register_autocomplete_country, "India", R.id.timeZoneListTxtv, "Asia/Kolkata");
        for (int i = 0; i < 4; i++) type(register, PIN[i], "1");
        click(register, R.id.termsCheckbox);
        click(register, R.id.cutomerRegisterBtn);
        assertEquals(LoginActivity.class.getName(), nextStarted(register).getComponent().getClassName());

        assertFalse(server.state.find("users", "EmailID", "sam@example.com").has("ReferalUserID"));
        assertEquals("Pending", server.state.byId("invitations", 1).getString("Status"));
    }

    @Test
    public void businessConfirmsItsCountryRegistersActivatesLogsInPicksItsCategoryAndAddsABranch() throws Exception {
        startApp(true);
        RegisterActivity register = openForm(R.id.button2);
        type(register, R.id.nameEditText, "Palm Bakery");
        enterEmail(register, "bakery@example.com");
        type(register, R.id.passwordEditText, "Bakery@123");
        pickCountryAndZone(register, R.id.autocomplete_country, "India", R.id.txt_timezone, "Asia/Kolkata");
        click(register, R.id.termsCheckbox);
        click(register, R.id.businessRegisterBtn);
        // Registering a business first asks to confirm its country, named in quotes at the end of
        // the message; the positive button goes ahead.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().endsWith("'India'"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(register).getComponent().getClassName());

        JSONObject user = server.state.find("users", "EmailID", "bakery@example.com");
        // Businesses are stored with PersonType "bUser"; India is CountryID 1.
        assertEquals("bUser", user.getString("PersonType"));
        assertEquals(1, user.getInt("CountryID"));
        assertEquals("Asia/Kolkata", user.getString("TimeZoneName"));

        openLink(mailsTo("bakery@example.com").get(0));
        FragmentActivity home = (FragmentActivity) login("bakery@example.com", "Bakery@123");
        assertTrue(home instanceof BusinessInfoActivity);
        assertEquals("India", ApplicationController.getSessionManager(app()).getKeyCountryName());

        // The category field is enabled for the new business; saving Fashion stores category ID
        // "2" in the session.
        assertTrue(home.findViewById(R.id.autocomplete_category).isEnabled());
        pickSuggestion(home, R.id.autocomplete_category, "Fashion");
        click(home, R.id.businessSaveButton);
        waitFor("the category saved", () -> "2".equals(ApplicationController.getSessionManager(app()).getKeyBusinessCategoryID()));
        // Adding a branch replaces the business container with the new-branch form.
        click(home, R.id.busi_AddBrancheButton);
        click(home, R.id.addBranchIconButtonId);
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessAddNewBranchFragment);
    }

    @Test
    public void validationsOfTheFormFields() {
        Validations v = new Validations();
        assertTrue(Validations.isValidEmail("first.last@mail.example.com"));
        // Empty, missing @, a single-letter top-level part, a space and an empty local part are
        // all rejected.
        for (String bad : new String[]{"", "plain", "a@b", "a@b.c", "a b@example.com", "@example.com"}) {
            assertFalse(bad, Validations.isValidEmail(bad));
        }
        // A seven-character password passes and a six-character one does not.
        assertTrue(Validations.isValidPassword("Seven77"));
        assertFalse(Validations.isValidPassword("Six666"));
        assertTrue(v.isValidName("Frida"));
        // Blank text and the literal "null" are not names.
        assertFalse(v.isValidName("  "));
        assertFalse(v.isValidName("null"));
        // The PIN must be exactly four digits.
        assertTrue(v.isValidCBPin("1234"));
        assertFalse(v.isValidCBPin("123"));
        assertFalse(v.isValidCBPin("12345"));
        assertFalse(v.isValidCBPin("12-4"));
        // A leading + with digits passes; a short number or one with a space fails.
        assertTrue(v.isValidTelephoneNumber("+97140000011"));
        assertFalse(v.isValidTelephoneNumber("12345"));
        assertFalse(v.isValidTelephoneNumber("+971 4000"));
        assertTrue(v.isValidNumber("0123"));
        assertFalse(v.isValidNumber("12a"));
        // True when the first date is on or before the second; false when it is later or cannot be
        // parsed.
        assertTrue(v.checkLargerDate("01-02-2025", "01-02-2025", "dd-MM-yyyy"));
        assertTrue(v.checkLargerDate("01-02-2025", "02-02-2025", "dd-MM-yyyy"));
        assertFalse(v.checkLargerDate("03-02-2025", "02-02-2025", "dd-MM-yyyy"));
        assertFalse(v.checkLargerDate("someday", "02-02-2025", "dd-MM-yyyy"));
    }
}
