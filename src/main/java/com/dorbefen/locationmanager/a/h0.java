package com.dorbefen.locationmanager.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A receiver base of the SDK whose work can be run later with the broadcast it got. */
public abstract class h0 extends BroadcastReceiver {
    public static final class b {
        private b() {
        }

        /** Runs the receiver's work for the broadcast. */
        public static void a(h0 receiver, Context context, Intent intent) {
            receiver.onReceive(context, intent);
        }
    }
}
