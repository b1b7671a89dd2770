/*
 * Covers the account screens of both homes against the stub server: the customer's paged
 * notification list and its details, the edit of personal info behind a password check, and the
 * help, terms of use and feedback buttons. openAccount logs in as the customer, opens the account
 * tab and waits for the name field, setting home for the checks that follow. helpTermsAndFeedback
 * takes the home to use, so one helper serves both the customer and the business home. Results are
 * checked on the screen, in the server's users row and stored files, and in the session manager.
 */
package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.solvavia.teltatra.activities.FullScreenViewActivity;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.businesslogic.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;
import teltatra.bonus.com.teltatra.R;

/** Notifications, personal info, and help, terms and feedback, from the account tabs. */
public class CustomerAccountTest extends AppTestSupport {

    /**
     * The activity of the latest customer login, set by openAccount.
     */
    private Activity home;

    private void openAccount() {
        home = login(CUSTOMER, "Customer@123");
        click(home, R.id.cust_AccountButtonImageView);
        waitFor("personal info", () -> home.findViewById(R.id.custNameEditTextId) != null);
    }

    @Test
    public void listsNotificationsPageByPageAndOpensOne() throws Exception {
        // Twelve notifications, two more than the page size of ten checked below.
        for (int i = 1; i <= 12; i++) {
            server.state.insert("notifications", new JSONObject().put("UserId", 2).put("NotificationDescription", "Offer " + i)
                    .put("NotificationShortDescription", "Offer " + i).put("CreatedDate", State.now()).put("Status", "Sent"));
        }
        openAccount();
        click(home, R.id.customerNotificationButton);
        waitFor("the first page", () -> home.findViewById(R.id.listV) != null && ((RecyclerView) home.findViewById(R.id.listV)).getAdapter() != null);
        RecyclerView list = home.findViewById(R.id.listV);
        assertEquals(10, list.getAdapter().getItemCount());
        // The last inserted, Offer 12, heads the list.
        assertEquals("Offer 12", rows(list, R.id.notifications_description).split("\\|")[0]);

        // Scrolling to the tenth row loads the second page: 10 plus 2 gives 12.
        list.scrollToPosition(9);
        waitFor("the second page", () -> ((RecyclerView) home.findViewById(R.id.listV)).getAdapter().getItemCount() == 12);

        RecyclerView all = home.findViewById(R.id.listV);
        // Offer 1, inserted first, is the twelfth row at position 11; scrolling brings it into
        // view for the tap.
        all.scrollToPosition(11);
        tapRow(all, R.id.notifications_description, "Offer 1");
        waitFor("the details", () -> home.findViewById(R.id.notification_details_notificationDescription) != null);
        assertEquals("Offer 1", text(home, R.id.notification_details_notificationDescription));
        assertEquals("Harbour Cafe", text(home, R.id.notification_details_firstName));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editsBehindThePasswordCheckAndSavesCountryZoneFlagsAndPhoto() {
        openAccount();
        // The session is read after the save to check the values kept on the device.
        SessionManager session = ApplicationController.getSessionManager(app());
        assertEquals("Casey", text(home, R.id.custNameEditTextId));
        assertEquals(CUSTOMER, text(home, R.id.emailEditTextId));
        assertEquals("United Arab Emirates", text(home, R.id.autocomplete_country_selector));
        assertEquals("Asia/Dubai", text(home, R.id.timeZoneListTxtv));

        EditText password = home.findViewById(R.id.passwordEditTextId);
        click(home, R.id.customer_passwordPencil);
        // The pencil opens a dialog asking for the current password before the field can be
        // edited.
        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.editText)).setText("Wrong@123");
        check.findViewById(R.id.okButton).performClick();
        // A wrong password shows the validation alert and leaves the field disabled.
        assertEquals(home.getString(R.string.pass_validation_msg), latestAlert());
        assertFalse(password.isEnabled());
        ((EditText) check.findViewById(R.id.editText)).setText("Customer@123");
        check.findViewById(R.id.okButton).performClick();
        assertTrue(password.isEnabled());
        password.setText("Casey@2024");
        // Confirming the question-mark dialog unlocks the other fields, the nickname among them.
        click(home, R.id.customerInfo_quetionMark);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.quetion_mark_okButton);
        assertTrue(home.findViewById(R.id.custNickNameEditTextId).isEnabled());

        type(home, R.id.custNameEditTextId, "Casey Jones");
        AutoCompleteTextView country = home.findViewById(R.id.autocomplete_country_selector);
        country.setText("United Kingdom");
        // Typing the full name narrows the suggestions to one; calling the listener with that row
        // selects the country as a user tap would.
        waitFor("the one suggestion", () -> country.getAdapter() != null && country.getAdapter().getCount() == 1);
        View row = country.getAdapter().getView(0, null, (ViewGroup) country.getParent());
        country.getOnItemClickListener().onItemClick(null, row, 0, 0);
        click(home, R.id.timeZoneListTxtv);
        // The time-zone picker lists zones in a dialog, and a row tap selects one.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.lv), R.id.teplete_branchName_space, "Europe/London");
        // This toggle leads the server to store DealAdditionalNotificationFlag as false while
        // FavoriteNotificationFlag stays true.
        click(home, R.id.bonusNotificationImageViewRL);

        click(home, R.id.aboutMeImageId);
        // Picks and crops a photo, which the save uploads as the logo.
        pickAndCrop(home);
        click(home, R.id.saveButton);

        JSONObject me = server.state.byId("users", 1);
        // The session name changes only after the save's reply, so it marks the end of the save.
        waitFor("saved", () -> "Casey Jones".equals(session.getKeyName()));
        assertEquals("Your details have been saved.", latestAlert());
        assertEquals("Europe/London", me.optString("TimeZoneName"));
        // Picking the country stores its ID, 3, on the user row.
        assertEquals(3, me.optInt("CountryID"));
        assertFalse(me.optBoolean("DealAdditionalNotificationFlag"));
        assertTrue(me.optBoolean("FavoriteNotificationFlag"));
        // The server keeps only the hash of the new password, and the session holds the same hash.
        assertEquals(State.hash("Casey@2024"), me.optString("Password"));
        // The uploaded logo is stored under the user's ID with the file name the server set on the
        // user row.
        assertTrue(server.state.files.containsKey("/files/logos/1/" + me.optString("Logo")));

        assertEquals("Europe/London", session.getKeyTimeZone());
        assertEquals("United Kingdom", session.getKeyCountryName());
        assertFalse(session.getKeyAdditionalNotificationFlag());
        assertEquals(State.hash("Casey@2024"), session.getKeyPass());
        assertTrue(session.getKeyLogoImage().endsWith("/files/logos/1/" + me.optString("Logo")));
    }

    /** Help, terms and feedback from the account screen the home shows; returns the help's title. */
    private static CharSequence helpTermsAndFeedback(Activity home, String termsUrl) {
        click(home, R.id.helpButton);
        // Help opens in a full-screen activity; starting it gives the title it sets.
        Intent help = nextStarted(home);
        assertEquals(FullScreenViewActivity.class.getName(), help.getComponent().getClassName());
        CharSequence title = start(help).getTitle();

        click(home, R.id.termsofuseButton);
        Intent terms = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // Terms open as a view intent whose URL differs between the two homes.
        assertEquals(termsUrl, terms.getDataString());

        click(home, R.id.sendFeedBackButton);
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Feedback goes through a chooser that wraps a mailto intent with a subject.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:customercare%40mail.example?subject=Feedback"));
        return title;
    }

    @Test
    public void helpTermsAndFeedbackFromBothHomes() {
        openAccount();
        assertEquals("Help", helpTermsAndFeedback(home, "http://appmaker.example/pages/terms_of_use"));

        Activity business = login(BUSINESS, "Business@123");
        // The business home shows its account buttons without a tab click, so the wait is only for
        // the help button.
        waitFor("business info", () -> business.findViewById(R.id.helpButton) != null);
        assertEquals("Business help", helpTermsAndFeedback(business, "http://loyalty.example/pages/terms_of_use"));
    }
}
