// Stand-in for a renamed OkHttp internal (RealConnection): its route, calls and idle state.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PooledConnection {
    public final Route route;
    public final Object multiplexer;
    public final ArrayList calls = new ArrayList();
    public boolean noNewCalls;
    public long idleSince = Long.MAX_VALUE;

    public PooledConnection(ConnectionAddress address, Object multiplexer) {
        this.route = new Route(address);
        this.multiplexer = multiplexer;
    }

    /** True when it takes new calls, has room (one call unless multiplexed) and goes to the address. */
    public boolean isEligible(ConnectionAddress address, List routes) {
        int limit = multiplexer != null ? Integer.MAX_VALUE : 1;
        return !noNewCalls && calls.size() < limit && route.address.url.equals(address.url);
    }

    /** A connection's route (OkHttp Route). */
    public static final class Route {
        public final ConnectionAddress address;

        public Route(ConnectionAddress address) {
            this.address = address;
        }
    }
}
