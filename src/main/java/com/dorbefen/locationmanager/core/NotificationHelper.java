package com.dorbefen.locationmanager.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.config.state.NotificationState;

/** The SDK's foreground notification, from the app.notification config. */
public final class NotificationHelper {
    private NotificationHelper() {
    }

    public static Notification buildNotification(Context context) {
        NotificationState config = TSConfig.getInstance(context).app().notification;
        String channelId = config.channelId.isEmpty() ? context.getPackageName() + ".location" : config.channelId;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        NotificationChannel channel = new NotificationChannel(channelId, config.channelName, Math.max(1, config.importance));
        if (!config.channelDescription.isEmpty()) channel.setDescription(config.channelDescription);
        manager.createNotificationChannel(channel);
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_menu_mylocation;
        return new Notification.Builder(context, channelId)
                .setContentTitle(config.title.isEmpty() ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : config.title)
                .setContentText(config.text)
                .setSmallIcon(icon)
                .setOngoing(config.sticky)
                .build();
    }
}
