/*
 * Builds the Yes/No alert dialogs used during login and, on Yes, passes the request to
 * LoginService. One method returns its dialog unshown, while the other shows it at once and then
 * returns it.
 */
package com.solvavia.teltatra.loginclasses.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solvavia.teltatra.loginclasses.model.LoginMaster;
import com.solvavia.teltatra.loginclasses.services.LoginService;

import java.security.NoSuchAlgorithmException;

/**
 * Yes/No questions asked during login.
 */
public class AlertDialogClass {

    /** Built, not shown: the caller shows it. Yes asks the server to log out the other session. */
    public static AlertDialog confirmOtherSessionLogoutAlertDialog(final Context context, final String email, final String password) {
        // The dialog is not cancelable, so Back and taps outside do nothing and the user must
        // answer Yes or No. No has no listener and just closes the dialog.
        return new AlertDialog.Builder(context).setTitle("Already logged in")
                .setMessage("You are already logged in on another device.\nDo you want to log out the other session?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            // The email and password here are the values captured when the dialog
                            // was built, and the context must still be usable when Yes is tapped.
                            // A NoSuchAlgorithmException from this call is only printed, so the
                            // user sees no message.
                            LoginService.logoutPreviousSession(context, email, password);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("No", null)
                .create();
    }

    /**
     * Shows the dialog before returning it. The title and message come from loginModel, and a null
     * message appears as the text null through string concatenation.
     */
    public static AlertDialog confirmSendVerificationMail(final Context context, final LoginMaster loginModel) {
        return new AlertDialog.Builder(context).setTitle(loginModel.getStatus())
                .setMessage(loginModel.getMessage() + "\nDo you want to resend verification mail?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LoginService.reSendVerificationMail(context, loginModel);
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
