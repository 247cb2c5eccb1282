// Stand-in for Media3's DefaultAudioSink.OnRoutingChangedListenerApi24 (renamed): its listener, sink owner and handler.
package unnamed;

import android.os.Handler;

public class AudioRoutingMonitor {
    public RoutingCallback listener;
    public final SinkReference owner;
    public final Handler handler;

    public AudioRoutingMonitor(RoutingCallback listener, SinkReference owner, Handler handler) {
        this.listener = listener;
        this.owner = owner;
        this.handler = handler;
    }
}
