// Stand-in for a renamed library internal (unidentified): the current record, two values kept with its id.
package unnamed;

public class hk2 {
    public final Object first;
    public final Object second;

    public hk2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object d() {
        return first;
    }

    public Object b() {
        return second;
    }
}
