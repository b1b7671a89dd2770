/*
 * Robolectric tests for the business loyalty punch card and notifications screens, plus a forced
 * logout, all against a stub server. The loyalty tests open the screen, wait for the stored count
 * of 5, then save through savePunches. The stored row is read back through loyalty to check what
 * changed. The notification test seeds twelve messages, pages through the list, then sends one
 * that is cut to 250 characters. The last test ends the session on the server side and checks that
 * the next screen change returns to the login.
 */
package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvavia.teltatra.activities.LoginActivity;
import com.solvavia.teltatra.businessclasses.fragments.BusinessAddNewNotificationFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessLoyaltyFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessNotificationFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import teltatra.bonus.com.teltatra.R;

/** Loyalty punch card and notifications, on the business home. */
public class BusinessLoyaltyAndNotificationsTest extends AppTestSupport {
    /**
     * Activity from the latest login; every fragment lookup goes through it.
     */
    private FragmentActivity home;

    /**
     * Reads user 2's loyalty row from the stub state on each call, so each check sees the latest
     * saved values.
     */
    private JSONObject loyalty() {
        return server.state.find("loyalties", "UserId", 2);
    }

    /** Opens the punch card screen and waits for the stored card. */
    private void openLoyalty() {
        home = (FragmentActivity) login(BUSINESS, "Business@123");
        click(home, R.id.busi_LoyaltiButton);
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessLoyaltyFragment);
        // The stored count, 5, must be in the field before savePunches runs; otherwise typing
        // could be overwritten when the card loads.
        waitFor("the punch card", () -> "5".equals(text(shown(home, R.id.business_replace_fragment).getView(), R.id.checkins_per_freebie_count_edit_text)));
    }

    /** Types the punches, saves and answers the confirmation with Yes. */
    private void savePunches(String punches) {
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.checkins_per_freebie_count_edit_text, punches);
        click(shown(home, R.id.business_replace_fragment).getView(), R.id.businessLoyaltySaveButton);
        // The save asks for confirmation, and confirm answers it with Yes.
        confirm();
    }

    @Test
    public void loadAndSaveThePunchCard() {
        openLoyalty();
        assertEquals("Five coffees earn a free one.", text(shown(home, R.id.business_replace_fragment).getView(), R.id.punch_card_policy_edit_text));
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.punch_card_policy_edit_text, "Seven coffees earn a free one.");
        savePunches("7");
        waitFor("the card saved", () -> "Loyalty saved successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, loyalty().optInt("PunchRequiredForFreeBee"));
        assertEquals("Seven coffees earn a free one.", loyalty().optString("LoyalityDescription"));
    }

    @Test
    public void punchesOutOfRangeOrFewerThanBeforeAreRefused() {
        openLoyalty();
        // 11 is refused with the count message, and 4, fewer than the stored 5, with the reduction
        // warning. The stored count stays at 5.
        savePunches("11");
        assertEquals(home.getString(R.string.punch_card_count_cant_be_empty), latestAlert());
        savePunches("4");
        assertEquals(home.getString(R.string.loyalty_punch_count_reduction_warning), latestAlert());
        assertEquals(5, loyalty().optInt("PunchRequiredForFreeBee"));
    }

    @Test
    public void listNotificationsByPagesAndSendOneOfAtMost250Characters() throws Exception {
        // These twelve rows get ids 1 to 12, so the message sent later is id 13.
        for (int i = 1; i <= 12; i++) {
            server.state.insert("notifications", new JSONObject().put("UserId", 2).put("BusinessCategory", "1")
                    .put("NotificationDescription", "Offer " + i).put("NotificationShortDescription", "Offer " + i)
                    .put("CreatedDate", State.now()).put("Status", "Sent"));
        }
        home = (FragmentActivity) login(BUSINESS, "Business@123");
        click(home, R.id.busi_notificationsButtonImageView);
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessNotificationFragment);
        RecyclerView list = shown(home, R.id.business_replace_fragment).getView().findViewById(R.id.recycler_view_notification);
        // The list shows newest first, so Offer 12 is at the top of the first page.
        waitFor("the first page", () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals("Offer 12", text(list.getChildAt(0), R.id.business_notification_msg_textView));
        // Scrolling to the last loaded row asks for the next page; the wait passes once the
        // adapter holds all twelve.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);

        click(shown(home, R.id.business_replace_fragment).getView(), R.id.business_notifications_add_notificaton_icon);
        assertTrue(shown(home, R.id.business_replace_fragment) instanceof BusinessAddNewNotificationFragment);
        click(shown(home, R.id.business_replace_fragment).getView(), R.id.add_notificationsButton);
        // Sending an empty message raises this dialog and sends nothing.
        assertEquals("Please enter message", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The 24-character phrase is repeated until the text reaches at least 300 characters: 13
        // times, 312 characters.
        StringBuilder text = new StringBuilder();
        while (text.length() < 300) text.append("Fresh pastries all day. ");
        type(shown(home, R.id.business_replace_fragment).getView(), R.id.add_notifications_editText, text.toString());
        // The field keeps at most 250 characters, and the counter then reads 0/250.
        assertEquals("0/250", text(shown(home, R.id.business_replace_fragment).getView(), R.id.character_counter));
        click(shown(home, R.id.business_replace_fragment).getView(), R.id.add_notificationsButton);
        waitFor("the notification sent", () -> server.state.all("notifications", "UserId", 2).size() == 13);
        // The stored text is the first 250 characters trimmed: ten full phrases (240) plus "Fresh
        // past".
        assertEquals(text.substring(0, 250).trim(), server.state.find("notifications", "ID", 13).getString("NotificationDescription"));
        waitFor("back to the list", () -> shown(home, R.id.business_replace_fragment) instanceof BusinessNotificationFragment);
    }

    @Test
    public void aSessionEndedFromAnotherDeviceGoesBackToTheLogin() throws Exception {
        home = (FragmentActivity) login(BUSINESS, "Business@123");
        // The stored token is changed to t2 and that session is ended. Opening notifications then
        // makes a request that leads the app to start LoginActivity and show the forced-logout
        // toast.
        server.state.find("users", "EmailID", BUSINESS).put("SessionToken", "t2");
        openLink(server.url() + "/users/endSessions?Token=t2");
        click(home, R.id.busi_notificationsButtonImageView);
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals(home.getString(R.string.session_logout_message_after_forcefull_login), ShadowToast.getTextOfLatestToast());
    }
}
