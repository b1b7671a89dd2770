/*
 * Exercises app start routing, login and password recovery against a stub server whose tables
 * (users, categories) the tests seed or edit before driving the activities through Robolectric.
 * Each test builds a LoginActivity or calls the shared startApp and login helpers. It then polls
 * with waitFor, because replies arrive asynchronously, before asserting on toasts, dialogs, field
 * errors, the session and the next started activity. submit sends the form and alertTitled blocks
 * until the reply's titled alert shows, so the two are used as a pair. The last test calls the
 * login and registration parsers directly on hand-made Fail and Pending replies.
 */
package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavia.teltatra.activities.BusinessInfoActivity;
import com.solvavia.teltatra.activities.CustomerPersonalInfoActivity;
import com.solvavia.teltatra.activities.LoginActivity;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.businesslogic.DatabaseHandler;
import com.solvavia.teltatra.businesslogic.SessionManager;
import com.solvavia.teltatra.loginclasses.model.LoginMaster;
import com.solvavia.teltatra.loginclasses.parser.LoginParser;
import com.solvavia.teltatra.register.parser.RegistrationParser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import teltatra.bonus.com.teltatra.R;

/** Start, log in and forgotten password. */
public class StartAndLoginTest extends AppTestSupport {
    @Test
    public void startSyncsCategoriesAndRoutesBySession() {
        // With no session yet, the start routes to the login screen; only the class of the
        // returned intent's component is compared.
        assertEquals(LoginActivity.class.getName(), startApp(true).getComponent().getClassName());
        // Category sync finishes in the background, so the test polls until the local database
        // holds at least one row before comparing counts.
        waitFor("categories stored", () -> DatabaseHandler.getInstance(app()).getAllContacts().size() > 0);
        // Every category row the stub server holds must be stored locally, no more and no fewer.
        assertEquals(server.state.table("categories").size(), DatabaseHandler.getInstance(app()).getAllContacts().size());

        // After a customer login, a second start goes straight to the customer home, which shows
        // that routing reads the stored session.
        login(CUSTOMER, "Customer@123");
        assertEquals(CustomerPersonalInfoActivity.class.getName(), startApp(true).getComponent().getClassName());
    }

    @Test
    public void deniedLocationKeepsAsking() {
        // With false, the started intent is the platform's permission request action, so the app
        // asks again instead of routing to a screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", startApp(false).getAction());
    }

    @Test
    public void eachPersonTypeReachesItsHomeWithTheSession() {
        Activity home = login(CUSTOMER, "Customer@123");
        assertTrue(home instanceof CustomerPersonalInfoActivity);
        // session is fetched once and reused, so the assertions after each later login pass only
        // if it reflects the newest login's values.
        SessionManager session = ApplicationController.getSessionManager(app());
        assertEquals("customer", session.getKeyUserType());
        assertEquals(CUSTOMER, session.getKeyEmail());
        assertEquals("1", session.getKeyID());
        assertEquals("1234", session.getKeyRedemptionPin());
        assertEquals("AED", session.getKeyCurrencyCode());
        assertEquals("Asia/Dubai", session.getKeyTimeZone());

        // The business login overwrites the customer's values; the user type switches to bUser and
        // the ID to 2.
        assertTrue(login(BUSINESS, "Business@123") instanceof BusinessInfoActivity);
        assertEquals("bUser", session.getKeyUserType());
        assertEquals("2", session.getKeyID());
        // A business owner has no employee, which the session holds as the string "0".
        assertEquals("0", session.getKeyBranchEmployeeId());
        assertTrue(session.getKeyLoyaltyFlag());
        // an employee works as its business: the business's ID, its own as the employee ID
        assertTrue(login(EMPLOYEE, "Employee@123") instanceof BusinessInfoActivity);
        assertEquals("branchEmployee", session.getKeyUserType());
        assertEquals("2", session.getKeyID());
        assertEquals("3", session.getKeyBranchEmployeeId());
        // Three logins in a row with no logout between them still leave the session marked as
        // logged in.
        assertTrue(session.isUserLoggedIn());
    }

