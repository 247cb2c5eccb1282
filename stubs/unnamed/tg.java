// Stand-in for a renamed PostHog Android internal (the replay buffer): config, memory events, file store and replay; n() moves the buffered files into the queue.
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class tg {
    public final Object a;
    public final Object b = new wk2();
    public final Object d;
    public Object e;
    public final List<File> queue = new ArrayList<>();

    public tg(PostHogConfigHolder config, ux3 store) {
        this.a = config;
        this.d = store;
    }

    /** migrateBufferToQueue */
    public void n() {
        ux3 store = (ux3) d;
        synchronized (store.e) {
            for (Object name : (ArrayList) store.d) {
                queue.add(new File((File) store.c, (String) name));
            }
            ((ArrayList) store.d).clear();
        }
    }
}
