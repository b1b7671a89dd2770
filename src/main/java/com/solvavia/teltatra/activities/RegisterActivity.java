/*
 * Runs the registration flow in the frame container, starting from a UserTypeFragment, and turns
 * the back key into steps through that flow. It does this by checking which tagged fragment is
 * visible. Back from a register form rebuilds the user-type screen, and back from the user-type
 * screen starts a new LoginActivity. The visitor coupon screens step back toward the customer
 * register form. onFragmentDestroy is required by the visitor coupon interface but does nothing
 * here, so no button here is locked while a visitor screen is open.
 */
package com.solvavia.teltatra.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import teltatra.bonus.com.teltatra.R;

import com.solvavia.teltatra.Utility.Utils;
import com.solvavia.teltatra.customermodule.fragments.CustomerReviewFragment;
import com.solvavia.teltatra.loginclasses.fragments.VisitorsBranchCouponsDetailsFragment;
import com.solvavia.teltatra.loginclasses.fragments.VisitorsBranchCouponsFragment;
import com.solvavia.teltatra.loginclasses.fragments.VisitorsCouponsFragment;
import com.solvavia.teltatra.register.fragment.BusinessRegisterFragment;
import com.solvavia.teltatra.register.fragment.CustomerRegisterFragment;
import com.solvavia.teltatra.register.fragment.UserTypeFragment;

public class RegisterActivity extends AppCompatActivity implements VisitorsCouponsFragment.IVisitorCouponFragmentDestroy {

    private Context mContext;
    /**
     * Holds the latest user-type screen; each call to setUpDefaultFragments replaces it with a new
     * instance.
     */
    private UserTypeFragment userTypeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every creation opens its first screen below, so the screens of an earlier instance are
        // not restored: they are replaced at once, and most can only be built from what their
        // caller hands them.
        super.onCreate(null);
        setContentView(R.layout.activity_register);
        mContext = this;
        setUpDefaultFragments();
    }

    /**
     * The replace is not added to the back stack, so the user-type screen serves as the base
     * screen and is rebuilt from scratch each time. Its tag "userTypeFragmentTag" is what
     * onBackPressed checks.
     */
    private void setUpDefaultFragments() {
        userTypeFragment = new UserTypeFragment(this);
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.frame, userTypeFragment, "userTypeFragmentTag").commit();
    }

    @Override
    public void onBackPressed() {
        // No branch falls back to super.onBackPressed, so when none of these tagged fragments is
        // visible the back key does nothing.
        Fragment userTypeTagged = getSupportFragmentManager().findFragmentByTag("userTypeFragmentTag");
        Fragment customerRegisterTagged = getSupportFragmentManager().findFragmentByTag("customerRegisterFragmentTag");
        Fragment businessRegisterTagged = getSupportFragmentManager().findFragmentByTag("businessRegisterFragmentTag");
        Fragment visitorsCustomerTagged = getSupportFragmentManager().findFragmentByTag("VisitorsCustomerTag");
        Fragment visitorsBranchCouponsTagged = getSupportFragmentManager().findFragmentByTag("VisitorsBranchCouponsFragmentRegisterActivity");
        Fragment visitorsBranchCouponsDetailsTagged = getSupportFragmentManager().findFragmentByTag("VisitorsBranchCouponsDetailsFragmentRegisterActivity");
        Fragment customerReviewTagged = getSupportFragmentManager().findFragmentByTag("CustomerReviewFragment");
        if ((customerRegisterTagged != null && customerRegisterTagged instanceof CustomerRegisterFragment && customerRegisterTagged.isVisible()) ||
                (businessRegisterTagged != null && businessRegisterTagged instanceof BusinessRegisterFragment && businessRegisterTagged.isVisible())) {
            setUpDefaultFragments();
        } else if (userTypeTagged != null && userTypeTagged instanceof UserTypeFragment && userTypeTagged.isVisible()) {
            // LoginActivity finished itself when it opened this screen, so leaving the flow has to
            // start it again.
            startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
            finish();
        } else if (visitorsCustomerTagged != null && visitorsCustomerTagged instanceof VisitorsCouponsFragment && visitorsCustomerTagged.isVisible()) {
            // The visitor coupon list here uses the tag "VisitorsCustomerTag", not LoginActivity's
            // "VisitorsLoginTag", and back from it rebuilds the customer register form.
            CustomerRegisterFragment customerRegisterFragment = new CustomerRegisterFragment(this);
            getSupportFragmentManager().
                    beginTransaction().
                    replace(R.id.frame, customerRegisterFragment, "customerRegisterFragmentTag").
                    addToBackStack(null).commit();
        } else if (visitorsBranchCouponsTagged != null && visitorsBranchCouponsTagged instanceof VisitorsBranchCouponsFragment && visitorsBranchCouponsTagged.isVisible()) {
            // The branch-coupon tags end in "RegisterActivity", so only screens opened from this
            // activity match these branches.
            VisitorsCouponsFragment visitorsCouponsFragment = new VisitorsCouponsFragment(mContext);
            getSupportFragmentManager().
                    beginTransaction().
                    replace(R.id.frame, visitorsCouponsFragment, "VisitorsCustomerTag").
                    addToBackStack(null).commit();
        } else if (visitorsBranchCouponsDetailsTagged != null && visitorsBranchCouponsDetailsTagged instanceof VisitorsBranchCouponsDetailsFragment && visitorsBranchCouponsDetailsTagged.isVisible()) {
            ((VisitorsBranchCouponsDetailsFragment) visitorsBranchCouponsDetailsTagged).backArrowOnClickEvents();
        } else if (customerReviewTagged != null && customerReviewTagged instanceof CustomerReviewFragment && customerReviewTagged.isVisible()) {
            Utils.backArrowOnClickEvent(this, customerReviewTagged);
        }
    }

    @Override
    public void onFragmentDestroy() {

    }
}
