/*
 * Takes one snapshot of the device position, at construction. GPS is asked first, then network,
 * and later calls only read the stored result, so a newer position needs a new instance.
 * showSettingsAlert lets the caller send the user to the location settings when no provider is on.
 */
package com.solvavia.teltatra.Utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import teltatra.bonus.com.teltatra.R;

/**
 * The device's last known position from the enabled location providers. When no position is
 * known the coordinates are 0.0/0.0.
 */
public class GPSTracker {

    private final Context mContext;
    /**
     * True when either provider is enabled, even if neither had a stored position.
     */
    private boolean canGetLocation;
    private Location location;

    public GPSTracker(Context context) {
        mContext = context;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            // GPS comes first, so its position wins. Network is read only while nothing is held:
            // GPS enabled with no stored position falls back to network's last known one.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // Each provider has its own try, so a failure on GPS, such as a missing
                // permission, still lets network be tried.
                try {
                    if (lm.isProviderEnabled(provider)) {
                        canGetLocation = true;
                        if (location == null) {
                            location = lm.getLastKnownLocation(provider);
                        }
                    }
                } catch (RuntimeException e) {
                    // no permission or no such provider
                }
            }
        }
        // Keeps getLatitude and getLongitude from ever meeting null.
        if (location == null) {
            location = new Location("");
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public Location getLocation() {
        return location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public void showSettingsAlert(int messageId) {
        new AlertDialog.Builder(mContext).setTitle(R.string.location_service).setMessage(messageId)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }
}
