// Stand-in for a renamed Guava internal (TransformedIterator).
package unnamed;

import java.util.Iterator;

public abstract class TransformingIterator implements Iterator {
    private final Iterator backingIterator;

    public TransformingIterator(Iterator backingIterator) {
        // A null iterator is accepted here and fails only on first use, whereas Guava's
        // TransformedIterator rejects it at construction.
        this.backingIterator = backingIterator;
    }

    public abstract Object transform(Object element);

    @Override
    public final boolean hasNext() {
        return backingIterator.hasNext();
    }

    @Override
    public final Object next() {
        return transform(backingIterator.next());
    }

    @Override
    public final void remove() {
        backingIterator.remove();
    }
}
