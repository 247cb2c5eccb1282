// Stand-in for a renamed library internal (unidentified): a completion signal.
package unnamed;

import java.util.concurrent.CountDownLatch;

public class CompletionSignal {
    public final CountDownLatch done = new CountDownLatch(1);

    public void signal() {
        done.countDown();
    }
}
