// Stand-in for WorkManager's Operation.State.SUCCESS (renamed).
package unnamed;

public final class OperationSuccess {
}
