// Stand-in for a renamed kotlinx.coroutines internal (Incomplete): a job state that is not final yet.
package unnamed;

public interface JobStateInfo {
    StateNodeList getList();

    boolean isActive();
}
