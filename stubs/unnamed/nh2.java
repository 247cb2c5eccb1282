// Stand-in for a renamed library internal (unidentified): a store of the current id.
package unnamed;

public class nh2 {
    public String id;

    public String A() {
        return id;
    }
}
