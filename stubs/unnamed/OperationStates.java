// Stand-in for WorkManager's Operation (renamed): the shared success state.
package unnamed;

public final class OperationStates {
    public static final OperationSuccess SUCCESS = new OperationSuccess();

    private OperationStates() {
    }
}
