package com.dorbefen.locationmanager.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A receiver base of the SDK whose work can be run later with the broadcast it got. */
public abstract class DeferredReceiver extends BroadcastReceiver {
    public static final class Work {
        private Work() {
        }

        /** Runs the receiver's work for the broadcast. */
        public static void run(DeferredReceiver receiver, Context context, Intent intent) {
            receiver.onReceive(context, intent);
        }
    }
}
