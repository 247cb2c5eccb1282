package com.dorbefen.locationmanager.kotlin;

import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * Handle to an event subscription.  Closing it cancels the subscription.
 */
public final class EventSubscription implements AutoCloseable {
    private final Function0<?> cancel;
    /**
     * Set before cancel runs, so a close() called again from inside cancel returns early.
     */
    private volatile boolean cancelled;

    public EventSubscription(Function0<?> cancel) {
        this.cancel = cancel;
    }

    /**
     * Cancel this subscription.  Further calls have no effect.
     */
    @Override
    public void close() {
        if (cancelled) return;
        cancelled = true;
        cancel.invoke();
    }

    /**
     * Subscriptions are compared by identity.
     */
    @Override
    public boolean equals(Object o) {
        // Two subscriptions with the same cancel action stay distinct entries in a set.
        return this == o;
    }

    @Override
    public int hashCode() {
        // Kept consistent with identity equals.
        return System.identityHashCode(this);
    }

    /**
     * Store this subscription in the given set and return it.
     */
    public EventSubscription storeIn(Set<EventSubscription> subscriptions) {
        // Adding a subscription already in the set leaves the set unchanged. Returns this for
        // chaining.
        subscriptions.add(this);
        return this;
    }
}
