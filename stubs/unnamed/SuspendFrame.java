// Stand-in for a renamed kotlin-stdlib internal (ContinuationImpl), as ContinuationFrame.
package unnamed;

public abstract class SuspendFrame extends ContinuationFrame {
    public SuspendFrame(SuspendFrame completion) {
        super(completion);
    }
}
