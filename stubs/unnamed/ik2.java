// Stand-in for a renamed library internal (unidentified): a record for an id with the current record's values.
package unnamed;

public class ik2 extends hk2 {
    public final String id;

    public ik2(String id, Object first, Object second) {
        super(first, second);
        this.id = id;
    }
}
