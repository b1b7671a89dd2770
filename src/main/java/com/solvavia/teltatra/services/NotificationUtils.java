package com.solvavia.teltatra.services;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    /** Removes all of the app's notifications from the notification area. */
    public static void clearNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }
}
