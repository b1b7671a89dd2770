/*
 * Builds and shows an alert dialog on each call. The String and resource-id variants all funnel
 * into showAlertDialog with the stored context and a cancelable dialog. The settings and terms
 * prompts take their own context and open another screen from their positive button.
 */
package com.solvavia.teltatra.Utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import teltatra.bonus.com.teltatra.R;

/**
 * Message dialogs with an OK button, the location settings prompt and the terms prompt.
 */
public class PopUp {

    /**
     * Shown in the terms message and opened by its Open button, so the text and the target stay
     * the same.
     */
    private static final String TERMS_URL = "http://appmaker.example/pages/terms_of_use";
    private final Context mContext;

    public PopUp(Context context) {
        mContext = context;
    }

    /** A null title shows the message alone. */
    public void showAlertDialog(Context context, String title, String message, boolean cancelable) {
        // Uses the passed context, not the stored one. A dialog needs a window, so this must be an
        // Activity. A null listener on OK just dismisses.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton("OK", null).show();
    }

    public void alertDialog(int messageId) {
        // Resolves the resource through the stored context, then shows it with no title.
        alertDialog(mContext.getString(messageId));
    }

    public void alertDialog(String message) {
        showAlertDialog(mContext, null, message, true);
    }

    public void dialog(String title, String message) {
        showAlertDialog(mContext, title, message, true);
    }

    public void showSettingsAlert(final Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.location_service)
                .setMessage(R.string.google_map_gps_location_enable_message)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings from the context given to this call.
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    public void showTermsAlert(final Context context) {
        new AlertDialog.Builder(context).setTitle("Terms and Conditions")
                .setMessage("The terms and conditions of use are published at " + TERMS_URL + ".")
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW on a web address hands the page to whichever browser app the
                        // system picks.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TERMS_URL)));
                    }
                })
                .setNegativeButton("Close", null).show();
    }
}
