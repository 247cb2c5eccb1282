// Stand-in for kotlinx-coroutines' Job as renamed in the libraries (also called CancellableTask): cancel with an optional cause.
package unnamed;

import java.util.concurrent.CancellationException;

public interface Cancellable {
    void cancel(CancellationException cause);
}
