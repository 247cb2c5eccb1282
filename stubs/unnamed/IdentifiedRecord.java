// Stand-in for a renamed library internal (unidentified): a record for an id with the current record's values.
package unnamed;

public class IdentifiedRecord extends TrackedRecord {
    public final String id;

    public IdentifiedRecord(String id, Object first, Object second) {
        super(first, second);
        this.id = id;
    }
}
