// Stand-in for a renamed library internal (unidentified): the current record, two values kept with its id.
package unnamed;

public class TrackedRecord {
    public final Object first;
    public final Object second;

    public TrackedRecord(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object first() {
        return first;
    }

    public Object second() {
        return second;
    }
}
