/*
 * Asks for a password before an edit is allowed. OK hashes the typed text with Utils.getMD5 and
 * compares it with the password given at construction. On a match it reports true to the listener
 * and closes; otherwise it shows a validation alert. Cancel closes without calling back.
 */
package com.solvavia.teltatra.businessclasses.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.CommonMethods;
import com.solvavia.teltatra.Utility.PopUp;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.activities.BusinessInfoActivity;

import java.security.NoSuchAlgorithmException;

public class EditPermissionFragment
        extends DialogFragment
        implements TextView.OnEditorActionListener {

    private EditText mEditText;
    private View rootView;
    BusinessInfoActivity businessInfoActivity;
    private String inputPassword;
    private boolean value = false;
    private final Context mContext;
    private final String password;
    private final EditNameDialogListener editNameDialogListener;

    /**
     * The comparison is an exact String.equals, so session_password must be in the same form that
     * Utils.getMD5 returns, including letter case.
     */
    public EditPermissionFragment(Context context, String session_password, EditNameDialogListener listener) {
        mContext = context;
        password = session_password;
        editNameDialogListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            // The title bar must be removed before the layout's content is added.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            rootView = inflater.inflate(R.layout.edit_permission_fragment_layout, container, false);
        } catch (InflateException e) {
        }

        // mEditText is bound only if inflation produced a view; the lookups below use rootView
        // without that check.
        if (rootView != null) {
            mEditText = (EditText) rootView.findViewById(R.id.editText);
        }
        TextView mTitle = ((TextView) rootView.findViewById(R.id.edit_permisssion_title));
        mTitle.setText(R.string.security_alert);
        Button okButton = (Button) rootView.findViewById(R.id.okButton);
        Button cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.hideSoftKeyBoard(mContext, mEditText);


                try {
                    // If getMD5 throws, inputPassword keeps its previous value, which is null
                    // before the first successful hash.
                    inputPassword = Utils.getMD5(mEditText.getText().toString());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                // Entered password is compared by its MD5 hash against the session password
                if (inputPassword.equals(password)) {

                    // value stays true for the rest of this instance, so a later Done key also
                    // reports true.
                    value = true;
                    editNameDialogListener.onFinishEditDialog(value);
                    EditPermissionFragment.this.dismiss();

                } else
                    new PopUp(getContext()).alertDialog(R.string.pass_validation_msg);

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through cancel never calls the listener.
                getDialog().dismiss();
            }
        });
        return rootView;

    }

    /**
     * Not an override of DialogFragment; it always returns false.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * On the Done key, the current value is reported to the host activity, cast to
     * EditNameDialogListener, instead of the constructor listener. It is false unless OK has
     * already matched.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        if (EditorInfo.IME_ACTION_DONE == actionId) {

            EditPermissionFragment.EditNameDialogListener activity = (EditPermissionFragment.EditNameDialogListener) getActivity();
            activity.onFinishEditDialog(value);
            this.dismiss();
            return true;
        }
        return false;
    }

    /**
     * The callback receives true after a matching password.
     */
    public interface EditNameDialogListener {
        void onFinishEditDialog(boolean value);
    }
}
