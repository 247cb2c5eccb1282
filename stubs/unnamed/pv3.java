// Stand-in for a renamed library internal (unidentified): a completion signal.
package unnamed;

import java.util.concurrent.CountDownLatch;

public class pv3 {
    public final CountDownLatch done = new CountDownLatch(1);

    public void c() {
        done.countDown();
    }
}
