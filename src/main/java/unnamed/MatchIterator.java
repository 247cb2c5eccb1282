/*
 * Splits a character sequence into index ranges lying between the matches reported by the
 * sequence's nextMatch function. hasNext and next share a three-valued state: -1 makes the next
 * call compute one range, 1 means nextRange holds it, and 0 means the sequence is exhausted. Each
 * next hands out the range and resets state to -1, so exactly one range is computed per element.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;

public final class MatchIterator implements Iterator, ReadOnlyMarker {
    public final DelimitedSequence source;
    /**
     * Start of the range that will be produced next; it moves to just past each match.
     */
    public int nextStart;

    public IndexRange nextRange;

    /**
     * Offset passed to nextMatch; it is set to -1 once the final range has been produced.
     */
    public int searchPos;
    /**
     * -1 = not computed yet
     * 1 = nextRange holds the next element
     * 0 = no more elements
     */
    public int state;

    public MatchIterator(DelimitedSequence sequence) {
        source = sequence;
        state = -1;
        searchPos = nextStart = RangeUtil.coerceIn(0, 0, ((CharSequence) sequence.input).length());
    }

    /**
     * A match yields the gap before it, and a missing match or a search position past the end
     * yields the remaining input as the last range. After the last range, searchPos is -1, so the
     * following call sets state 0.
     */
    public final void computeNext() {
        DelimitedSequence source = this.source;
        CharSequence charSequence = (CharSequence) source.input;
        if (this.searchPos < 0) {
            this.state = 0;
            this.nextRange = null;
            return;
        }
        boolean result;

        if (this.searchPos > ((CharSequence) charSequence).length()) {
            result = true;
        } else {
            final DelimitedSequence results = this.source;
            // nextMatch returns a pair of match index and match length, or null when no further
            // match exists.
            ValuePair match = (ValuePair) ((Function2) results.nextMatch).invoke(charSequence, this.searchPos);
            if (match == null) {
                result = true;
            } else {
                int index = ((Number) match.first).intValue();
                int length = ((Number) match.second).intValue();
                // Example: for "a,b" with a match at index 1 of length 1, this range is until(0,
                // 1), nextStart becomes 2 and searchPos becomes 2.
                this.nextRange = RangeUtil.until(nextStart, index);
                nextStart = index + length;
                // An empty match must still advance the search position
                int offset = length == 0 ? 1 : 0;
                // Example: a zero-length match at index 4 sets nextStart to 4 and searchPos to 5.
                searchPos = nextStart + offset;
                result = false;
            }
        }
        // The rest of the input becomes the last range
        if (result) {
            Object empty = IndexRange.EMPTY;
            // Continuing "a,b", no match is found from index 2, so the last range runs from 2 to
            // length - 1 = 2.
            IndexRange range = new IndexRange(nextStart, ((CharSequence) charSequence).length() - 1, 1);
            nextRange = range;
            searchPos = -1;
        }
        state = 1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }


    @Override
    public final boolean hasNext() {
        if (state == -1) {
            computeNext();
        }
        return state == 1;
    }

    /**
     * Computes on demand as hasNext does, throws through ErrorUtil when exhausted, and otherwise
     * clears the slot so the following call computes afresh.
     */
    @Override
    public final Object next() {

        if (state == -1) {
            computeNext();
        }

        if (state == 0) {
            ErrorUtil.throwNoSuchElement();
            return null;
        }

        IndexRange res = nextRange;

        this.nextRange = null;
        this.state = -1;
        return res;
    }
}
