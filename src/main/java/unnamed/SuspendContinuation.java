/*
 * Continuation frame for RemoteStore.fetch: it stores the resumed result, sets the sign bit of
 * resultState, and re-enters fetch with itself.
 */
package unnamed;

public final class SuspendContinuation extends SuspendFrame {
    public Object result;
    public int resultState;
    public final RemoteStore owner;

    public SuspendContinuation(RemoteStore ownerIn, SuspendFrame completion) {
        super(completion);
        owner = ownerIn;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return RemoteStore.fetch(owner, null, 0L, this);
    }
}
