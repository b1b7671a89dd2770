/*
 * Builds its whole screen in code, with no layout file: a padded vertical column holding the
 * scrolling help text and a close button below it. The "type" extra is read once in onCreate, and
 * both the title and the text follow from that one flag.
 */
package com.solvavia.teltatra.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Help screen. The extra "type" picks the help shown: "bUser" the business help, anything else
 * the customer help. The button or back closes it.
 */
public class FullScreenViewActivity extends AppCompatActivity {

    /**
     * Paragraphs are split by blank lines, which the TextView shows as they are.
     */
    private static final String CUSTOMER_HELP =
            "Coupons: browse the businesses near you, sorted by distance or A-Z, filter by category or"
                    + " favourites, search, or see them on the map. Open a business to see its deals,"
                    + " then buy, gift, share, review or favourite a deal.\n\n"
                    + "Check-in: punch the loyalty card of a business with its branch PIN. A full card"
                    + " earns a freebie, redeemed with your PIN and the branch PIN.\n\n"
                    + "Invite: invite friends by e-mail or from your contacts and earn from their"
                    + " purchases.\n\n"
                    + "Wallet: your active coupons (redeem them with your PIN and the branch PIN), coupon"
                    + " history, money, referral earnings, transactions, loading the wallet and"
                    + " withdrawals.\n\n"
                    + "Personal info: your details, notifications, help, terms and feedback.";

    private static final String BUSINESS_HELP =
            "Business info: your business details and logo; activate or deactivate the account.\n\n"
                    + "Branches: add branches with their place on the map, edit them, or swipe one to"
                    + " delete it.\n\n"
                    + "Loyalty: set how many punches (2 to 10) your punch card needs for a freebie.\n\n"
                    + "My coupons: create deals for your branches, with dates, type and image; edit or"
                    + " delete them.\n\n"
                    + "Notifications: send a message to your customers.\n\n"
                    + "Coupons: browse the deals of all businesses.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Compared without case, so "BUSER" also picks the business help. A missing extra gives
        // null, which never matches, so the customer help shows.
        boolean business = "bUser".equalsIgnoreCase(getIntent().getStringExtra("type"));
        setTitle(business ? "Business help" : "Help");
        // Converts 16 dp to pixels: on a density of 2.0 the padding is 32 px, and the cast drops
        // any fraction.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        TextView helpText = new TextView(this);
        helpText.setText(business ? BUSINESS_HELP : CUSTOMER_HELP);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(helpText);
        // Height 0 with weight 1 gives the scroll view all the space left after the button, so the
        // button stays visible at the bottom however long the text is.
        layout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        Button closeButton = new Button(this);
        closeButton.setText("Close");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing just finishes the activity, returning to the screen below it.
                finish();
            }
        });
        layout.addView(closeButton);
        setContentView(layout);
    }
}
