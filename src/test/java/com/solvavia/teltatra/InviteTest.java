/*
 * Exercises the customer's Invite tab. openInvite logs in, opens the tab and waits for the
 * business template in the WebView, and sets home for the rest of each test. Tests then switch to
 * the friend template or the resend list and check the toasts, alerts, the stub server's
 * invitations table and the mails it sent. Contacts answers the contact queries once a test
 * registers it with Robolectric under the contacts authority.
 */
package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import teltatra.bonus.com.teltatra.R;

/** Invite tab: the template, one e-mail, picked contacts, and resending an open invitation. */
public class InviteTest extends AppTestSupport {

    /** The device's contacts provider: contact ID, name, e-mail. */
    public static class Contacts extends ContentProvider {
        private static final String[][] PEOPLE = {{"1", "Ann", "ann@example.com"}, {"2", "Bob", "bob@example.com"}, {"3", "Fay", "friend@example.com"}, {"4", "Bo", BUSINESS}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Two query shapes. The Email URI returns name and address for the contact whose ID is
            // the first selection argument, so that argument must be given. Any other URI lists
            // every contact ID.
            boolean emails = uri.equals(Email.CONTENT_URI);
            MatrixCursor c = new MatrixCursor(emails ? new String[]{Email.DISPLAY_NAME, Email.DATA} : new String[]{ContactsContract.Contacts._ID});
            for (String[] p : PEOPLE) {
                if (!emails) c.addRow(new Object[]{p[0]});
                else if (p[0].equals(args[0])) c.addRow(new Object[]{p[1], p[2]});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Activity home;

    private WebView openInvite() {
        home = login(CUSTOMER, "Customer@123");
        click(home, R.id.cust_inviteButtonImageView);
        WebView template = home.findViewById(R.id.spaceForTemplete);
        waitFor("the business template", () -> shown(template).contains("Bring your business on board"));
        return template;
    }

    private static String shown(WebView view) {
        // Returns the HTML last loaded with a base URL, or an empty string before any load, so
        // contains() checks can be polled from the start.
        return shadowOf(view).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    private static Dialog dialogWith(int id) {
        // Waits until the newest dialog is showing and holds the view, so a dialog that is still
        // closing or of another kind is not returned.
        waitFor("a dialog with " + id, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheTemplatesAndInvitesOneEmail() {
        WebView template = openInvite();
        // The business template carries the code CASE1001.
        assertTrue(shown(template).contains("CASE1001"));

        click(home, R.id.invite_freind_top_image);
        waitFor("the friend template", () -> shown(template).contains("Join me and save"));
        // Switching to the friend template brings up the share options; the first option invites
        // one address.
        dialogWith(R.id.sharing_pop_up_first_option_RL).findViewById(R.id.sharing_pop_up_first_option_RL).performClick();

        type(home, R.id.customer_invite_mailIDEditText, "pal@example.com");
        click(home, R.id.invite_send_button_layout_LL);
        // On success the field is cleared, an invitation row is stored and one mail containing the
        // friend template's text is sent.
        waitFor("sent", () -> "Invitation sent to pal@example.com.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) home.findViewById(R.id.customer_invite_mailIDEditText)).getText().toString());
        assertNotNull(server.state.find("invitations", "EmailID", "pal@example.com"));
        assertEquals(1, mailsTo("pal@example.com").size());
        assertTrue(mailsTo("pal@example.com").get(0).contains("Join me and save"));
    }

    @Test
    public void invitesPickedContactsAndShowsTheResult() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        openInvite();
        click(home, R.id.invite_freind_top_image);
        dialogWith(R.id.sharing_pop_up_second_option_RL).findViewById(R.id.sharing_pop_up_second_option_RL).performClick();
        // Picking contacts first starts a permission request. The result answers it with
        // READ_CONTACTS granted, so the app goes on to query the Contacts provider.
        Intent request = nextStarted(home);
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_CONTACTS})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));

        Dialog contacts = dialogWith(R.id.inviteButton);
        RecyclerView list = contacts.findViewById(R.id.lv);
        // The list shows the four contacts' e-mails in provider order, compared as one "|"-joined
        // string.
        waitFor("the contacts", () -> rows(list, R.id.email).equals("ann@example.com|bob@example.com|friend@example.com|" + BUSINESS));
        // The first three are ticked by their checkboxes and the fourth by tapping its row, so
        // both ways of picking are exercised.
        for (int i = 0; i < 3; i++) list.getChildAt(i).findViewById(R.id.checkBox).performClick();
        list.getChildAt(3).performClick();
        contacts.findViewById(R.id.inviteButton).performClick();

        // The result dialog splits the four picks into two new invitations, one already invited
        // and one registered user. Mails go only to the two new ones.
        Dialog result = dialogWith(R.id.newList);
        assertEquals(View.VISIBLE, result.findViewById(R.id.new_header).getVisibility());
        waitFor("the invited listed", () -> rows(result.findViewById(R.id.newList), R.id.emailtxt).equals("ann@example.com|bob@example.com"));
        assertEquals("friend@example.com", rows(result.findViewById(R.id.oldList), R.id.emailtxt));
        assertEquals(BUSINESS, rows(result.findViewById(R.id.regList), R.id.emailtxt));
        assertEquals(1, mailsTo("ann@example.com").size());
        assertEquals(1, mailsTo("bob@example.com").size());
        assertEquals(0, mailsTo("friend@example.com").size());
    }

    @Test
    public void listsOpenInvitationsAndResendsOne() {
        openInvite();
        click(home, R.id.invite_resend_imageView);
        tapRow(dialogWith(R.id.lv).findViewById(R.id.lv), R.id.invitation_mail_id, "friend@example.com");
        confirm();
        waitFor("sent again", () -> "Invitation sent again to friend@example.com.".equals(latestAlert()));
        assertEquals(1, mailsTo("friend@example.com").size());
    }
}
