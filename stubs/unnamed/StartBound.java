// Stand-in for a renamed Guava internal (Cut.BelowValue, kind 2; BELOW_ALL and ABOVE_ALL).
package unnamed;

public final class StartBound extends RangeBound {
    public static final RangeBound BELOW_ALL = new StartBound(null, 0);
    public static final RangeBound ABOVE_ALL = new StartBound(null, 1);

    private final int kind;

    public StartBound(Comparable endpoint, int kind) {
        super(endpoint);
        this.kind = kind;
    }

    @Override
    int infinity() {
        return kind == 0 ? -1 : kind == 1 ? 1 : 0;
    }

    @Override
    public boolean isLessThan(Comparable value) {
        return kind == 0 || (kind != 1 && endpoint.compareTo(value) <= 0);
    }

    @Override
    public void describeAsLowerBound(StringBuilder sb) {
        if (kind == 1) {
            throw new AssertionError();
        }
        sb.append(kind == 0 ? "(-\u221e" : "[" + endpoint);
    }

    @Override
    public void describeAsUpperBound(StringBuilder sb) {
        if (kind == 0) {
            throw new AssertionError();
        }
        sb.append(kind == 1 ? "+\u221e)" : endpoint + ")");
    }
}
