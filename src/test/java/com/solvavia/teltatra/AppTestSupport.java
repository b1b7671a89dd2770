package com.solvavia.teltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvavia.teltatra.activities.LoginActivity;
import com.solvavia.teltatra.activities.SplashActivity;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;
import stubserver.StubServer;
import teltatra.bonus.com.teltatra.R;

/** The shared setup of the tests: a fresh stub server per test, the server setting, waiting, login. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    public static final String CUSTOMER = "customer@example.com";
    public static final String BUSINESS = "business@example.com";
    public static final String EMPLOYEE = "employee@example.com";

    protected StubServer server;
    /** The server's state, locked while a wait reads it, so that a request is seen whole or not at all. */
    private static Object serverState = new Object();

    @Before
    public void startServer() {
        server = StubServer.start(0);
        serverState = server.state;
        System.setProperty("teltatra.server", server.url());
        // the start asks for fine location before any home opens
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        System.clearProperty("teltatra.server");
        server.stop();
    }

    /** Runs the main looper until the condition holds; Volley answers from its own threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            synchronized (serverState) {
                if (condition.getAsBoolean()) {
                    return;
                }
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment a home shows in its container. */
    public static Fragment shown(FragmentActivity home, int containerId) {
        return home.getSupportFragmentManager().findFragmentById(containerId);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    public static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("view " + id, view);
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Presses the positive button of the latest dialog. */
    public static void confirm() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The next activity the given one started, after waiting for it. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in through the login screen and returns the home it opens. */
    public static Activity login(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.loginEditText, email);
        type(login, R.id.passwordEditText, password);
        click(login, R.id.loginBtn);
        return start(nextStarted(login));
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app (SplashActivity), answers its location request as the system does, and returns what it starts next. */
    public static Intent startApp(boolean granted) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash shows for three seconds before it asks for location.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent request = nextStarted(splash);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        if (!granted) {
            confirm();
        }
        return nextStarted(splash);
    }

    /** The bodies of the mails the server sent to an address, oldest first. */
    public List<String> mailsTo(String to) {
        List<String> bodies = new ArrayList<>();
        synchronized (server.state) {
            for (State.Mail m : server.state.outbox) {
                if (m.to().equalsIgnoreCase(to)) bodies.add(m.body());
            }
        }
        return bodies;
    }

    /** Opens the link in a mail, as its reader would, and returns the page. */
    public static String openLink(String mail) {
        Matcher link = Pattern.compile("http\\S+").matcher(mail);
        assertTrue("a link in " + mail, link.find());
        try (InputStream in = new URL(link.group()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the image picker and then the crop screen (Crop) the activity started, as the system would, with a small PNG. */
    public static void pickAndCrop(Activity activity) {
        try {
            java.io.File picked = new java.io.File(activity.getCacheDir(), "picked.png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
                android.graphics.Bitmap.createBitmap(30, 20, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
            Intent crop = nextStarted(activity);
            android.net.Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            java.nio.file.Files.copy(picked.toPath(), new java.io.File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output));
            idle();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The text (view id in each row; 0: the row itself, as the stand-in map's markers) of every row of a list, joined by "|". */
    public static String rows(android.view.ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rowViews(list)) {
            out.add(String.valueOf(((TextView) (id == 0 ? row : row.findViewById(id))).getText()));
        }
        return String.join("|", out);
    }

    /** Every row of a list as its adapter draws it, shown or not (the children of any other view group). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<View> rowViews(android.view.ViewGroup list) {
        List<View> out = new ArrayList<>();
        if (list instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView.Adapter a = ((android.support.v7.widget.RecyclerView) list).getAdapter();
            for (int i = 0; a != null && i < a.getItemCount(); i++) {
                android.support.v7.widget.RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(i));
                a.bindViewHolder(holder, i);
                out.add(holder.itemView);
            }
        } else if (list instanceof android.widget.AdapterView) {
            android.widget.Adapter a = ((android.widget.AdapterView<?>) list).getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) out.add(a.getView(i, null, list));
        } else {
            for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        }
        return out;
    }

    /** Waits for the row of a list (or the marker of the stand-in map) showing the text and taps it. */
    public static void tapRow(android.view.ViewGroup list, int id, String text) {
        int[] at = {-1};
        waitFor("a row showing " + text, () -> (at[0] = java.util.Arrays.asList(rows(list, id).split("\\|", -1)).indexOf(text)) >= 0);
        if (list instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) list;
            recycler.scrollToPosition(at[0]);
            waitFor("the row laid out", () -> recycler.findViewHolderForAdapterPosition(at[0]) != null);
            recycler.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
        } else if (list instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> rows = (android.widget.AdapterView<?>) list;
            rows.performItemClick(rows.getAdapter().getView(at[0], null, list), at[0], rows.getAdapter().getItemId(at[0]));
        } else {
            list.getChildAt(at[0]).performClick();
        }
        idle();
    }

    /** The message of the latest alert dialog shown. */
    public static String latestAlert() {
        return String.valueOf(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
