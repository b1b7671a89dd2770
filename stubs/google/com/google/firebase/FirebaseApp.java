// Stand-in for Firebase: the default app, which exists from the start.
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();
    private Context applicationContext;

    private FirebaseApp() {
    }

    public static List<FirebaseApp> getApps(Context context) {
        DEFAULT.applicationContext = context.getApplicationContext();
        return Collections.singletonList(DEFAULT);
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    /** The app context handed to getApps, or null before any call. */
    public Context getApplicationContext() {
        return applicationContext;
    }
}
