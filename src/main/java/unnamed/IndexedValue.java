/*
 * Immutable pair of an int index and a nullable value, compared by both fields.
 */
package unnamed;

public final class IndexedValue {
    public final int index;

    public final Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof IndexedValue)) {
            return false;
        } else {
            IndexedValue that = (IndexedValue) other;
            if (this.index != that.index) {
                return false;
            } else if (!EqualityUtils.areEqual(this.value, that.value)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Example: index 2 with a null value gives 2 * 31 + 0 = 62.
        int result = Integer.hashCode(this.index) * 31;
        Object value = this.value;
        return result + (value == null ? 0 : value.hashCode());
    }

    @Override
    public final String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ')';
    }
}
