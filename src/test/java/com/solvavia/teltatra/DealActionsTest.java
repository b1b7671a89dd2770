/*
 * Drives a customer's deal details screen under Robolectric against the stub server. Each test
 * seeds server rows if it needs them, calls openDeal, acts on the screen or on the dialog fragment
 * it opens, then checks both the views and what the server recorded in its state tables and mail
 * outbox. Seeding (holds, direct inserts or edits) must come before openDeal so the screen loads
 * the data. The fields home and details are set by openDeal and read by dialog and every test, so
 * openDeal has to run first. In these checks the deal "20% Off" is DealMasterID 21 and "Buy 1 Get
 * 1 Free" is deal 22.
 */
package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.solvavia.teltatra.businessclasses.fragments.BusinessBranchCouponsDetailsFragment;
import com.solvavia.teltatra.businessclasses.fragments.BuyCouponsDialogFragment;
import com.solvavia.teltatra.businessclasses.fragments.GiftCouponsDialogFragment;
import com.solvavia.teltatra.customermodule.fragments.AddCustomerReviewsFragment;
import com.solvavia.teltatra.customermodule.fragments.CouponRedemptionBusinessDialogFragment;
import com.solvavia.teltatra.customermodule.fragments.CouponRedemptionCustomerDialogFragmentI;
import com.solvavia.teltatra.customermodule.fragments.CustomerReviewFragment;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import teltatra.bonus.com.teltatra.R;

/** The actions on a deal's details screen, reached from the customer's Coupons tab. */
public class DealActionsTest extends AppTestSupport {
    /**
     * Set by openDeal; dialog looks fragments up in this activity's support fragment manager.
     */
    private FragmentActivity home;
    /**
     * Root view of the BusinessBranchCouponsDetailsFragment reached by openDeal; it is not
     * refreshed afterwards, so checks made after a dialog closes read the counters from this same
     * view.
     */
    private View details;

    /**
     * Returns the resource ID the ImageView's drawable was created from, read through
     * Robolectric's shadow, so icon state is compared as R.mipmap IDs. The view must be an
     * ImageView that has a drawable.
     */
    private static int imageOf(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The dialog fragment the details screen shows under the tag, once its view is up. */
    private View dialog(Class<? extends DialogFragment> type, String tag) {
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
        // Fails if nothing is registered under the tag or the fragment is of another type; the
        // returned view is null if the fragment has not built one.
        assertTrue(type.isInstance(f));
        return f.getView();
    }

    /** The customer already holds coupons of the deal, bought earlier. */
    private void holds(int deal, int qty) throws Exception {
        // Records one buy transaction for user 1, dated now, so the deal screen counts qty coupons
        // as held.
        server.state.insert("txns", new JSONObject().put("Type", "buy").put("UserID", 1).put("DealMasterID", deal)
                .put("Qty", qty).put("Date", State.now()));
    }

    /**
     * Every transaction of one type ("buy", "giftOut" or "redeem") in the stub server's txns
     * table.
     */
    private List<JSONObject> txns(String type) {
        return server.state.all("txns", "Type", type);
    }

    /** Logs in as the customer, taps Harbour Cafe Marina's row in the Coupons tab, then the deal's row. */
    private void openDeal(String type) {
        home = (FragmentActivity) login(CUSTOMER, "Customer@123");
        // The first tap picks the business in the Coupons tab list. The second picks the deal by
        // its title in the branch's deal list, which replaces the same container.
        tapRow((ViewGroup) shown(home, R.id.customer_replce_fragment).getView().findViewById(R.id.list), R.id.total_coupons_issued, "Harbour Cafe Marina");
        tapRow(((ListFragment) shown(home, R.id.customer_replce_fragment)).getListView(), R.id.coupons_branch_address, type);
        assertTrue(shown(home, R.id.customer_replce_fragment) instanceof BusinessBranchCouponsDetailsFragment);
        details = shown(home, R.id.customer_replce_fragment).getView();
    }

    @Test
    public void favouriteAndUnfavouriteADeal() {
        openDeal("20% Off");
        // A deal that is not yet a favourite starts with the grey heart.
        assertEquals(R.mipmap.gray_favorite_icon, imageOf(details, R.id.favoriteIcon));

        click(details, R.id.favoriteIcon);
        // The heart turns pink once the server has answered; user 1 then has exactly one favourite
        // row, for deal 21.
        waitFor("the pink heart", () -> imageOf(details, R.id.favoriteIcon) == R.mipmap.pink_favorite_icon);
        assertEquals(1, server.state.all("favourites", "UserID", 1).size());
        assertEquals("21", server.state.all("favourites", "UserID", 1).get(0).optString("DealMasterID"));

        // A second tap removes that row again, leaving user 1 with no favourites.
        click(details, R.id.favoriteIcon);
        waitFor("the grey heart", () -> imageOf(details, R.id.favoriteIcon) == R.mipmap.gray_favorite_icon);
        assertTrue(server.state.all("favourites", "UserID", 1).isEmpty());
    }

    @Test
    public void shareADealByMailAndAsALink() {
        openDeal("20% Off");
        click(details, R.id.shareIcon);
        // The share options dialog: the first option sends a mail, the second hands a link to
        // other apps.
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.sharing_pop_up_first_option_RL).performClick();
        // Choosing mail reveals the address field inside the same dialog rather than opening a new
        // one.
        assertEquals(View.VISIBLE, options.findViewById(R.id.sharing_pop_up_edit_text_RL).getVisibility());
        ((EditText) options.findViewById(R.id.sharing_pop_up_edit_text)).setText("friend@example.com");
        options.findViewById(R.id.sharing_pop_up_first_option_button).performClick();
        // The dialog closes when the mail has been sent. The outbox then holds one mail whose body
        // links to /deal/21/11, that is deal 21 at branch 11, the branch the redemption test also
        // records.
        waitFor("the share mail", () -> !options.isShowing());
        assertEquals("Deal has been shared successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state.outbox.size());
        assertEquals("friend@example.com", server.state.outbox.get(0).to());
        assertTrue(server.state.outbox.get(0).body().contains(server.url() + "/deal/21/11"));

        // The second option starts the system chooser; the wrapped ACTION_SEND intent carries the
        // same link in EXTRA_TEXT.
        click(details, R.id.shareIcon);
        ShadowDialog.getLatestDialog().findViewById(R.id.sharing_pop_up_second_option_RL).performClick();
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(server.url() + "/deal/21/11"));
    }

