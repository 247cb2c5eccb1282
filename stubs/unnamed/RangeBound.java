// Stand-in for a renamed Guava internal (Cut): a range endpoint below or above a value, or below or above all values.
package unnamed;

public abstract class RangeBound {
    public final Comparable endpoint;

    protected RangeBound(Comparable endpoint) {
        this.endpoint = endpoint;
    }

    /** -1 below all values, 1 above all values, 0 at a value. */
    abstract int infinity();

    public abstract boolean isLessThan(Comparable value);

    public abstract void describeAsLowerBound(StringBuilder sb);

    public abstract void describeAsUpperBound(StringBuilder sb);

    public int compareWith(RangeBound that) {
        if (this == that) {
            return 0;
        }
        if (infinity() != 0 || that.infinity() != 0) {
            return infinity() != that.infinity() ? Integer.compare(infinity(), that.infinity()) : 0;
        }
        int result = endpoint.compareTo(that.endpoint);
        if (result != 0) {
            return result;
        }
        return Boolean.compare(this instanceof EndBound, that instanceof EndBound);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RangeBound && compareWith((RangeBound) other) == 0;
    }

    @Override
    public int hashCode() {
        return endpoint == null ? infinity() : (this instanceof EndBound ? ~endpoint.hashCode() : endpoint.hashCode());
    }
}
