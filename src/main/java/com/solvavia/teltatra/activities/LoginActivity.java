/*
 * Runs the sign-in screen and routes its buttons and the back key. Login checks the email and
 * password fields and, only when both pass and a connection exists, passes their trimmed values to
 * LoginService with this activity as both arguments. Skip-registration puts a
 * VisitorsCouponsFragment into login_replce_fragment and locks the skip button until that fragment
 * calls back through onFragmentDestroy. Register opens RegisterActivity and closes this screen,
 * and the forget-password link opens a dialog. onBackPressed looks for a visible tagged fragment
 * to decide whether to step back through the visitor screens, restart this screen or close the
 * task.
 */
package com.solvavia.teltatra.activities;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.ConnectionManager;
import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.Utility.Validations;
import com.solvavia.teltatra.customermodule.fragments.CustomerReviewFragment;
import com.solvavia.teltatra.loginclasses.fragments.ForgetPasswordDialogFragment;
import com.solvavia.teltatra.loginclasses.fragments.VisitorsBranchCouponsDetailsFragment;
import com.solvavia.teltatra.loginclasses.fragments.VisitorsBranchCouponsFragment;
import com.solvavia.teltatra.loginclasses.fragments.VisitorsCouponsFragment;
import com.solvavia.teltatra.loginclasses.services.LoginService;
import com.google.android.gms.maps.SupportMapFragment;

public class LoginActivity extends AppCompatActivity implements VisitorsCouponsFragment.IVisitorCouponFragmentDestroy {

