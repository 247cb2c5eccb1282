// Stand-in for a renamed library client registry (origin unclear): clients by key, refreshed on request.
package unnamed;

import java.util.HashMap;

public class ClientRegistry {
    public final Object lock = new Object();
    public final HashMap<ClientKey, ClientEntry> entries = new HashMap<>();

    public void refresh(ClientEntry entry) {
        entry.refreshCount++;
    }
}
