// Stand-in for a camera-pipe frame collector (renamed): the latest frame and the buffered ones.
package unnamed;

import java.util.ArrayList;

public class FrameCollector {
    public final Object lock = new Object();
    public final ArrayList<Object> items = new ArrayList<>();
    public volatile boolean active = true;
    public Object latest;
    public int count;
}
