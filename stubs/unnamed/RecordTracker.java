// Stand-in for a renamed library internal (unidentified): tracks the current record, tells listeners of new ones and refreshes.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

public class RecordTracker {
    public final Deps deps = new Deps();
    public TrackedRecord current;
    public final List<BiConsumer<IdentifiedRecord, Boolean>> listeners = new CopyOnWriteArrayList<>();
    public int refreshes;
    public boolean lastRefreshChanged;

    public TrackedRecord currentRecord() {
        return current;
    }

    /** Makes the record current. */
    public void setCurrent(IdentifiedRecord record) {
        current = record;
    }

    /** Tells the listeners of the record. */
    public void notifyListeners(IdentifiedRecord record, boolean initial) {
        for (BiConsumer<IdentifiedRecord, Boolean> listener : listeners) {
            listener.accept(record, initial);
        }
    }

    /** Refreshes with the record's values (Kotlin $default form; mask 4 leaves the third argument at its default). */
    public static void refreshWithDefaults(RecordTracker tracker, Object first, Object second, boolean force, boolean changed, int mask) {
        tracker.refreshes++;
        tracker.lastRefreshChanged = changed;
    }

    public static class Deps {
        public final IdStore idStore = new IdStore();
    }
}
