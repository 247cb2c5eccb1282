// Stand-in for a renamed Flutter plug-in host (unidentified): its main-thread handler.
package unnamed;

import android.os.Handler;

public class PluginHost {
    public final Handler mainHandler;

    public PluginHost(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }
}
