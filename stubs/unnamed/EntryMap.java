// Stand-in for a renamed library map (origin unclear): the registered entries by key.
package unnamed;

import java.util.HashMap;

public class EntryMap extends HashMap<Object, RegisteredEntry> {
}