    private EditText mLoginEditText;
    private EditText mPasswordEditText;
    private String email ="";
    private String pass ="";
    private ImageView rememberMeImageView;
    static boolean isActive = false;
    /**
     * Starts true and flips on each tap of the remember-me row; in this class only the checkbox
     * image reads it.
     */
    private boolean mRememberMeBooleanFlag = true;
    private Context mContext;
    private Button mSkipRegistrationButton;
    private static String TAG;
    private boolean logoutPreviousSessionProcess = false;
    private boolean loginProcess = false;
    private boolean rememberMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        TAG = LoginActivity.class.getName();
        mLoginEditText = (EditText) findViewById(R.id.loginEditText);
        mPasswordEditText = (EditText) findViewById(R.id.passwordEditText);
        LinearLayout rememberMeImageViewRL = (LinearLayout) findViewById(R.id.rememberMeCheckBoxRL);
        rememberMeImageView = (ImageView) findViewById(R.id.rememberMeCheckBox);
        Button loginButton = (Button) findViewById(R.id.loginBtn);
        Button registerButton = (Button) findViewById(R.id.registerBtn);
        TextView forgetPasswordTextView = (TextView) findViewById(R.id.forgetPasswordTextView);
        mSkipRegistrationButton = (Button) findViewById(R.id.skipRegistrationButton);
        // Locking during navigation uses setClickable, not setEnabled, so the button stays enabled
        // while it is locked.
        mSkipRegistrationButton.setEnabled(true);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        mSkipRegistrationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSkipRegistrationButtonOnClickEvent();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                // This screen closes here, so back from registration does not return to it;
                // RegisterActivity starts a new LoginActivity instead.
                finish();
            }
        });

        forgetPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                // The dialog goes through the framework FragmentManager rather than the support
                // manager that holds the visitor screens, under the tag "tokenDialog".
                new ForgetPasswordDialogFragment(mContext).show(fm, "tokenDialog");
            }
        });
        rememberMeImageViewRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rememberMeOnClickEvent();
            }
        });
    }

    /**
     * Flips the flag and shows the matching checkbox image; because the flag starts true, the
     * first tap shows the empty box and sets it to false.
     */
    private void rememberMeOnClickEvent() {
        if (!mRememberMeBooleanFlag) {
            rememberMeImageView.setImageDrawable(null);
            rememberMeImageView.setImageDrawable(getResources().getDrawable(R.mipmap.right_yellow_checkbox));
            mRememberMeBooleanFlag = true;
        } else {
            rememberMeImageView.setImageDrawable(null);
            rememberMeImageView.setImageDrawable(getResources().getDrawable(R.mipmap.right_empty_checkbox));
            mRememberMeBooleanFlag = false;
        }
    }

    private void mSkipRegistrationButtonOnClickEvent() {
        // Blocks repeat taps that would stack more replace transactions; onFragmentDestroy makes
        // the button clickable again.
        mSkipRegistrationButton.setClickable(false);
        Utils.removeMapFragment(this, (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.businessCouponsMap));
        VisitorsCouponsFragment visitorsCouponsFragment = new VisitorsCouponsFragment(mContext);
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.login_replce_fragment, visitorsCouponsFragment, "VisitorsLoginTag").
                addToBackStack(null).commit();
    }

    @Override
    public void onFragmentDestroy() {
        mSkipRegistrationButton.setClickable(true);
    }

    /**
     * Both checks always run, so both fields show their errors together, and setError(null) clears
     * an error left from an earlier try. For example, a bad email with a valid password marks only
     * the email field and makes no service call.
     */
    private void login() {
        boolean flag = true;
        if (!Validations.isValidEmail(mLoginEditText.getText().toString().trim())) {
            flag = false;
            mLoginEditText.setError(getString(R.string.error_invalid_email));
        } else {
            mLoginEditText.setError(null);
        }
        if (!Validations.isValidPassword(mPasswordEditText.getText().toString().trim())) {
            flag = false;
            mPasswordEditText.setError(getString(R.string.error_invalid_password));
        } else {
            mPasswordEditText.setError(null);
        }
        if (flag) {
            // Offline, only a toast appears and the fields keep their text for another try.
            if (ConnectionManager.checkInternetConnection(mContext))
                LoginService.callLoginService(mLoginEditText.getText().toString().trim(), mPasswordEditText.getText().toString().trim(), LoginActivity.this, LoginActivity.this);
            else
                Toast.makeText(mContext, "No internet connection available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The first visible match in this order wins. A visible branch-coupons screen is answered by
     * pushing a new coupon list, not by popping the stack. A visible details screen handles back
     * itself. Customer review goes through Utils. With none visible, finishAffinity closes this
     * activity and those below it in the task.
     */
    @Override
    public void onBackPressed() {
        Fragment visitorsLoginTagged = getSupportFragmentManager().findFragmentByTag("VisitorsLoginTag");
        Fragment visitorsBranchCouponsTagged = getSupportFragmentManager().findFragmentByTag("VisitorsBranchCouponsFragmentLoginActivity");
        Fragment visitorsBranchCouponsDetailsTagged = getSupportFragmentManager().findFragmentByTag("VisitorsBranchCouponsDetailsFragmentLoginActivity");
        Fragment customerReviewTagged = getSupportFragmentManager().findFragmentByTag("CustomerReviewFragment");
        if (visitorsBranchCouponsTagged != null && visitorsBranchCouponsTagged instanceof VisitorsBranchCouponsFragment && visitorsBranchCouponsTagged.isVisible()) {
            VisitorsCouponsFragment visitorsCouponsFragment = new VisitorsCouponsFragment(mContext);
            getSupportFragmentManager().
                    beginTransaction().
                    replace(R.id.login_replce_fragment, visitorsCouponsFragment, "VisitorsLoginTag").
                    addToBackStack(null).commit();
        } else if (visitorsBranchCouponsDetailsTagged != null && visitorsBranchCouponsDetailsTagged instanceof VisitorsBranchCouponsDetailsFragment && visitorsBranchCouponsDetailsTagged.isVisible()) {
            ((VisitorsBranchCouponsDetailsFragment) visitorsBranchCouponsDetailsTagged).backArrowOnClickEvents();
        } else if (visitorsLoginTagged != null && visitorsLoginTagged instanceof VisitorsCouponsFragment && visitorsLoginTagged.isVisible()) {
            // Starting a new instance of this screen and finishing this one drops every fragment
            // and back-stack entry, which returns the user to the bare login form.
            startActivity(new Intent(LoginActivity.this, LoginActivity.class));
            finish();
        } else if (customerReviewTagged != null && customerReviewTagged instanceof CustomerReviewFragment && customerReviewTagged.isVisible()) {
            Utils.backArrowOnClickEvent(this, customerReviewTagged);
        } else {
            finishAffinity();
        }
    }
}
