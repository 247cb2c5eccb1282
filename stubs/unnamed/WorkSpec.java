// Stand-in for a renamed WorkManager internal (WorkSpec): the id and generation of a work request.
package unnamed;

public class WorkSpec {
    public final String id;
    public final int generation;

    public WorkSpec(String id, int generation) {
        this.id = id;
        this.generation = generation;
    }
}
