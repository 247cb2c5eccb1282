package com.dorbefen.locationmanager.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorbefen.locationmanager.lifecycle.LifecycleManager;
import com.dorbefen.locationmanager.logger.TSLog;
import com.dorbefen.locationmanager.scheduler.ScheduleEvent;
import com.dorbefen.locationmanager.service.FgsLaunchGate;
import com.dorbefen.locationmanager.util.TSEventBus;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

import unnamed.DeliverTask;
import unnamed.TaskRunnable;

/**
 * Routes named events (e.g. {@link LocationErrorEvent} and {@link LocationEvent}) to registered listeners
 * or to the headless path, buffering them while delivery is not possible.
 */
public final class EventManager {

    /** Standard prefix for all {@code EventManager} debug log lines. */
    public static final String LOG_PREFIX = "   🛜";

    // =========================================================================================
    //  Static State
    // =========================================================================================
    public static volatile EventManager        instance;
    public static volatile boolean             debugEnabled = false;
    /**
     * Upper bound on events dispatched per drainBuffer() pass, which keeps the main looper free
     * between passes. With 60 buffered events the drain runs three passes of 25, 25 and 10.
     */
    public static final int BATCH_SIZE = 25;

    // =========================================================================================
    //  Shared Dependencies
    // =========================================================================================
    public final Context appContext;

    // =========================================================================================
    //  Configuration / Static State
    // =========================================================================================
    public volatile boolean headlessConfirmed = false;

    // =========================================================================================
    //  Buffer / Ready Epoch
    // =========================================================================================

    // headlessEpoch is incremented each time headless mode is exited; ready() records the current
    // headlessEpoch in clientReadyEpoch. Delivery to the client requires both to match.
    public final AtomicInteger clientReadyEpoch = new AtomicInteger(-1);
    /**
     * headlessEpoch starts at 0 while clientReadyEpoch starts at -1, so client delivery stays
     * closed until ready() runs. After one headless exit, headlessEpoch is 1 and a
     * clientReadyEpoch of 0 is stale until ready() is called again.
     */
    public final AtomicInteger headlessEpoch = new AtomicInteger(0);


    // =========================================================================================
    //  FGS Launch Gate
    //
    //  While the service launch gate is closed, buffer all live deliveries so events emitted
    //  during the gate window are not dropped.
    //
    //    gatePaused            — updated by the EventBus pause / resume callbacks
    //    FgsLaunchGate         — checked in emit() to recover from a missed resume signal
    //
    //  EVENT_DELIVERY_RESUME clears gatePaused and schedules a drain of the buffer.
    //  The two subscription fields hold the ids returned by the EventBus.
    // =========================================================================================
    public volatile boolean gatePaused = false;
    /**
     * An empty string means "not subscribed yet", and subscribeToBus() keeps retrying while either
     * id is empty.
     */
    public volatile String pauseSubscription  = "";
    public volatile String resumeSubscription = "";

    // =========================================================================================
    //  Event Buffer
    // =========================================================================================
    public final ArrayDeque<PendingEvent> buffer = new ArrayDeque<>();
    /**
     * Holds entries for persisted names only. Each one is the same PendingEvent object that sits
     * in buffer, so both structures must be changed together under the buffer lock.
     */
    public final Map<String, PendingEvent> pendingByName = new HashMap<>();

    /**
     * Event names that require only ONE pending/buffered instance at a time.
     * When the same name is enqueued again, the existing entry has its value updated
     * in place (latest values win) rather than a duplicate being appended.
     */
    public static final Set<String> persistedEventNames = new HashSet<String>() {{
        add("providerchange");
        add("enabledchange");
        add("authorization");
        add("connectivitychange");
    }};

    // =========================================================================================
    //  Listener Registry
    // =========================================================================================
    public final ConcurrentHashMap<String, ListenerList<EventListener<?>>> listeners = new ConcurrentHashMap<>();
    /**
     * Keyed by reference, so two distinct listeners that are equal() are tracked separately. There
     * is one entry per listener object, not one per event name.
     */
    public final Map<EventListener<?>, Boolean> listenerRegistrations = Collections.synchronizedMap(new IdentityHashMap<>());

