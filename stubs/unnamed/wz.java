// Stand-in for a renamed kotlinx-coroutines internal (CancellableContinuationImpl), taking its arguments in the callers' order.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public class wz<T> extends CancellableContinuationImpl<T> {
    public wz(int resumeMode, Continuation<? super T> delegate) {
        super(delegate, resumeMode);
    }

    public void r() {
        initCancellability();
    }

    public Object q() {
        return getResult();
    }
}
