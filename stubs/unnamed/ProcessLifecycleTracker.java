// Stand-in for a renamed androidx.lifecycle internal (ProcessLifecycleOwner's counters and registry).
package unnamed;

public class ProcessLifecycleTracker {
    public final LifecycleStateRegistry registry = new LifecycleStateRegistry();
    public int resumedCount;
    public int startedCount;
    public boolean pauseSent = true;
    public boolean stopSent = true;
}
