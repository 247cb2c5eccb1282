// Stand-in for a renamed kotlin-stdlib internal (IntRange): start to endInclusive by step.
package unnamed;

public final class IndexRange {
    public static final IndexRange EMPTY = new IndexRange(1, 0, 1);

    public final int start;
    public final int endInclusive;
    public final int step;

    public IndexRange(int start, int endInclusive, int step) {
        this.start = start;
        this.endInclusive = endInclusive;
        this.step = step;
    }

    /**
     * Empty ranges such as 1..0 and 5..4 are unequal in this stub, while Kotlin's IntRange treats
     * all empty ranges as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IndexRange)) {
            return false;
        }
        IndexRange that = (IndexRange) other;
        return start == that.start && endInclusive == that.endInclusive && step == that.step;
    }

    @Override
    public int hashCode() {
        return (start * 31 + endInclusive) * 31 + step;
    }

    @Override
    public String toString() {
        return start + ".." + endInclusive;
    }
}