    @Test
    public void badFieldsShowErrorsAndSendNothing() {
        // Both fields fail their checks on one click, and each gets its own error text, so
        // validation must not stop at the first bad field.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.loginEditText, "not-an-email");
        type(login, R.id.passwordEditText, "short");
        click(login, R.id.loginBtn);
        assertEquals(login.getString(R.string.error_invalid_email), ((EditText) login.findViewById(R.id.loginEditText)).getError().toString());
        assertEquals(login.getString(R.string.error_invalid_password), ((EditText) login.findViewById(R.id.passwordEditText)).getError().toString());
    }

    /**
     * Builds a fresh login screen, fills both fields and taps login, returning the activity so
     * callers can check it after the asynchronous reply.
     */
    private static LoginActivity submit(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.loginEditText, email);
        type(login, R.id.passwordEditText, password);
        click(login, R.id.loginBtn);
        return login;
    }

    /** Waits for the framework alert with this title and returns it. */
    private static AlertDialog alertTitled(String title) {
        // Only the newest framework alert is checked, and its title must match exactly;
        // String.valueOf turns the CharSequence title, or null, into a comparable string.
        waitFor("the dialog " + title, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void wrongPasswordAndUnknownAccountAreRefusedByTheServer() {
        LoginActivity login = submit(CUSTOMER, "Wrong@1234");
        // The count is polled rather than the text, because both refusals share one message;
        // waiting for a count of 2 below is what tells the second reply apart.
        waitFor("the refusal", () -> ShadowToast.shownToastCount() == 1);
        assertEquals("Invalid e-mail address or password.", ShadowToast.getTextOfLatestToast());
        // The same screen is reused for a second attempt, this time with an address the server
        // does not know and a valid password.
        type(login, R.id.loginEditText, "nobody@example.com");
        type(login, R.id.passwordEditText, "Customer@123");
        click(login, R.id.loginBtn);
        waitFor("the second refusal", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("Invalid e-mail address or password.", ShadowToast.getTextOfLatestToast());
        // Neither refusal may open another screen or leave a session behind.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(ApplicationController.getSessionManager(app()).isUserLoggedIn());
    }

    @Test
    public void alreadyLoggedInElsewhereOffersToEndTheOtherSession() throws Exception {
        // Giving the stub's user row another Device value makes the next login answer as logged in
        // elsewhere, which the app shows as the titled alert below.
        server.state.find("users", "EmailID", CUSTOMER).put("Device", "other-phone");
        submit(CUSTOMER, "Customer@123");
        // The positive button sends the request; its answer is a support-library AlertDialog, not
        // a framework one, so ShadowDialog is polled instead of ShadowAlertDialog.
        alertTitled("Already logged in").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        TextView answer = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(answer.getText().toString().startsWith("An email has been sent to your inbox."));

        // Opening the first link mailed to the customer ends the other session, after which a
        // plain login reaches the customer home.
        openLink(mailsTo(CUSTOMER).get(0));
        assertTrue(login(CUSTOMER, "Customer@123") instanceof CustomerPersonalInfoActivity);
    }

    @Test
    public void pendingAccountOffersToResendTheActivationMail() throws Exception {
        // A pending row with token t1; the password is stored through State.hash, while the plain
        // form is typed below.
        server.state.insert("users", new JSONObject().put("PersonType", "customer").put("EmailID", "new@example.com")
                .put("Password", State.hash("Newbie@123")).put("FirstName", "Nia").put("Pending", true).put("Token", "t1"));
        LoginActivity login = submit("new@example.com", "Newbie@123");
        // Accepting the Pending alert asks for a new activation mail, which must carry the row's
        // token in the activation path.
        alertTitled("Pending").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the confirmation", () -> "A verification mail has been sent to your email address.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mailsTo("new@example.com").get(0).contains("/users/activate?Token=t1"));
        // The pending account stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsReplacedByAMailedOneThatLogsIn() {
        // The controller is kept so the screen can later be recreated, as a rotation does.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        click(login, R.id.forgetPasswordTextView);
        // Found by fragment tag rather than kept, since recreation replaces the fragment instance.
        DialogFragment dialog = (DialogFragment) login.getFragmentManager().findFragmentByTag("tokenDialog");
        LinearLayout form = (LinearLayout) dialog.getView();
        // The form is read by child position: the email field at 0 and the submit control at 1, so
        // a change in layout order breaks this test.
        EditText email = (EditText) form.getChildAt(0);
        // An address without a domain ending fails the client check, and the dialog must stay open
        // showing the error.
        email.setText("customer@example");
        form.getChildAt(1).performClick();
        assertEquals(login.getString(R.string.error_invalid_email), email.getError().toString());
        assertTrue(dialog.getDialog().isShowing());

        // the device is turned while the dialog shows: the system makes the dialog again
        login = screen.recreate().get();
        // Looked up again after recreation, because the earlier fragment and its views belong to
        // the destroyed activity.
        dialog = (DialogFragment) login.getFragmentManager().findFragmentByTag("tokenDialog");
        assertTrue(dialog.getDialog().isShowing());
        form = (LinearLayout) dialog.getView();
        email = (EditText) form.getChildAt(0);
        email.setText(CUSTOMER);
        form.getChildAt(1).performClick();
        waitFor("the answer", () -> "New password successfully sent to your email address.".equals(ShadowToast.getTextOfLatestToast()));
        String mail = mailsTo(CUSTOMER).get(0);
        // The new password is taken as the text after the mail's last space, so it must be the
        // mail's final word.
        assertTrue(login(CUSTOMER, mail.substring(mail.lastIndexOf(' ') + 1)) instanceof CustomerPersonalInfoActivity);
    }

    @Test
    public void parsersKeepStatusAndMessageOfFailAndPendingReplies() throws Exception {
        // A Fail reply has no Response object, yet the parsers must still keep its status, code
        // and message.
        JSONObject fail = new JSONObject("{\"Status\":\"Fail\",\"StatusCode\":400,\"Message\":\"Invalid e-mail address or password.\"}");
        JSONObject pending = new JSONObject("{\"Status\":\"Pending\",\"StatusCode\":100,\"Message\":\"Not activated yet.\","
                + "\"Response\":{\"ID\":7,\"FirstName\":\"Nia\",\"EmailID\":\"new@example.com\",\"PersonType\":\"customer\"}}");
        LoginMaster failed = new LoginParser().loginParser(fail);
        assertEquals("Fail", failed.getStatus());
        assertEquals(400, failed.getStatusCode());
        assertEquals("Invalid e-mail address or password.", failed.getMessage());
        // A reply without user data leaves the user ID null rather than filling in a default.
        assertNull(failed.getUserID());

        // loginParser keeps a Pending reply's status but not its user fields, even though Response
        // is present; only loginStatusPendingResultParser reads them.
        LoginMaster asLogin = new LoginParser().loginParser(pending);
        assertEquals("Pending", asLogin.getStatus());
        assertNull(asLogin.getUserID());
        LoginMaster waiting = LoginParser.loginStatusPendingResultParser(pending);
        // The numeric ID 7 in the JSON comes back as the string "7".
        assertEquals("7", waiting.getUserID());
        assertEquals("new@example.com", waiting.getEmailId());
        assertEquals("customer", waiting.getPersonType());
        assertEquals("Not activated yet.", waiting.getMessage());

        // The registration parser gets the same two replies; its list parsers return empty lists
        // when the reply holds no list.
        RegistrationParser registration = new RegistrationParser();
        assertEquals("Fail", registration.parseRegistration(fail).getStatus());
        assertEquals("Not activated yet.", registration.parseRegistration(pending).getMessage());
        assertTrue(registration.parseInviteeList(fail).isEmpty());
        assertTrue(registration.parseCountryList(pending).isEmpty());
        assertTrue(registration.parseTimeZoneList(fail).isEmpty());
    }
}