    // =========================================================================================
    //  Buffer Drain
    // =========================================================================================
    public final Handler mainHandler              = new Handler(Looper.getMainLooper());
    public final AtomicBoolean drainScheduled     = new AtomicBoolean(false);
    /**
     * A single shared instance, so reset() can cancel its pending posts with removeCallbacks().
     * Posts made by scheduleDrain() are different objects.
     */
    public final Runnable drainRunnable = new Runnable() {
        @Override public void run() { drainBuffer(); }
    };
    /** Kept so resetInstance() can remove it from LifecycleManager. */
    public final LifecycleManager.HeadlessListener headlessListener = this::onHeadlessChange;


    // =========================================================================================
    //  Lifecycle / Init
    // =========================================================================================
    public EventManager(Context context) {
        // The long-lived singleton keeps the application context rather than an Activity or
        // Service context.
        appContext = context.getApplicationContext();
        // Subscribe before reading the gate state, so a pause or resume signal sent after the
        // snapshot is still received.
        subscribeToBus();
        gatePaused = FgsLaunchGate.isServiceLaunchGateClosed();

        // Wire to LifecycleManager — bootstrap from current state, then receive transitions
        LifecycleManager lm = LifecycleManager.getInstance(appContext);
        // Seed from the current state first, then take transitions from the callback.
        headlessConfirmed = lm.isHeadlessConfirmed();
        lm.onHeadlessChange(headlessListener);
    }

    /**
     * Synchronized so that concurrent first calls build a single instance.
     */
    public static synchronized EventManager initInstance(Context context) {
        if (instance == null) {
            instance = new EventManager(context.getApplicationContext());
        }
        return instance;
    }

    // =========================================================================================
    //  Inner Class: ListenerList
    // =========================================================================================
    /**
     * Copy-on-write immutable list.
     * <p>
     * Mutations (add/remove/clear) are synchronized and publish a fresh immutable
     * {@link Collections#unmodifiableList} via a volatile field. Iteration always sees a
     * consistent snapshot without locking.
     */
    public static final class ListenerList<T> {
        /**
         * Volatile so unlocked readers see the most recently published list.
         */
        public volatile List<T> listeners = Collections.emptyList();

        public synchronized void clear() {
            this.listeners = Collections.emptyList();
        }

        public boolean isEmpty() { return this.listeners.isEmpty(); }

        public synchronized void add(T listener) {
            ArrayList<T> copy = new ArrayList<>(this.listeners);
            copy.add(listener);
            this.listeners = Collections.unmodifiableList(copy);
        }

        public synchronized void remove(T listener) {
            if (this.listeners.isEmpty()) {
                return;
            }
            ArrayList<T> copy = new ArrayList<>(this.listeners);
            // List.remove(Object) drops only the first equals() match. A listener added twice
            // stays attached once after one removal.
            copy.remove(listener);
            this.listeners = Collections.unmodifiableList(copy);
        }

        public List<T> getListeners() { return this.listeners; }
    }

    public interface EventListener<T> {
        void onEvent(T event) throws JSONException;
    }

    public static final class PendingEvent {
        public final String name;
        /**
         * Volatile because enqueue() may replace the value while the entry waits in the buffer,
         * and drainBuffer() reads it after leaving the lock.
         */
        public volatile Object value;
        public PendingEvent(String n, Object v) { name = n; value = v; }
    }

    public static void setDebug(boolean flag) {
        debugEnabled = flag;
    }

    // =========================================================================================
    //  Singleton
    // =========================================================================================
    public static EventManager getInstance(final Context context) {
        // Unsynchronized fast path on the volatile field. Creation goes through initInstance(),
        // which checks for null again under the class lock.
        if (instance == null) {
            instance = initInstance(context.getApplicationContext());
        }
        return instance;
    }

    // =========================================================================================
    //  Public API -- Listeners
    // =========================================================================================

    /**
     * Attach a listener to named event.
     */
    public <T> void addListener(final String name, final EventListener<T> listener) {
        // putIfAbsent followed by get makes concurrent first registrations for a name share one
        // list.
        listeners.putIfAbsent(name, new ListenerList<>());
        ListenerList<EventListener<?>> list = listeners.get(name);
        if (list != null) {
            list.add(listener);
        }
        listenerRegistrations.put(listener, true);
    }

