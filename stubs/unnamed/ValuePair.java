// Stand-in for a renamed kotlin-stdlib kotlin.Pair whose callers read public fields first and second.
package unnamed;

public final class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