    @Test
    public void buyCoupons() throws Exception {
        openDeal("20% Off");
        // Starting point: a stock of 100, none held.
        assertEquals("100 available", text(details, R.id.branchDetails_couponBought));
        click(details, R.id.cartIcon);
        View buy = dialog(BuyCouponsDialogFragment.class, "Buy Coupon");
        // Buy now stays disabled until the converted price has arrived, so the figures are read
        // only after that. Before any count is picked, the maximum is 5 and both totals are zero.
        waitFor("the converted price", () -> buy.findViewById(R.id.buy_now_button).isEnabled());
        assertEquals("5", text(buy, R.id.can_buy_maximum_coupons_Value));
        assertEquals("AED 0.00", text(buy, R.id.total_coupon_unit_cost_Value));
        assertEquals("AED 0.00", text(buy, R.id.total_price_in_default_currency_Value));
        assertEquals("AED 76.50", text(buy, R.id.your_wallet_ammout_Value));

        // Three plus taps and one minus take the count 0 → 1 → 2 → 3 → 2.
        click(buy, R.id.plus_sign);
        click(buy, R.id.plus_sign);
        click(buy, R.id.plus_sign);
        click(buy, R.id.minus_sign);
        assertEquals("2", text(buy, R.id.couponCountEditText));
        click(buy, R.id.buy_now_button);
        // After buying 2, the stock shows 100 − 2 = 98, held shows 2 and the coupons still allowed
        // show 5 − 2 = 3.
        waitFor("the purchase", () -> "98 available".equals(text(details, R.id.branchDetails_couponBought)));
        assertEquals(1, txns("buy").size());
        assertEquals(2, txns("buy").get(0).getInt("Qty"));
        assertEquals("1", txns("buy").get(0).optString("UserID"));
        assertEquals("2", text(details, R.id.branchDetails_nocuoponsvailableto));
        assertEquals("3", text(details, R.id.branchDetails_cuoponsCanBeBought));
        assertEquals("Coupon bought successfully.", latestAlert());
    }

    @Test
    public void buyingBeyondThePerCustomerOrRemainingCountIsRefused() throws Exception {
        // Deal 22 is left with one coupon in total before the screen loads. The stepper still
        // allows 2, so the refusal of 2 has to come from the server.
        server.state.byId("deals", 22).put("TotalNoOfDeal", 1);
        openDeal("Buy 1 Get 1 Free");
        click(details, R.id.cartIcon);
        View buy = dialog(BuyCouponsDialogFragment.class, "Buy Coupon");
        waitFor("the converted price", () -> buy.findViewById(R.id.buy_now_button).isEnabled());
        click(buy, R.id.plus_sign);
        click(buy, R.id.plus_sign);
        click(buy, R.id.plus_sign);
        // The third plus is refused: the count stays at 2 and an alert names that maximum.
        assertEquals("2", text(buy, R.id.couponCountEditText));
        assertEquals("You have a maximum of 2 coupons which can be bought.", latestAlert());

        click(buy, R.id.buy_now_button);
        // The newest dialog is the purchase's progress dialog. Once it closes, no buy row may
        // exist.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the refusal", () -> !progress.isShowing());
        assertTrue(txns("buy").isEmpty());

        // Down to 1, which the stock allows; that sells it out, leaving 0 available.
        click(buy, R.id.minus_sign);
        click(buy, R.id.buy_now_button);
        waitFor("the purchase", () -> "0 available".equals(text(details, R.id.branchDetails_couponBought)));
        assertEquals(1, txns("buy").size());
        // With the stock at 0, tapping the cart shows the sorry alert.
        click(details, R.id.cartIcon);
        assertEquals(home.getString(R.string.sorry_no_more_coupons_available_to_buy), latestAlert());
    }

