// Stand-in for a renamed WorkManager internal (ExecutionListener).
package unnamed;

public interface WorkExecutionListener {
    void onExecuted(WorkId id, boolean needsReschedule);
}