    /**
     * Detach a listener from named event.
     */
    public <T> void removeListener(final String eventName,
                                   final EventListener<T> listener) {
        ListenerList<EventListener<?>> list = listeners.get(eventName);
        if (list != null) {
            list.remove(listener);
        }
        listenerRegistrations.remove(listener);
    }

    /** Remove all registrations for a single event name. */
    public void removeListeners(String eventName) {
        ListenerList<EventListener<?>> list = listeners.get(eventName);
        if (list != null && !list.isEmpty()) {
            for (EventListener<?> l : list.getListeners()) {
                listenerRegistrations.remove(l);
            }
            list.clear();
        }
    }

    /** Clear all listener registrations. */
    public void clearAll() {
        // Drops the lists themselves; a later addListener() creates a fresh one.
        listeners.clear();
        listenerRegistrations.clear();
    }

    /** @deprecated use {@link #removeListeners(String)} */
    @Deprecated
    public void clearListeners(String eventName) {
        removeListeners(eventName);
    }

    // =========================================================================================
    //  Public API -- Event Emission
    // =========================================================================================

    /**
     * Buffer-safe emitter for named events.
     * <ul>
     *   <li>Not ready/headless pending → enqueue</li>
     *   <li>Integer special case: {@code locationerror} with {@link LocationErrorEvent} payload → {@link LocationErrorEvent#errorCode}</li>
     * </ul>
     */
    public <T> void emit(final String eventName, T value) {
        // LocationErrorEvent case extract the "code" as the value.
        if ("locationerror".equals(eventName)) {
            if (value instanceof LocationErrorEvent) {
                // Listeners for "locationerror" receive an Integer error code, not the
                // LocationErrorEvent.
                value = (T) Integer.valueOf(((LocationErrorEvent) value).errorCode);
            }
        }

        // Repeated on every emit so that a subscription id left empty is retried. Once both ids
        // are set this returns without locking.
        subscribeToBus();

        // The event is enqueued rather than dispatched directly, so it goes out after older
        // buffered events and order is kept.
        if (recoverStalledGate()) {
            enqueue(eventName, value);
            scheduleDrain();
            return;
        }

        if (!canDeliver()) {
            log(LOG_PREFIX + " BUF " + describeState("buffer:" + eventName));
            enqueue(eventName, value);
            return;
        }

        // Older buffered events still await their drain: this one goes out after them.
        if (getBufferedCount() > 0) {
            enqueue(eventName, value);
            scheduleDrain();
            return;
        }

        // A live event for a persisted name supersedes any buffered copy. Removing that copy keeps
        // a later drain from delivering the older value after this newer one.
        if (persistedEventNames.contains(eventName)) {
            synchronized (buffer) {
                PendingEvent pending = pendingByName.remove(eventName);
                if (pending != null) {
                    // PendingEvent does not override equals(), so this removes by identity; it is
                    // a linear scan of the deque.
                    buffer.remove(pending);
                }
            }
        }

        dispatch(eventName, value);
    }

    /**
     * Convenience method for {@link LocationErrorEvent}
     * See: {@link #emit(String, Object)}
     */
    public <T> void emitLocationError(T error) {
        emit("locationerror", error);
    }
    /**
     * Convenience method for {@link LocationEvent}
     * See: {@link #emit(String, Object)}
     */
    public <T> void emitLocationSuccess(T location) {
        emit("location", location);
    }

    /**
     * Does nothing while headless is confirmed, and does nothing more than once per headless
     * epoch.
     */
    public void ready() {
        logState("ready:called");

        LifecycleManager lm = LifecycleManager.getInstance(appContext);
        if (lm.isHeadlessConfirmed()) {
            // Headless owns delivery in this state.
            logState("ready:ignored(headless)");
            return;
        }
        int headlessRunEpoch = headlessEpoch.get();
        // Already ready for this epoch, so no extra drain is scheduled.
        if (clientReadyEpoch.get() == headlessRunEpoch) {
            return;
        }

        clientReadyEpoch.set(headlessRunEpoch);
        logState("ready:set");
        scheduleDrain();
    }