    @Test
    public void giftACouponToAFriendButNotToOneself() throws Exception {
        // Holding 2 coupons makes gifting possible, and the gift maximum equals those 2.
        holds(21, 2);
        openDeal("20% Off");
        assertEquals("2", text(details, R.id.branchDetails_nocuoponsvailableto));
        String available = text(details, R.id.branchDetails_couponBought);
        click(details, R.id.giftIcon);
        // The gift dialog is also registered under the "Buy Coupon" tag.
        View gift = dialog(GiftCouponsDialogFragment.class, "Buy Coupon");
        assertEquals("2", text(gift, R.id.gift_can_buy_maximum_coupons_Value));
        click(gift, R.id.gift_plus_sign);
        // The customer's own address typed in upper case is still refused, so the self-gift check
        // ignores case.
        type(gift, R.id.gift_email_EditText, CUSTOMER.toUpperCase());
        click(gift, R.id.gift_send_button);
        assertEquals("Sorry, you cannot gift coupon's to yourself", latestAlert());

        type(gift, R.id.gift_email_EditText, "friend@example.com");
        click(gift, R.id.gift_send_button);
        // Gifting 1 lowers held from 2 to 1 and leaves the stock text unchanged. The friend gets a
        // giftOut row with Qty 1 and the first mail in the outbox.
        waitFor("the gift", () -> "1".equals(text(details, R.id.branchDetails_nocuoponsvailableto)));
        assertEquals("Coupon gifted successfully.", latestAlert());
        assertEquals(available, text(details, R.id.branchDetails_couponBought));
        assertEquals(1, txns("giftOut").size());
        assertEquals("friend@example.com", txns("giftOut").get(0).optString("EmailID"));
        assertEquals(1, txns("giftOut").get(0).getInt("Qty"));
        assertEquals("friend@example.com", server.state.outbox.get(0).to());
    }

    /** Fills the four PIN fields of a redemption dialog. */
    private static void pin(View root, String pin, int... ids) {
        // Takes one character per field, so pin needs at least four characters and ids at least
        // four IDs; longer input is cut to four.
        for (int i = 0; i < 4; i++) {
            type(root, ids[i], pin.substring(i, i + 1));
        }
    }

    /** Opens the redemption from the barcode, picks one coupon and enters both PINs. */
    private void redeem(String customerPin, String branchPin) {
        // Redemption takes two dialogs under the "Redeem Coupon" tag: the customer's PIN first,
        // then the branch's PIN.
        click(details, R.id.barCode);
        View customer = dialog(CouponRedemptionCustomerDialogFragmentI.class, "Redeem Coupon");
        // The count starts at 1, so callers that do not change it redeem one coupon.
        assertEquals("1", text(customer, R.id.redeem_couponCountEditText));
        pin(customer, customerPin, R.id.cbpin1, R.id.cbpin2, R.id.cbpin3, R.id.cbpin4);
        click(customer, R.id.nextButton);
        View business = dialog(CouponRedemptionBusinessDialogFragment.class, "Redeem Coupon");
        pin(business, branchPin, R.id.busi_cbpin1, R.id.busi_cbpin2, R.id.busi_cbpin3, R.id.busi_cbpin4);
        click(business, R.id.busi_nextButton);
    }

    @Test
    public void redeemWithTheCustomerAndBranchPins() throws Exception {
        holds(21, 2);
        openDeal("20% Off");
        // PINs 1234 and 5678 are accepted; held drops from 2 to 1 and the redeem row records Qty 1
        // at branch 11.
        redeem("1234", "5678");
        waitFor("the redemption", () -> "1".equals(text(details, R.id.branchDetails_nocuoponsvailableto)));
        assertEquals("Coupon redeemed successfully.", latestAlert());
        assertEquals(1, txns("redeem").size());
        assertEquals(1, txns("redeem").get(0).getInt("Qty"));
        assertEquals("11", txns("redeem").get(0).optString("BranchID"));
    }

