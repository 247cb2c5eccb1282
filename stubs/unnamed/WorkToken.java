// Stand-in for a renamed WorkManager internal (StartStopToken): the id of the work to start.
package unnamed;

public class WorkToken {
    public final WorkId id;

    public WorkToken(WorkId id) {
        this.id = id;
    }
}
