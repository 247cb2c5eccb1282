// Stand-in for a renamed library client manager (origin unclear): a connection, a registry and the selected clients.
package unnamed;

import java.util.HashSet;

public class ClientManager {
    public ConnectionHandle connection;
    public final ClientRegistry registry = new ClientRegistry();
    public HashSet<ClientKey> selectedKeys;
    public boolean prepared;

    public void prepare() {
        prepared = true;
    }
}
