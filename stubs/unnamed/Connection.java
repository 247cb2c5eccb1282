// Stand-in for a camera-pipe connection (renamed).
package unnamed;

public class Connection {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
