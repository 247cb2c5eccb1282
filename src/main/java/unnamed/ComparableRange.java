/*
 * Models an interval of Comparable values between two bounds and serves as a value filter. The
 * constructor rejects an inverted range, a lower bound of ABOVE_ALL and an upper bound of
 * BELOW_ALL. apply tests membership through the bounds' isLessThan. Equality and hashing use both
 * bounds, and toString renders the range as lower..upper.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class ComparableRange implements ValueFilter, Serializable {
    public static final int serialVersion;
    public final RangeBound lower;
    public final RangeBound upper;

    static {
        serialVersion = 0;
        new ComparableRange(StartBound.BELOW_ALL, StartBound.ABOVE_ALL);
    }

    public ComparableRange(RangeBound lowerEndpoint, RangeBound upperEndpoint) {
        this.lower = lowerEndpoint;
        this.upper = upperEndpoint;
        // The range is accepted only when the lower bound compares at most equal to the upper one
        // and neither bound sits at the wrong infinity. Any other pair builds an invalid-range
        // message and fails.
        if (lowerEndpoint.compareWith(upperEndpoint) <= 0) {
            if (lowerEndpoint != StartBound.ABOVE_ALL) if (upperEndpoint != StartBound.BELOW_ALL) {
                return;
            }
        }
        StringBuilder sb = new StringBuilder(16);
        lowerEndpoint.describeAsLowerBound(sb);
        sb.append("..");
        upperEndpoint.describeAsUpperBound(sb);
        Checks.fail("Invalid range: ".concat(sb.toString()));
        throw null;
    }

    public static ComparableRange create(Long from, Long to) {
        StartBound start = new StartBound(from, 2);
        EndBound end = new EndBound(to);
        return new ComparableRange(start, end);
    }

    @Override
    public final boolean apply(Object input) {
        Comparable c = (Comparable) input;
        Objects.requireNonNull(c);
        // A value is inside when the lower bound is less than it and the upper bound is not, so
        // both conditions must hold. A null input fails the requireNonNull check.
        return this.lower.isLessThan(c) && !this.upper.isLessThan(c);
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof ComparableRange) {
            ComparableRange other = (ComparableRange) object;
            if (!this.lower.equals(other.lower)) return false;
            if (!this.upper.equals(other.upper)) return false;
        } else return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the bounds as 31 times the lower hash plus the upper hash, matching equals,
        // which compares both bounds.
        return this.upper.hashCode() + (this.lower.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder x = new StringBuilder(16);
        this.lower.describeAsLowerBound(x);
        x.append("..");
        this.upper.describeAsUpperBound(x);
        return x.toString();
    }
}
