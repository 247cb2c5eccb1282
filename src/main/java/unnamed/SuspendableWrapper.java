/*
 * A continuation frame that, when resumed, stores the value, marks label and calls owner.run with
 * itself again.
 */
package unnamed;

public final class SuspendableWrapper extends ContinuationFrame {
    public int label;
    public final SuspendingOperation owner;
    public Object result;

    public SuspendableWrapper(SuspendingOperation operation, ContinuationFrame completion) {
        super(completion);
        this.owner = operation;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the sign bit on label marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(this);
    }
}
