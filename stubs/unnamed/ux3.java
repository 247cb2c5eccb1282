// Stand-in for a renamed PostHog Android internal: the replay buffer's directory and file names.
package unnamed;

import java.io.File;
import java.util.ArrayList;

public class ux3 {
    public final Object b;
    public final Object c;
    public final Object d = new ArrayList<String>();
    public final Object e = new Object();

    public ux3(PostHogConfigHolder config, File dir) {
        this.b = config;
        this.c = dir;
    }

    /** The number of buffered files. */
    public int q() {
        synchronized (e) {
            return ((ArrayList) d).size();
        }
    }
}
