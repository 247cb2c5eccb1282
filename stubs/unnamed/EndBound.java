// Stand-in for a renamed Guava internal (Cut.AboveValue).
package unnamed;

public final class EndBound extends RangeBound {
    public EndBound(Comparable endpoint) {
        super(endpoint);
    }

    @Override
    int infinity() {
        return 0;
    }

    @Override
    public boolean isLessThan(Comparable value) {
        return endpoint.compareTo(value) < 0;
    }

    @Override
    public void describeAsLowerBound(StringBuilder sb) {
        sb.append('(').append(endpoint);
    }

    @Override
    public void describeAsUpperBound(StringBuilder sb) {
        sb.append(endpoint).append(']');
    }
}
