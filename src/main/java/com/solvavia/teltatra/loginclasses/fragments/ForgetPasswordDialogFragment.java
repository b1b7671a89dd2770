/*
 * Builds a small dialog in code with an e-mail field and Submit and Cancel buttons. Submit trims
 * and checks the address, passes it to LoginService and closes the dialog; Cancel only closes it.
 */
package com.solvavia.teltatra.loginclasses.fragments;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.Validations;
import com.solvavia.teltatra.loginclasses.services.LoginService;

/**
 * Asks for the account's e-mail and requests a new password for it.
 */
public class ForgetPasswordDialogFragment extends DialogFragment {

    private Context mContext;

    /**
     * This no-argument constructor lets Android recreate the fragment, for example after rotation.
     * On that path mContext stays null until onCreateView runs.
     */
    public ForgetPasswordDialogFragment() {
    }

    public ForgetPasswordDialogFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the host activity when the context-taking constructor was not used.
        if (mContext == null) {
            mContext = getActivity();
        }
        getDialog().setTitle("Forgot password");
        // Converts 16 dp to pixels. The cast truncates, so density 1.5 gives 24 and density 1.33
        // gives 21 (from 21.28).
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        final EditText emailEditText = new EditText(mContext);
        emailEditText.setHint("Email");
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layout.addView(emailEditText);

        Button submitButton = new Button(mContext);
        submitButton.setText("Submit");
        layout.addView(submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailEditText.getText().toString().trim();
                // An invalid address puts an error on the field and returns, which leaves the
                // dialog open so the user can correct it.
                if (!Validations.isValidEmail(email)) {
                    emailEditText.setError(mContext.getString(R.string.error_invalid_email));
                    return;
                }
                LoginService.callForgetPasswordService(email, mContext);
                // Closes the dialog right after starting the request, without waiting for its
                // outcome.
                dismiss();
            }
        });

        Button cancelButton = new Button(mContext);
        cancelButton.setText("Cancel");
        layout.addView(cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return layout;
    }
}
