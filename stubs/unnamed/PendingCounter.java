// Stand-in for a renamed library internal (unidentified): a count of pending operations.
package unnamed;

public class PendingCounter {
    public int pending;
}
