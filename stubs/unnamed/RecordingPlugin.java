// Stand-in for a renamed Flutter plug-in host (livekit_client): its main-thread handler.
package unnamed;

import android.os.Handler;

public class RecordingPlugin {
    public final Handler mainHandler;

    public RecordingPlugin(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }
}