    // =========================================================================================
    //  Buffered LifecycleManager listener
    // =========================================================================================

    /**
     * Receives headlessConfirmed changes from LifecycleManager.
     * Entering headless schedules a drain; exiting headless increments the headless epoch.
     * @param confirmed the new headlessConfirmed state.
     */
    public final void onHeadlessChange(boolean confirmed) {
        // The previous value is read before it is overwritten, so "exit" is detected only on a
        // true-to-false transition; false to false does nothing.
        boolean wasHeadlessConfirmed = headlessConfirmed;
        headlessConfirmed = confirmed;

        if (confirmed) {
            log(describeState("onHeadlessChange:enter"));
            scheduleDrain();
        } else if (wasHeadlessConfirmed) {
            log(describeState("onHeadlessChange:exit"));

            log(describeState("onHeadlessChange:exit(before++)"));

            // After this, canDeliver() returns false on the client path until ready() runs again.
            // Events emitted in between are buffered.
            headlessEpoch.incrementAndGet(); // clientReadyEpoch has gone stale.
            log(describeState("onHeadlessChange:exit(after++)"));
        }
    }

    // =========================================================================================
    //  Dispatch
    // =========================================================================================

    /**
     * Delivery for a drained / live event.  Routes to the headless or the listener path depending on
     * whether LifecycleManager reports headless as confirmed.
     */
    public final void dispatch(final String name, Object value) {
        // Reads LifecycleManager directly rather than the cached headlessConfirmed field.
        if (LifecycleManager.getInstance(appContext).isHeadlessConfirmed()) {
            // On the headless path, names that are not headless events are dropped, not buffered.
            if (HeadlessEvent.isHeadlessEvent(name)) {
                if ("schedule".equals(name)) {
                    if (value instanceof ScheduleEvent) {
                        value = ((ScheduleEvent)value).getState();
                    }
                }
                HeadlessEventTx.fire(new HeadlessEvent(appContext, name, value));
            }
        } else {
            deliverEvent(name, value);
        }
    }

    /**
     * Deliver the event to the provided listener list.
     */
    public final void deliverTo(ListenerList<EventListener<?>> listeners, Object value) {
        invokeListeners(listeners, value);
    }

    /**
     * Invoke the listeners with the provided value.
     */
    public final <T> void invokeListeners(ListenerList<EventListener<?>> listeners, T value) {
        // Iterates a snapshot, so listeners added or removed during delivery do not affect this
        // pass.
        for (EventListener<?> listener : listeners.getListeners()) {
            try {
                ((EventListener<T>) listener).onEvent(value);
            } catch (Throwable ex) {
                TSLog.e(TSLog.error("EventManager: listener threw exception"), ex);
            }
        }
    }

    // =========================================================================================
    //  Delivery (buffer-aware)
    // =========================================================================================

    /**
     * Main-thread delivery for live events.  This method does not buffer — it invokes listeners directly,
     * or posts them to the main thread when called from another thread.
     */
    public final <T> void deliverEvent(final String name, T value) {
        TSLog.logger.debug("  🛜 ⚡️ " + name);

        ListenerList<EventListener<?>> list = listeners.get(name);
        if (list == null || list.isEmpty()) {
            return;
        }
        // Listeners run on the main thread. Off the main thread this method returns before they
        // run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invokeListeners(list, value);
            return;
        }

