// Stand-in for kotlin-stdlib's EmptyList object.
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyItems {
    public static final List INSTANCE = Collections.EMPTY_LIST;

    private EmptyItems() {
    }
}
