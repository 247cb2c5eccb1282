// Stand-in for a renamed PostHog Android internal (the session-replay integration): its config, flags, lock and flush.
package unnamed;

public class cm2 {
    public final PostHogConfigHolder b;
    public final Object y = new Object();
    public boolean B;
    public boolean q;
    public final Flags flags = new Flags();

    public cm2(PostHogConfigHolder b) {
        this.b = b;
    }

    public Flags g() {
        return flags;
    }

    /** Flushes the buffer into the queue, marking a flush as running meanwhile. */
    public void K(tg buffer) {
        synchronized (y) {
            B = true;
        }
        try {
            buffer.n();
        } finally {
            synchronized (y) {
                B = false;
            }
        }
    }

    public static class Flags {
        /** Whether replay events are buffered to files. */
        public boolean b;
    }
}
