// Stand-in for a renamed WorkManager helper (WorkSpecKt.generationalId).
package unnamed;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static WorkId workIdOf(WorkSpec workSpec) {
        return new WorkId(workSpec.id, workSpec.generation);
    }
}
