// Stand-in for a renamed protobuf-lite internal (SmallSortedMap): entries in a list, the rest in an overflow map.
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SortedArrayMap {
    public static int capacity = 16;

    public final List entries = new ArrayList();
    public final Map overflowEntries = new TreeMap();
    public boolean immutable;

    public void checkMutable() {
        if (immutable) {
            throw new UnsupportedOperationException();
        }
    }

    /** Removes an array entry; the first overflow entry, if any, moves into the array. */
    public Object removeEntryAt(int index) {
        Map.Entry removed = (Map.Entry) entries.remove(index);
        if (!overflowEntries.isEmpty()) {
            Iterator it = overflowEntries.entrySet().iterator();
            Map.Entry first = (Map.Entry) it.next();
            entries.add(new AbstractMap.SimpleEntry(first.getKey(), first.getValue()));
            it.remove();
        }
        return removed.getValue();
    }
}
