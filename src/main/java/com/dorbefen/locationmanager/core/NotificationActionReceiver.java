/*
 * Turns taps on the foreground notification's action buttons into notificationaction events:
 * pendingIntent builds the broadcast each button fires, carrying the action name, and onReceive
 * reads that name back and emits it.
 */
package com.dorbefen.locationmanager.core;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorbefen.locationmanager.event.EventManager;

/** A tap on one of the SDK notification's app.notification.actions: a notificationaction event with its name. */
public class NotificationActionReceiver extends BroadcastReceiver {
    private static final String EXTRA_ACTION = "action";

    static PendingIntent pendingIntent(Context context, String action) {
        Intent intent = new Intent(context, NotificationActionReceiver.class).putExtra(EXTRA_ACTION, action);
        // The action's hashCode is the request code, so each action gets its own PendingIntent
        // even though the intents differ only in their extras.
        return PendingIntent.getBroadcast(context, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EventManager.getInstance(context).emit("notificationaction", intent.getStringExtra(EXTRA_ACTION));
    }
}
