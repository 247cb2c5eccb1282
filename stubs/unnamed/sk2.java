// Stand-in for a renamed library internal (unidentified): tracks the current record, tells listeners of new ones and refreshes.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

public class sk2 {
    public final Deps d = new Deps();
    public hk2 current;
    public final List<BiConsumer<ik2, Boolean>> listeners = new CopyOnWriteArrayList<>();
    public int refreshes;
    public boolean lastRefreshChanged;

    public hk2 d() {
        return current;
    }

    /** Makes the record current. */
    public void k(ik2 record) {
        current = record;
    }

    /** Tells the listeners of the record. */
    public void g(ik2 record, boolean initial) {
        for (BiConsumer<ik2, Boolean> listener : listeners) {
            listener.accept(record, initial);
        }
    }

    /** Refreshes with the record's values (Kotlin $default form; mask 4 leaves the third argument at its default). */
    public static void f(sk2 tracker, Object first, Object second, boolean force, boolean changed, int mask) {
        tracker.refreshes++;
        tracker.lastRefreshChanged = changed;
    }

    public static class Deps {
        public final nh2 b = new nh2();
    }
}
