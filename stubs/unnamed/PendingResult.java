// Stand-in for a renamed Guava ListenableFuture (a result that may still be pending).
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface PendingResult extends ListenableFuture<Object> {
}
