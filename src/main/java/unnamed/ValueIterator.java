/*
 * Iterates the values of an iterator over Map.Entry elements; any other element type fails the
 * cast.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ValueIterator extends TransformingIterator {
    @Override
    public final Object transform(Object element) {
        return ((Map.Entry) element).getValue();
    }

    public ValueIterator(Iterator it) {
        super(it);
    }
}
