// Stand-in for a renamed WorkManager internal (WorkGenerationalId).
package unnamed;

public class WorkId {
    public final String workSpecId;
    public final int generation;

    public WorkId(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }
}
