// Stand-in for WorkManager's Operation.State.FAILURE (renamed): the failure with its cause.
package unnamed;

public final class OperationFailure {
    public final Throwable throwable;

    public OperationFailure(Throwable throwable) {
        this.throwable = throwable;
    }
}
