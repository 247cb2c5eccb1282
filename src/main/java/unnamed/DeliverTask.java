package unnamed;

import com.dorbefen.locationmanager.event.EventManager;

/** A deferred event delivery; kind 25 hands the value to a listener list on the main thread. */
public final class DeliverTask implements Runnable {
    public final EventManager manager;
    public final EventManager.ListenerList<EventManager.EventListener<?>> listeners;
    public final Object value;
    public final int kind;

    public DeliverTask(EventManager manager, EventManager.ListenerList<EventManager.EventListener<?>> listeners, Object value, int kind) {
        this.manager = manager;
        this.listeners = listeners;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 25) throw new IllegalStateException("DeliverTask kind " + kind);
        manager.deliverTo(listeners, value);
    }
}
