package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvavia.teltatra.businessclasses.fragments.BusinessAddNewNotificationFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessLoyaltyFragment;
import com.solvavia.teltatra.businessclasses.fragments.BusinessNotificationFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import teltatra.bonus.com.teltatra.R;

/** J30 loyalty punch card and J31 notifications, on the business home. */
public class BusinessLoyaltyAndNotificationsTest extends AppTestSupport {
    private FragmentActivity home;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.business_replace_fragment);
    }

    private void clickIn(int id) {
        shown().getView().findViewById(id).performClick();
        idle();
    }

    private EditText field(int id) {
        return (EditText) shown().getView().findViewById(id);
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private JSONObject loyalty() {
        return server.state.find("loyalties", "UserId", 2);
    }

    /** Opens the punch card screen and waits for the stored card. */
    private void openLoyalty() {
        home = (FragmentActivity) login(BUSINESS, "Business@123");
        home.findViewById(R.id.busi_LoyaltiButton).performClick();
        idle();
        assertTrue(shown() instanceof BusinessLoyaltyFragment);
        waitFor("the punch card", () -> "5".equals(field(R.id.checkins_per_freebie_count_edit_text).getText().toString()));
    }

    /** Types the punches, saves and answers the confirmation with Yes. */
    private void savePunches(String punches) {
        field(R.id.checkins_per_freebie_count_edit_text).setText(punches);
        clickIn(R.id.businessLoyaltySaveButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void loadAndSaveThePunchCard() {
        openLoyalty();
        assertEquals("Five coffees earn a free one.", field(R.id.punch_card_policy_edit_text).getText().toString());
        field(R.id.punch_card_policy_edit_text).setText("Seven coffees earn a free one.");
        savePunches("7");
        waitFor("the card saved", () -> loyalty().optInt("PunchRequiredForFreeBee") == 7);
        assertEquals("Seven coffees earn a free one.", loyalty().optString("LoyalityDescription"));
        assertEquals("Loyalty saved successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void punchesOutOfRangeOrFewerThanBeforeAreRefused() {
        openLoyalty();
        savePunches("11");
        assertEquals(home.getString(R.string.punch_card_count_cant_be_empty), alertMessage());
        savePunches("4");
        assertEquals(home.getString(R.string.loyalty_punch_count_reduction_warning), alertMessage());
        assertEquals(5, loyalty().optInt("PunchRequiredForFreeBee"));
    }

    @Test
    public void listNotificationsByPagesAndSendOneOfAtMost250Characters() throws Exception {
        for (int i = 1; i <= 12; i++) {
            server.state.insert("notifications", new JSONObject().put("UserId", 2).put("BusinessCategory", "1")
                    .put("NotificationDescription", "Offer " + i).put("NotificationShortDescription", "Offer " + i)
                    .put("CreatedDate", State.now()).put("Status", "Sent"));
        }
        home = (FragmentActivity) login(BUSINESS, "Business@123");
        home.findViewById(R.id.busi_notificationsButtonImageView).performClick();
        idle();
        assertTrue(shown() instanceof BusinessNotificationFragment);
        RecyclerView list = shown().getView().findViewById(R.id.recycler_view_notification);
        waitFor("the first page", () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals("Offer 12", ((TextView) list.getChildAt(0).findViewById(R.id.business_notification_msg_textView)).getText().toString());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);

        clickIn(R.id.business_notifications_add_notificaton_icon);
        assertTrue(shown() instanceof BusinessAddNewNotificationFragment);
        clickIn(R.id.add_notificationsButton);
        assertEquals("Please enter message", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        StringBuilder text = new StringBuilder();
        while (text.length() < 300) text.append("Fresh pastries all day. ");
        field(R.id.add_notifications_editText).setText(text);
        assertEquals("0/250", ((TextView) shown().getView().findViewById(R.id.character_counter)).getText().toString());
        clickIn(R.id.add_notificationsButton);
        waitFor("the notification sent", () -> server.state.all("notifications", "UserId", 2).size() == 13);
        assertEquals(text.substring(0, 250).trim(), server.state.find("notifications", "ID", 13).getString("NotificationDescription"));
        waitFor("back to the list", () -> shown() instanceof BusinessNotificationFragment);
    }
}
