/*
 * Iterates a sorted array map's list entries first, by index, and then its overflow map entries
 * through a lazily created iterator, allowing one remove() per next().
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MergedEntryIterator implements Iterator {
    public final SortedArrayMap owner;

    public Iterator mapIterator;
    public int index;
    public boolean canRemove;

    public MergedEntryIterator(final SortedArrayMap owner) {
        this.owner = owner;
        // Starts at -1 so the first next() pre-increments to index 0.
        this.index = -1;
    }

    public final Iterator getMapIterator() {
        if (this.mapIterator == null) {
            this.mapIterator = this.owner.overflowEntries.entrySet().iterator();
        }
        return this.mapIterator;
    }

    @Override
    public final boolean hasNext() {
        // isEmpty is checked first so an empty overflow map never needs its iterator created.
        return this.index + 1 < this.owner.entries.size() || (!this.owner.overflowEntries.isEmpty() && this.getMapIterator().hasNext());
    }

    @Override
    public final Object next() {
        this.canRemove = true;
        Object element;
        if (++this.index < this.owner.entries.size()) {
            element = this.owner.entries.get(this.index);
        }
        else {
            element = this.getMapIterator().next();
        }
        return (Map.Entry)element;
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            this.canRemove = false;
            this.owner.checkMutable();
            if (this.index < this.owner.entries.size()) {
                final SortedArrayMap map = this.owner;
                final int index = this.index;
                // Stepping back one keeps the position aligned after the shift: with index 1
                // removed, the following next() increments to 1 again and returns the entry that
                // moved into that slot.
                this.index = index - 1;
                map.removeEntryAt(index);
                return;
            }
            this.getMapIterator().remove();
            return;
        }
        ErrorHelper.failIteration("remove() was called before next()");
    }
}
