// Stand-in for a renamed kotlin-stdlib internal (ContinuationImpl), as ContinuationFrame.
package unnamed;

public abstract class vb0 extends ContinuationFrame {
    public vb0(ub0 completion) {
        super(completion);
    }
}