    @Test
    public void aWrongCustomerOrBranchPinIsRefused() throws Exception {
        holds(21, 2);
        openDeal("20% Off");
        redeem("9999", "5678");
        // A wrong customer PIN is reported only after the branch PIN step, with an Invalid Pin
        // toast.
        waitFor("the refusal", () -> "Invalid Pin".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling closes the business dialog so the next redeem starts afresh. Resetting the
        // toast stops the first refusal's toast from satisfying the second wait.
        click(dialog(CouponRedemptionBusinessDialogFragment.class, "Redeem Coupon"), R.id.redeem_cancelButton);
        ShadowToast.reset();

        // A right customer PIN with a wrong branch PIN is refused the same way; nothing is
        // redeemed and held stays 2.
        redeem("1234", "0000");
        waitFor("the refusal", () -> "Invalid Pin".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(txns("redeem").isEmpty());
        assertEquals("2", text(details, R.id.branchDetails_nocuoponsvailableto));
    }

    @Test
    public void redeemingMoreThanHeldShowsTheServerMessage() throws Exception {
        holds(21, 2);
        openDeal("20% Off");
        click(details, R.id.barCode);
        View customer = dialog(CouponRedemptionCustomerDialogFragmentI.class, "Redeem Coupon");
        // Asks for 3 while 2 are held. Both dialogs let it through, the server's refusal text
        // appears as an alert, and no redeem row is written.
        type(customer, R.id.redeem_couponCountEditText, "3");
        pin(customer, "1234", R.id.cbpin1, R.id.cbpin2, R.id.cbpin3, R.id.cbpin4);
        click(customer, R.id.nextButton);
        View business = dialog(CouponRedemptionBusinessDialogFragment.class, "Redeem Coupon");
        pin(business, "5678", R.id.busi_cbpin1, R.id.busi_cbpin2, R.id.busi_cbpin3, R.id.busi_cbpin4);
        click(business, R.id.busi_nextButton);
        waitFor("the refusal", () -> "You have 2 coupons to redeem.".equals(latestAlert()));
        assertTrue(txns("redeem").isEmpty());
    }

    @Test
    public void listAndAddReviews() throws Exception {
        // An earlier review by user 1 on deal 21, rated 2, so the list is not empty when it opens.
        server.state.insert("reviews", new JSONObject().put("UserID", 1).put("DealMasterID", 21).put("Rating", 2)
                .put("Review", "Slow service.").put("CreatedDate", State.now()));
        openDeal("20% Off");
        click(details, R.id.branchDetails_customerReviewLayout);
        assertTrue(shown(home, R.id.customer_replce_fragment) instanceof CustomerReviewFragment);
        View reviews = shown(home, R.id.customer_replce_fragment).getView();
        RecyclerView list = reviews.findViewById(R.id.list);
        waitFor("the earlier review listed", () -> list.getChildCount() == 1);
        assertEquals("Slow service.", text(list.getChildAt(0), R.id.reviewList_message));

        click(reviews, R.id.addReviewButton);
        View add = dialog(AddCustomerReviewsFragment.class, "Redeem Coupon");
        // Submitting with neither stars nor text is refused with the empty-fields alert.
        click(add, R.id.review_comment_button);
        assertEquals(home.getString(R.string.fields_cant_be_left_empty), latestAlert());
        click(add, R.id.review_star4);
        type(add, R.id.review_message_EditText, "Great breakfast.");
        click(add, R.id.review_comment_button);

        // Still one list row, now showing the new text, and one table row: a new review by the
        // same user on the same deal replaces the earlier one.
        waitFor("the new review listed", () -> list.getChildCount() == 1 && "Great breakfast.".equals(text(list.getChildAt(0), R.id.reviewList_message)));
        assertEquals(1, server.state.table("reviews").size());
        JSONObject saved = server.state.find("reviews", "DealMasterID", 21);
        assertEquals(4, saved.optInt("Rating"));
        assertEquals("Great breakfast.", saved.optString("Review"));
        assertEquals("1", saved.optString("UserID"));

        click(reviews, R.id.addReviewButton);
        View textOnly = dialog(AddCustomerReviewsFragment.class, "Redeem Coupon");
        // Text without stars is accepted and stored with Rating 0.
        type(textOnly, R.id.review_message_EditText, "Good coffee, no stars.");
        click(textOnly, R.id.review_comment_button);
        waitFor("the text-only review listed", () -> list.getChildCount() == 1 && "Good coffee, no stars.".equals(text(list.getChildAt(0), R.id.reviewList_message)));
        assertEquals(0, server.state.find("reviews", "DealMasterID", 21).optInt("Rating"));
    }
}
