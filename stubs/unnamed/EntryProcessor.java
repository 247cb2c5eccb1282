// Stand-in for a renamed library internal (unidentified): processes one map entry.
package unnamed;

import java.util.Map;

public interface EntryProcessor {
    void process(EntryContext context, Map.Entry entry);
}
