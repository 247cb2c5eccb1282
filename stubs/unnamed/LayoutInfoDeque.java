// Stand-in for a renamed kotlin-stdlib internal (ArrayDeque).
package unnamed;

import java.util.ArrayDeque;

public final class LayoutInfoDeque extends ArrayDeque {
}
