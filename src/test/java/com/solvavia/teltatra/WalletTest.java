/*
 * Covers the customer wallet after a customer login: active coupons, coupon history, the money
 * summary, referral earnings, the load screen with its card gateway page, and withdrawals. Tests
 * seed the stub server's tables (txns, users, wallet) first. openWallet then logs in and opens the
 * wallet tab, and openMoney and openLoadWallet each go one step deeper, so each depends on the
 * screens before it. Screens are found by fragment tag and polled until resumed, and settle waits
 * for progress dialogs to close, because every list and amount arrives asynchronously.
 * GatewayWebView takes over WebView.postUrl in one test to record the gateway post instead of
 * loading a page.
 */
package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvavia.teltatra.activities.CustomerPersonalInfoActivity;
import com.solvavia.teltatra.activities.WebViewActivity;
import com.solvavia.teltatra.businesslogic.DatabaseHandler;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.State;
import teltatra.bonus.com.teltatra.R;

/** The customer's wallet tab, its coupon lists, money screens, gateway load and withdrawals. */
public class WalletTest extends AppTestSupport {
    /**
     * The customer home from the latest openWallet; fragment looks tags up in its fragment
     * manager.
     */
    private CustomerPersonalInfoActivity home;

    /** Records what the page posts to the card gateway, which is not rebuilt here. */
    @Implements(WebView.class)
    public static class GatewayWebView extends ShadowWebView {
        /**
         * Static so the test can read what the shadow recorded; the test sets url to null before
         * the post it waits for.
         */
        static String url;
        static String body;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Qualified with the class name because the parameter hides the field; body has no
            // such clash.
            GatewayWebView.url = url;
            // The post body is decoded as UTF-8 so the test can split it into form pairs.
            body = new String(postData, StandardCharsets.UTF_8);
        }
    }

    /**
     * Records a purchase by user 1 of qty coupons of the deal, timestamped now, which the active
     * coupons list then shows.
     */
    private void hold(int deal, int qty) throws Exception {
        server.state.insert("txns", new JSONObject().put("Type", "buy").put("UserID", 1).put("DealMasterID", deal)
                .put("Qty", qty).put("Date", State.now()));
    }

    private void openWallet() {
        home = (CustomerPersonalInfoActivity) login(CUSTOMER, "Customer@123");
        click(home, R.id.cust_walletButtonImageView);
    }

    private Fragment fragment(String tag) {
        // A one-slot array lets the lambda hand back what it found; also waiting for isResumed
        // keeps callers from reading the views of a fragment that is attached but not yet resumed.
        Fragment[] f = new Fragment[1];
        waitFor(tag, () -> (f[0] = home.getSupportFragmentManager().findFragmentByTag(tag)) != null && f[0].isResumed());
        return f[0];
    }

    private View screen(String tag) {
        return fragment(tag).getView();
    }

    /** Waits until every progress dialog the screens opened is closed again. */
    private static void settle() {
        waitFor("the requests", () -> {
            // Any ProgressDialog still showing means a request is running; closed ones from
            // earlier steps are ignored and do not block.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return false;
            return true;
        });
    }

    /** Waits until the list shows these rows (the text of view id in each, joined by "|"). */
    private static void listed(View list, int id, String expected) {
        waitFor(expected, () -> rows((ViewGroup) list, id).equals(expected));
    }

    /** A top earner's bar: its name and amount. */
    private static String bar(View row) {
        // The bar holds the name at child 0 and the amount at child 1, joined here with a space,
        // e.g. a name followed by "AED 40.00".
        ViewGroup bar = row.findViewById(R.id.view);
        return ((TextView) bar.getChildAt(0)).getText() + " " + ((TextView) bar.getChildAt(1)).getText();
    }

    @Test
    public void activeCouponsSortSearchMapAndDetails() throws Exception {
        hold(22, 2);
        hold(23, 1);
        openWallet();
        View list = screen("customerWalletActiveCouponFragmentTag").findViewById(android.R.id.list);
        // Both held deals appear, one row per branch, in the default order.
        listed(list, R.id.wallet_activeCoupons_address, "Harbour Cafe Marina|Harbour Cafe Downtown");

        // The nearby sort reverses the default order and A to Z restores it; the search after that
        // keeps only the one branch that matches the query.
        click(home, R.id.wallet_left_navigationFilterBtn);
        click(home, R.id.wallet_NearByLayout);
        listed(list, R.id.wallet_activeCoupons_address, "Harbour Cafe Downtown|Harbour Cafe Marina");
        click(home, R.id.wallet_left_navigationFilterBtn);
        click(home, R.id.A_ZContentLayout);
        listed(list, R.id.wallet_activeCoupons_address, "Harbour Cafe Marina|Harbour Cafe Downtown");
        ((SearchView) home.findViewById(R.id.wallet_searchView)).setQuery("cakes", true);
        listed(list, R.id.wallet_activeCoupons_address, "Harbour Cafe Downtown");

        // The pin opens the held deal's details, where 2 matches the quantity seeded with hold(22,
        // 2).
        click(home, R.id.wallet_right_locationButton);
        tapRow(home.findViewById(R.id.wallet_map), 0, "Harbour Cafe Marina\nMarina Walk, Dubai");
        View details = screen("customerWalletActiveCouponsDetailsFragmentTag");
        assertEquals("Harbour Cafe Marina", text(details, R.id.couponDetails_BranchNameTopTitle));
        assertEquals("Buy 1 Get 1 Free", text(details, R.id.branchDetails_typeOfCoupon));
        assertEquals("2", text(details, R.id.branchDetails_nocuoponsvailableto));
    }

    @Test
    public void couponHistoryShowsARedeemedCouponWithItsCode() throws Exception {
        hold(22, 2);
        // A redemption of one coupon of deal 22 at branch 11; insert returns the stored row, whose
        // generated ID the expected code is built from.
        JSONObject redeemed = server.state.insert("txns", new JSONObject().put("Type", "redeem").put("UserID", 1).put("DealMasterID", 22)
                .put("BranchID", 11).put("Qty", 1).put("Date", State.now()));
        // Starting the app first fills the category table that the wallet's category filter lists.
        startApp(true);
        waitFor("the categories stored", () -> DatabaseHandler.getInstance(app()).getAllContacts().size() > 0);
        openWallet();
        click(home, R.id.wallet_left_navigationFilterBtn);
        tapRow(home.findViewById(R.id.wallet_testListView), R.id.categoryName, "Food & Drink");
        click(home, R.id.wallet_couponHistoryButton);
        // The tab switch clears the picked categories, so a search with none picked is refused.
        click(home, R.id.wallet_left_navigationFilterBtn);
        click(home, R.id.wallet_productGroupSearchIcon);
        assertEquals(home.getString(R.string.please_select_atleast_one_category), ShadowToast.getTextOfLatestToast());
        tapRow(screen("customerWalletCouponsHistoryFragmentTag").findViewById(android.R.id.list), R.id.coupon_history_status, "redeemed");
        View details = screen("customerWalletCouponsHistoryDetailsFragmentTag");
        // The code is TX followed by 100000 plus the row ID, so ID 5 gives TX100005.
        assertEquals("Redemption/Gift Code : TX" + (100000 + redeemed.getInt("ID")), text(details, R.id.couponHistory_redemption_giftCode));
        assertEquals("Buy 1 Get 1 Free", text(details, R.id.couponHistory_typeOfCoupon));
    }

    private View openMoney() {
        openWallet();
        click(home, R.id.wallet_money);
        View money = screen("customerWalletMoneyFragmentTag");
        // Waiting for the seeded balance keeps callers from reading amounts before the money reply
        // arrives.
        waitFor("the balance", () -> text(money, R.id.totalAvailable_value).equals("AED 76.50"));
        return money;
    }

    @Test
    public void moneySummaryAndTopEarners() throws Exception {
        // A second customer earning 40 through business 2, so a second bar appears among the top
        // earners.
        JSONObject robin = server.state.insert("users", new JSONObject().put("PersonType", "customer").put("EmailID", "robin@example.com")
                .put("FirstName", "Robin").put("NickName", "").put("CountryID", 2));
        server.state.insert("wallet", new JSONObject().put("UserID", robin.get("ID")).put("Type", "Earning").put("ReferalPerson", "You")
                .put("BusinessUserID", 2).put("Amount", 40).put("CreatedDate", State.now()));
        View money = openMoney();
        // The loaded 50.00 plus the saved 26.50 make the total of 76.50 that openMoney waited for.
        assertEquals("AED 50.00", text(money, R.id.loadedAmmount_value));
        assertEquals("AED 26.50", text(money, R.id.totalSaved_value));
        RecyclerView earners = money.findViewById(R.id.topEarnersListView);
        waitFor("two top earners", () -> earners.getChildCount() == 2);
        // The seeded earner's bar comes first, ahead of the customer's own row.
        assertEquals("Robin AED 40.00", bar(earners.getChildAt(0)));
        // the "You" row takes its amount from the money reply, which may still be on its way
        assertTrue(bar(earners.getChildAt(1)).startsWith("You "));
    }

    @Test
    public void referralEarningsByGroup() {
        click(openMoney(), R.id.completeTotalSavedRL);
        View referral = screen("customerWalletReferralDetailsFragmentTag");
        // The groups below add up to this total: 12.50 + 6.75 + 2.25 + 5.00 = 26.50.
        assertEquals("AED 26.50", text(referral, R.id.referral_details_total_earned));
        int amount = R.id.referral_templete_white_tab_earned_value;
        listed(referral.findViewById(R.id.you_list_view), amount, "AED 12.50");
        listed(referral.findViewById(R.id.freinds_list_view), amount, "AED 6.75");
        listed(referral.findViewById(R.id.freinds_of_freinds_list_view), amount, "AED 2.25");
        listed(referral.findViewById(R.id.bonus_pot_list_view), amount, "AED 5.00");
        assertEquals("Harbour Cafe", rows(referral.findViewById(R.id.you_list_view), R.id.referral_templete_white_tab_business_name));
    }

    private View openLoadWallet() {
        click(openMoney(), R.id.loadedAmmountRL);
        return screen("IN_APP_FRAGMENT");
    }

    @Test
    @Config(shadows = GatewayWebView.class)
    public void transactionsAndLoadThroughTheGatewayWhichNeverPays() throws Exception {
        View load = openLoadWallet();
        // The five amounts are the four referral earnings and the 50.00 load, which together make
        // the 76.50 balance.
        listed(load.findViewById(R.id.transaction_history_listView), R.id.transactionAmount, "AED 5.00|AED 2.25|AED 6.75|AED 12.50|AED 50.00");

        ((Spinner) load.findViewById(R.id.spinner1)).setSelection(1);
        // Cleared so the wait below ends only on a post from this load.
        GatewayWebView.url = null;
        click(load, R.id.loadWallet_loadWalletButton);
        // The gateway page opens in another activity; the test only gets its intent, so start
        // launches that activity.
        Intent gateway = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), gateway.getComponent().getClassName());
        start(gateway);
        waitFor("the post to the gateway", () -> GatewayWebView.url != null);
        assertTrue(GatewayWebView.url.endsWith("/transaction/initTrans"));
        String encrypted = null;
        // Takes the enc_val form pair and URL-decodes it; 8 is the length of "enc_val=".
        for (String pair : GatewayWebView.body.split("&")) if (pair.startsWith("enc_val=")) encrypted = URLDecoder.decode(pair.substring(8), "UTF-8");
        // Decrypts with the stub's private key; spinner item 1 gives an amount of 200, which is
        // present only inside the encrypted value.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, server.state.gatewayKey.getPrivate());
        assertEquals("amount=200&currency=AED", new String(rsa.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8));
        // The plain amount must not also appear in the post body.
        assertFalse(GatewayWebView.body.contains("amount=200"));

        // The gateway never pays back, so no wallet row is added and the balance stays at 76.50.
        assertEquals(5, server.state.table("wallet").size());
        assertEquals(76.5, server.state.byId("users", 1).getDouble("BalanceWallet"), 0.001);
    }

    private void withdraw(View load, String amount) {
        type(home, R.id.loadWallet_withdrawEditText, amount);
        click(load, R.id.go);
    }

    @Test
    public void withdrawalChecksSavedBankDetailsAndHistory() throws Exception {
        View load = openLoadWallet();
        // Amounts below 5.0 or above the 76.50 balance are refused with an alert, and no bank
        // dialog opens.
        withdraw(load, "4");
        assertEquals("You can not withdraw amount less than AED 5.0", latestAlert());
        withdraw(load, "100");
        assertEquals("You can not withdraw amount more than AED 76.50", latestAlert());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Dialog Fragment"));

        withdraw(load, "20");
        View bank = screen("Dialog Fragment");
        // The bank form fills from a request, so settle makes sure the empty name is the loaded
        // state rather than a form still waiting for data.
        settle();
        assertEquals("", text(bank, R.id.account_holder_name_Edt));
        click(bank, R.id.bank_info_submit_Btn);
        // Submitting with an empty holder name is refused before anything is sent.
        assertEquals("Please enter account holder name", latestAlert());
        ((EditText) bank.findViewById(R.id.account_holder_name_Edt)).setText("Casey Lee");
        ((EditText) bank.findViewById(R.id.bank_name_Edt)).setText("Gulf Bank");
        ((EditText) bank.findViewById(R.id.bank_branch_name_Edt)).setText("Marina");
        ((EditText) bank.findViewById(R.id.account_number_Edt)).setText("123456789");
        ((EditText) bank.findViewById(R.id.ifsc_code_Edt)).setText("AE070331234567890123456");
        ((EditText) bank.findViewById(R.id.swift_code)).setText("GULFAEAD");
        // A complete form sends the request: the balance drops by 20, from 76.50 to 56.50, and the
        // bank details are stored for user 1.
        click(bank, R.id.bank_info_submit_Btn);
        waitFor("the answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Your withdrawal request of AED 20.00"));
        assertEquals(56.5, server.state.byId("users", 1).getDouble("BalanceWallet"), 0.001);
        assertEquals("Gulf Bank", server.state.find("bankaccounts", "UserID", 1).getString("BankName"));

        withdraw(load, "10");
        DialogFragment again = (DialogFragment) fragment("Dialog Fragment");
        settle();
        // The second withdrawal's form is prefilled from the stored bank details.
        assertEquals("Casey Lee", text(again.getView(), R.id.account_holder_name_Edt));
        assertEquals("GULFAEAD", text(again.getView(), R.id.swift_code));
        // Back closes the form without sending, so the history holds just the one pending request.
        again.getDialog().onBackPressed();

        click(load, R.id.withdrawal_history_Btn);
        listed(screen("Dialog Fragment").findViewById(R.id.withdrawal_history_listview), R.id.status, "Pending");
    }
}
