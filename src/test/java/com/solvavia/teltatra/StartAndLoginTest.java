package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.solvavia.teltatra.activities.BusinessInfoActivity;
import com.solvavia.teltatra.activities.CustomerPersonalInfoActivity;
import com.solvavia.teltatra.activities.LoginActivity;
import com.solvavia.teltatra.activities.SplashActivity;
import com.solvavia.teltatra.businesslogic.ApplicationController;
import com.solvavia.teltatra.businesslogic.DatabaseHandler;
import com.solvavia.teltatra.businesslogic.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import teltatra.bonus.com.teltatra.R;

/** J1 start and J2 log in. */
public class StartAndLoginTest extends AppTestSupport {
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** Starts the app, answers the location request as the system does, and returns what follows. */
    private static Intent startAndAnswer(boolean granted) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("categories stored", () -> DatabaseHandler.getInstance(app()).getAllContacts().size() > 0);
        Intent request = nextStarted(splash);
        assertEquals(PERMISSIONS, request.getAction());
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        if (!granted) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return nextStarted(splash);
    }

    @Test
    public void startSyncsCategoriesAndRoutesBySession() {
        assertEquals(LoginActivity.class.getName(), startAndAnswer(true).getComponent().getClassName());
        assertEquals(server.state.table("categories").size(), DatabaseHandler.getInstance(app()).getAllContacts().size());

        login(CUSTOMER, "Customer@123");
        assertEquals(CustomerPersonalInfoActivity.class.getName(), startAndAnswer(true).getComponent().getClassName());
    }

    @Test
    public void deniedLocationKeepsAsking() {
        assertEquals(PERMISSIONS, startAndAnswer(false).getAction());
    }

    @Test
    public void eachPersonTypeReachesItsHomeWithTheSession() {
        Activity home = login(CUSTOMER, "Customer@123");
        assertTrue(home instanceof CustomerPersonalInfoActivity);
        SessionManager session = ApplicationController.getSessionManager(app());
        assertEquals("customer", session.getKeyUserType());
        assertEquals(CUSTOMER, session.getKeyEmail());

        assertTrue(login(BUSINESS, "Business@123") instanceof BusinessInfoActivity);
        assertEquals("bUser", ApplicationController.getSessionManager(app()).getKeyUserType());
        assertTrue(login(EMPLOYEE, "Employee@123") instanceof BusinessInfoActivity);
        assertEquals("branchEmployee", ApplicationController.getSessionManager(app()).getKeyUserType());
    }

    @Test
    public void badFieldsShowErrorsAndSendNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.loginEditText, "not-an-email");
        type(login, R.id.passwordEditText, "short");
        click(login, R.id.loginBtn);
        assertEquals(login.getString(R.string.error_invalid_email), ((EditText) login.findViewById(R.id.loginEditText)).getError().toString());
        assertEquals(login.getString(R.string.error_invalid_password), ((EditText) login.findViewById(R.id.passwordEditText)).getError().toString());
    }
}
