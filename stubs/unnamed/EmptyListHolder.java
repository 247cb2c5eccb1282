// Stand-in for a renamed kotlin-stdlib EmptyList: the shared empty list.
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyListHolder {
    public static final List INSTANCE = Collections.emptyList();

    private EmptyListHolder() {
    }
}
