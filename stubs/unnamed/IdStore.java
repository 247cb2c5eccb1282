// Stand-in for a renamed library internal (unidentified): a store of the current id.
package unnamed;

public class IdStore {
    public String id;

    public String getId() {
        return id;
    }
}
