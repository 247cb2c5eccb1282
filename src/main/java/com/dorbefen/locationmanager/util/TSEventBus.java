/*
 * An in-process publish/subscribe registry that keys listeners first by event name and then by a
 * random UUID string returned from on. That id is later passed to off to remove a single listener.
 * All access to the nested maps is guarded by one lock object. emit copies the listeners under
 * that lock and calls them after releasing it, on the emitting thread, so a listener may register
 * or unregister during dispatch without deadlock or concurrent modification.
 */
package com.dorbefen.locationmanager.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Lightweight in-app event bus with a minimal pub/sub mechanism.
 *
 * <p>This is intentionally tiny and synchronous; if you need async dispatch, post onto your own
 * Handler/Executor in your {@link Listener} implementation.</p>
 */
public final class TSEventBus {

    public static final String EVENT_LOCATION_UPDATE = "locationUpdate";
    public static final String EVENT_SINGLE_LOCATION = "singleLocation";

    /**
     * Receives events emitted on the bus.
     */
    public interface Listener {
        void onEvent(Object data);
    }

    public static TSEventBus get() {
        return INSTANCE;
    }

    /**
     * Lowercasing with Locale.US keeps the name stable whatever the device locale. For example,
     * ("Fetch", 3) gives "TSLocationRequest:fetch:3", and a null action gives
     * "TSLocationRequest::3".
     */
    public static String buildLocationRequestEventName(String action, int requestCode) {
        String safeAction = (action == null) ? "" : action;
        return "TSLocationRequest:" + safeAction.toLowerCase(Locale.US) + ":" + requestCode;
    }

    public static final TSEventBus INSTANCE = new TSEventBus();

    public final Map<String, Map<String, Listener>> listenersByEvent = new HashMap<>();
    public final Object lock = new Object();

    private TSEventBus() {}

    public String on(String eventName, Listener listener) {
        // Invalid input registers nothing and returns "", which off ignores because it rejects
        // empty ids.
        if (eventName == null || eventName.isEmpty() || listener == null) return "";
        String id = UUID.randomUUID().toString();
        synchronized (lock) {
            Map<String, Listener> map = listenersByEvent.get(eventName);
            if (map == null) {
                map = new HashMap<>();
                listenersByEvent.put(eventName, map);
            }
            map.put(id, listener);
        }
        return id;
    }

    public void off(String eventName, String id) {
        if (eventName == null || eventName.isEmpty() || id == null || id.isEmpty()) return;
        synchronized (lock) {
            Map<String, Listener> map = listenersByEvent.get(eventName);
            if (map == null) return;
            map.remove(id);
            // Dropping the event key once its last listener is gone keeps listenersByEvent from
            // holding empty maps.
            if (map.isEmpty()) listenersByEvent.remove(eventName);
        }
    }

    public void offAll(String eventName) {
        if (eventName == null || eventName.isEmpty()) return;
        synchronized (lock) {
            listenersByEvent.remove(eventName);
        }
    }

    public void offAll() {
        synchronized (lock) {
            listenersByEvent.clear();
        }
    }

    /**
     * Emit an event to all registered listeners.
     *
     * <p>Exceptions thrown by listeners are swallowed.</p>
     */
    public void emit(String eventName, Object data) {
        if (eventName == null || eventName.isEmpty()) return;

        List<Listener> listeners;
        synchronized (lock) {
            Map<String, Listener> map = listenersByEvent.get(eventName);
            if (map == null || map.isEmpty()) return;
            // The snapshot means listeners added or removed during dispatch do not affect this
            // emit. Values come from a HashMap, so the call order is not the order of
            // registration.
            listeners = new ArrayList<>(map.values());
        }

        int len = listeners.size();
        for (int i = 0; i < len; i++) {
            Listener l = listeners.get(i);
            try {
                // A listener that throws does not stop the others in the snapshot from being
                // called.
                l.onEvent(data);
            } catch (Throwable ignored) {
                // listener failures are ignored
            }
        }
    }
}
