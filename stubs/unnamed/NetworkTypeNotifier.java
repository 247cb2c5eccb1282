// Stand-in for Media3's NetworkTypeObserver (renamed): the listener it notifies and where the network type comes from.
package unnamed;

import java.lang.ref.WeakReference;

public class NetworkTypeNotifier {
    public interface Source {
        int getNetworkType();
    }

    public final WeakReference<NetworkTypeListener> listenerRef;
    public final Source networkTypeSource;

    public NetworkTypeNotifier(NetworkTypeListener listener, Source networkTypeSource) {
        this.listenerRef = new WeakReference<>(listener);
        this.networkTypeSource = networkTypeSource;
    }
}