        mainHandler.post(new DeliverTask(this, list, value, 25));
    }

    // =========================================================================================
    //  Buffer / Drain
    // =========================================================================================

    // Enqueue with deduplication for persisted event names.  When the name is in persistedEventNames and already present in the buffer, update its value
    // instead of appending a duplicate (latest values win).
    public final void enqueue(String name, Object value) {
        synchronized (buffer) {
            if (persistedEventNames.contains(name)) {
                // Updating in place keeps the entry's original position in the queue; only the
                // value changes.
                PendingEvent existing = pendingByName.get(name);
                if (existing != null) {
                    existing.value = value;
                    return;
                }
            }

            PendingEvent pending = new PendingEvent(name, value);
            buffer.addLast(pending);
            if (persistedEventNames.contains(name)) {
                pendingByName.put(name, pending);
            }
        }
    }

    /**
     * Drain exactly one batch of up to {@link #BATCH_SIZE} events,
     * then re-post to the main Looper if more events remain.
     * <p>
     * Dispatch is routed through {@link #dispatch} so the headless path is respected.
     */
    public final void drainBuffer() {
        // Clearing the flag lets tryStartDrain() start a new drain once delivery is allowed.
        if (!canDeliver()) {
            drainScheduled.set(false);
            return;
        }
        // Drains entered through scheduleDrain() or drainRunnable set the flag too, so
        // tryStartDrain() does not start a second drain alongside them.
        if (!drainScheduled.get()) {
            drainScheduled.set(true);
        }

        List<PendingEvent> batch = new ArrayList<>(BATCH_SIZE);
        int remaining;
        synchronized (buffer) {
            if (buffer.isEmpty()) {
                drainScheduled.set(false);
                return;
            }
            log(LOG_PREFIX + " DRAIN begin " + describeState("drainBegin"));
            for (int i = 0; i < BATCH_SIZE && !buffer.isEmpty(); i++) {
                PendingEvent p = buffer.removeFirst();
                // Unmapped under the lock, so a later enqueue of the same name appends a new entry
                // instead of updating one already taken for dispatch.
                if (persistedEventNames.contains(p.name)) {
                    pendingByName.remove(p.name);
                }
                batch.add(p);
            }
            remaining = buffer.size();
        }

        // Dispatch happens outside the lock, so listener code never runs while holding the buffer
        // lock.
        for (int i = 0; i < batch.size(); i++) {
            if (!canDeliver()) {
                // The undelivered rest goes back to the front of the buffer, in order, unless a
                // newer entry of a persisted name has been buffered meanwhile.
                synchronized (buffer) {
                    for (int j = batch.size() - 1; j >= i; j--) {
                        PendingEvent p = batch.get(j);
                        if (persistedEventNames.contains(p.name)) {
                            if (pendingByName.containsKey(p.name)) continue;
                            pendingByName.put(p.name, p);
                        }
                        buffer.addFirst(p);
                    }
                }
                drainScheduled.set(false);
                return;
            }
            dispatch(batch.get(i).name, batch.get(i).value);
        }

        // Re-posting instead of looping gives other main-thread work a turn between batches.
        if (remaining > 0 && canDeliver()) {
            log(LOG_PREFIX + " DRAIN yield " + describeState("drainYield"));
            mainHandler.post(drainRunnable);
        } else {
            log(LOG_PREFIX + " DRAIN end   " + describeState("drainEnd"));
            drainScheduled.set(false);
        }
    }

    /**
     * Posts on every call; repeated calls are not merged here.
     */
    public final void scheduleDrain() {
        mainHandler.post(new TaskRunnable(this, 9));
    }

    /**
     * True when events may be delivered:
     *  - headless confirmed: the FGS gate is not paused
     *  - otherwise: clientReadyEpoch == headlessEpoch and the FGS gate is not paused
     */
    public final boolean canDeliver() {
        // When headless is confirmed, delivery is governed by the FGS gate only;
        // clientReadyEpoch is not checked.
        // In client-ready mode, delivery requires the epoch handshake to be in sync.
        LifecycleManager lm = LifecycleManager.getInstance(appContext);
        // In headless mode clientReadyEpoch is ignored.
        if (lm.isHeadlessConfirmed()) {
            return !gatePaused;
        }
        return clientReadyEpoch.get() == headlessEpoch.get() && !gatePaused;
    }

    public final void logState(String fn) {
        log(describeState(fn));
    }
    public final String describeState(String fn) {
        boolean isHeadlessConfirmed = LifecycleManager.getInstance(appContext).isHeadlessConfirmed();
        int headlessRunEpoch = headlessEpoch.get();
        int clientREadyEpoch = clientReadyEpoch.get();
        return "EventManager{" + fn + "}" +
                " headlessConfirmed=" + isHeadlessConfirmed +
                " gatePaused=" + gatePaused +
                " headlessEpoch=" + headlessRunEpoch +
                " clientReadyEpoch=" + clientREadyEpoch +
                " buffered=" + getBufferedCount();
    }

    public final void tryStartDrain() {
        if (!canDeliver()) return;
        // compareAndSet lets only one caller start a drain. drainBuffer() clears the flag when it
        // finishes or is blocked.
        if (!drainScheduled.compareAndSet(false, true)) return;
        drainBuffer();
    }

    /**
     * Drains one batch of the buffer immediately.
     * The checks in canDeliver() still hold events until delivery is allowed.
     */
    public final void drainNow() {
        drainBuffer();
    }

    /**
     * Drops the singleton instance, with its bus subscriptions and lifecycle callback.
     */
    public static void resetInstance(Context context) {
        EventManager old = EventManager.getInstance(context);
        TSEventBus.get().off("tslm:event_delivery:pause", old.pauseSubscription);
        TSEventBus.get().off("tslm:event_delivery:resume", old.resumeSubscription);
        LifecycleManager.getInstance(old.appContext).removeHeadlessChange(old.headlessListener);
        instance = null;
    }

    /**
     * Returns to the initial state: the epochs are back at -1 and 0, so the client must call
     * ready() again before anything is delivered.
     */
    public void reset() {
        clearAll();
        clientReadyEpoch.set(-1);

        headlessEpoch.set(0);
        gatePaused = false;
        drainScheduled.set(false);
        // Cancels only pending posts of drainRunnable.
        mainHandler.removeCallbacks(drainRunnable);

        synchronized (buffer) {
            buffer.clear();
            pendingByName.clear();
        }
    }

    // =========================================================================================
    //  EventBus -- Gating
    // =========================================================================================

    /** Subscribe to EVENT_DELIVERY_PAUSE / RESUME for the FGS launch gate.  Safe to call multiple times. */
    public final void subscribeToBus() {
        // Lock-free fast path on volatile fields; the lock is taken only while an id is still
        // empty.
        if (pauseSubscription != null && !pauseSubscription.isEmpty()
                && resumeSubscription != null && !resumeSubscription.isEmpty()) return;
        synchronized (this) {
            if (pauseSubscription == null || pauseSubscription.isEmpty()) {
                pauseSubscription = TSEventBus.get().on(
                        "tslm:event_delivery:pause",
                        this::onPauseSignal);
            }
            if (resumeSubscription == null || resumeSubscription.isEmpty()) {
                resumeSubscription = TSEventBus.get().on(
                        "tslm:event_delivery:resume",
                        this::onResumeSignal);
            }
        }
    }

    public final void onPauseSignal(Object payload) {
        pauseDelivery(payload);
    }
    public final void onResumeSignal(Object payload) {
        resumeDelivery(payload);
    }

    public final void pauseDelivery(Object payload) {
        gatePaused = true;
        log(LOG_PREFIX + " ⏸️ " + describeState("EVENT_DELIVERY_PAUSE"));
    }

    // Clears the gate pause and schedules a drain of buffered events.
    public final void resumeDelivery(Object payload) {
        gatePaused = false;
        log(LOG_PREFIX + " ▶️ " + describeState("EVENT_DELIVERY_RESUME"));
        scheduleDrain();
    }

    /**
     * Returns the current buffered event count.
     *
     * @return number of events in the deferred delivery buffer
     */
    public final int getBufferedCount() {
        // ArrayDeque is not thread-safe, so reads take the same lock as writes.
        synchronized (buffer) {
            return buffer.size();
        }
    }

    /**
     * Only output through log() depends on debugEnabled; other TSLog calls in this class are not
     * gated.
     */
    public static void log(String msg) {
        if (debugEnabled) {
            TSLog.logger.debug(msg);
        }
    }

    /**
     * If the FGS launch gate has already reopened but EVENT_DELIVERY_RESUME was missed,
     * reopen delivery immediately.
     *
     * Called from emit(); returns true when gatePaused was cleared.
     */
    public final boolean recoverStalledGate() {
        if (!gatePaused) return false;
        // The gate is still closed, so the pause is current and stays in place.
        if (FgsLaunchGate.isServiceLaunchGateClosed()) return false;

        log(LOG_PREFIX + " ⚠️ gate reopened but EVENT_DELIVERY_RESUME missed — recovering (clearing gatePaused)");
        // The caller enqueues the event and schedules a drain after this returns true.
        gatePaused = false;
        return true;
    }
}
