// Stand-in for a renamed Kotlin-generated error helper: the error for an element that should not be there.
package unnamed;

import java.util.Iterator;

public final class CastErrors {
    private CastErrors() {
    }

    public static RuntimeException unexpectedElement(Iterator<?> iterator) {
        Object element = iterator.next();
        return new ClassCastException("Unexpected element: " + (element == null ? "null" : element.getClass().getName()));
    }
}
