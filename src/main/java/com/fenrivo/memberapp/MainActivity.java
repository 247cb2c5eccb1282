/*
 * Hosts the Flutter UI, connects it to native handlers over three method channels, and forwards
 * data from notification taps to Dart. A tap intent, whether it arrives at launch or while the app
 * is running, has its "fcm_"-prefixed string extras copied into a map. That map is kept in
 * pendingNotification and sent at once if an engine exists; a successful send clears it.
 * configureFlutterEngine sends any map still pending once the channels are registered, which
 * covers taps handled before an engine was available. onDestroy closes the text recognizer.
 */
package com.fenrivo.memberapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;

import kotlin.text.StringsKt;

import unnamed.CallDirectoryHandler;
import unnamed.NotificationChannelHandler;
import unnamed.TextRecognizerHandler;

public final class MainActivity extends FlutterFragmentActivity {
    public final String callDirectoryChannel = "com.fenrivo.memberapp/call_directory";
    public TextRecognizerHandler textRecognizerHandler;

    public final String notificationChannel = "flutter_notification_channel";
    public final String notificationHandlerChannel = "com.fenrivo.memberapp/notification_handler";
    public LinkedHashMap pendingNotification = null;

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        this.textRecognizerHandler = new TextRecognizerHandler(this, flutterEngine);

        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.callDirectoryChannel).setMethodCallHandler(new CallDirectoryHandler(this, 28));
        // The same handler class serves both notification channels; the two instances are told
        // apart only by their second argument.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.notificationChannel).setMethodCallHandler(new NotificationChannelHandler(this, 0));
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.notificationHandlerChannel).setMethodCallHandler(new NotificationChannelHandler(this, 1));

        // Data is still pending here only if an earlier send found no engine or threw before it
        // could clear the field.
        LinkedHashMap pendingData = this.pendingNotification;
        if (pendingData != null) {
            Log.d("MainActivity", "📤 Sending pending notification data to Flutter");
            this.sendNotificationToFlutter(pendingData);
        }
    }

    public final void handleNotificationIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra("from_notification", false)) {
            Log.d("MainActivity", "🎯 Handling notification intent");

            // Extract notification data
            LinkedHashMap notificationData = new LinkedHashMap();
            Bundle extras = intent.getExtras();

            if (extras != null) {
                for(String key : extras.keySet()) {
                    // Only keys starting with "fcm_" are kept, matched case-sensitively because
                    // ignoreCase is false. substring(4) strips that four-character prefix, so
                    // "fcm_type" becomes "type".
                    if (StringsKt.startsWith(key, "fcm_", false)) {
                        // Bundle.getString gives null for values that are not strings, so those
                        // extras are dropped.
                        String value = extras.getString(key);
                        if (value != null) {
                            notificationData.put(key.substring(4), value);
                        }
                    }
                }

                // An intent with the flag but no matching extras sends nothing and leaves any
                // earlier pending map in place.
                if (!notificationData.isEmpty()) {
                    Log.d("MainActivity", "📦 Notification data: " + notificationData);

                    // Store the data temporarily
                    this.pendingNotification = notificationData;

                    // Try to send to Flutter immediately if engine is ready
                    this.sendNotificationToFlutter(notificationData);
                }

            }
        }
    }

   /**
     * Send notification data to Flutter
     */
    public final void sendNotificationToFlutter(LinkedHashMap data) {
        try {
            FlutterEngine flutterEngine = this.getFlutterEngine();
            if (flutterEngine != null) {
                // A new channel object with the same name reaches the same Dart listener that
                // configureFlutterEngine registered on notificationHandlerChannel.
                MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.notificationHandlerChannel);
                channel.invokeMethod("onNotificationTapped", data);
                Log.d("MainActivity", "✅ Notification data sent to Flutter");
                // Cleared only after invokeMethod returns, so if it throws, the data stays pending
                // for the next configureFlutterEngine.
                this.pendingNotification = null;
            } else {
                Log.d("MainActivity", "⏳ Flutter engine not ready, data will be sent when ready");
            }
        } catch (Exception e) {
            Log.e("MainActivity", "❌ Error sending notification data to Flutter: " + e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handleNotificationIntent(this.getIntent());
    }

    // Handle new intents (when notification is tapped while app is running)
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the tapped intent instead of the one that
        // launched the activity.
        this.setIntent(intent);
        this.handleNotificationIntent(intent);
    }


    @Override
    public final void onDestroy() {
        TextRecognizerHandler handler = this.textRecognizerHandler;
        if (handler != null) {
            handler.recognizer.close();
        }
        // Nulling the field stops a later onDestroy from closing the same recognizer again through
        // it.
        this.textRecognizerHandler = null;
        super.onDestroy();
    }
}
