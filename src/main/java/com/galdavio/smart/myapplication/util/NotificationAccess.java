/*
 * Sends the user to the system settings page when the app's notifications are switched off, and
 * does nothing when they are on.
 */
package com.galdavio.smart.myapplication.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NotificationAccess {

    /**
     * When the app's notifications are off, opens the app's notification settings (before Android
     * 8, its app details) so the user can turn them on.
     */
    public static void initNotification(Context context) {
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return;
        }
        Intent intent;
        // ACTION_APP_NOTIFICATION_SETTINGS exists from API 26, so older systems get the app
        // details page, which is reached through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        // Required when context is not an Activity, such as the Application; without it
        // startActivity throws there.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
