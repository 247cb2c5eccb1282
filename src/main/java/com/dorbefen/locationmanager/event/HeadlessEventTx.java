package com.dorbefen.locationmanager.event;

import org.greenrobot.eventbus.EventBus;

/** Hands headless events to their subscribers (the app's headless task) over EventBus. */
public final class HeadlessEventTx {
    private HeadlessEventTx() {
    }

    public static void fire(HeadlessEvent event) {
        EventBus.getDefault().post(event);
    }
}
