// Stand-in for a renamed dependency-injection component: the providers of its core component and stores.
package unnamed;

import java.util.function.Supplier;

public final class ComponentGraph {
    public final Supplier coreProvider;
    public final Supplier remoteStoreProvider;
    public final Supplier localStoreProvider;

    public ComponentGraph(Supplier coreProvider, Supplier remoteStoreProvider, Supplier localStoreProvider) {
        this.coreProvider = coreProvider;
        this.remoteStoreProvider = remoteStoreProvider;
        this.localStoreProvider = localStoreProvider;
    }
}
