/*
 * Reports whether the active network is connected. The constructor keeps nothing, so the static
 * check is the whole use.
 */
package com.solvavia.teltatra.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionManager {

    public ConnectionManager(Context context) {
    }

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which is read as offline.
        return info != null && info.isConnected();
    }
}
