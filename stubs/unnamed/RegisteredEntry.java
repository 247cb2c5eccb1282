// Stand-in for a renamed library entry (origin unclear): marks itself stale when invalidated.
package unnamed;

public class RegisteredEntry {
    public boolean valid = true;

    public void invalidate() {
        valid = false;
    }
}
