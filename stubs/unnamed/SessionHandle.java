// Stand-in for a camera-pipe client session (renamed): closed once, through its owner's connection.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public class SessionHandle {
    public static final class Owner {
        public final AtomicReference<Connection> connectionRef = new AtomicReference<>();
    }

    public final Object lock = new Object();
    public final Owner owner = new Owner();
    public boolean closed;
}
