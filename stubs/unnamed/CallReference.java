// Stand-in for a renamed OkHttp internal (RealCall.CallReference): a weak reference to a call, with where it was opened.
package unnamed;

import java.lang.ref.WeakReference;

public final class CallReference extends WeakReference<Object> {
    public final Object stackTrace;

    public CallReference(Object referent, Object stackTrace) {
        super(referent);
        this.stackTrace = stackTrace;
    }
}
