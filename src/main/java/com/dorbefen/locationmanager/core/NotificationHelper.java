/*
 * Builds the SDK's foreground notification from the app.notification config and posts or cancels
 * it under NOTIFICATION_ID. Each build first creates or updates the channel. show posts only while
 * tracking with foregroundService on.
 */
package com.dorbefen.locationmanager.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.config.state.NotificationState;

import java.util.Collections;

/** The SDK's foreground notification, from the app.notification config. */
public final class NotificationHelper {
    /** The id it is shown under, also the workers' foreground notification. */
    public static final int NOTIFICATION_ID = 9942585;

    private NotificationHelper() {
    }

    public static Notification buildNotification(Context context) {
        NotificationState config = TSConfig.getInstance(context).app().notification;
        // An empty channelId falls back to the package name plus ".location", e.g.
        // "com.example.app.location".
        String channelId = config.channelId.isEmpty() ? context.getPackageName() + ".location" : config.channelId;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Importance is raised to at least 1, so a configured 0 or a negative value still gives a
        // channel that can show the notification.
        NotificationChannel channel = new NotificationChannel(channelId, config.channelName, Math.max(1, config.importance));
        if (!config.channelDescription.isEmpty()) channel.setDescription(config.channelDescription);
        manager.createNotificationChannel(channel);
        // A notification needs a small icon, so an app without a declared icon gets a platform
        // location icon.
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_menu_mylocation;
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setContentTitle(config.title.isEmpty() ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : config.title)
                .setContentText(config.text)
                .setSmallIcon(icon)
                .setOngoing(config.sticky);
        // A null actions list adds no buttons. Each action name becomes a button whose tap
        // broadcasts that name.
        for (String action : config.actions == null ? Collections.<String>emptyList() : config.actions) {
            builder.addAction(new Notification.Action.Builder(null, action, NotificationActionReceiver.pendingIntent(context, action)).build());
        }
        return builder.build();
    }

    /** Shows the notification while tracking with app.foregroundService on; removes it otherwise. */
    public static void show(Context context, boolean tracking) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Reusing the same id replaces a notification already shown, so calling again picks up
        // config changes.
        if (tracking && TSConfig.getInstance(context).app().foregroundService) manager.notify(NOTIFICATION_ID, buildNotification(context));
        else manager.cancel(NOTIFICATION_ID);
    }
}
