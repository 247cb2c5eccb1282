// Stand-in for a renamed BouncyCastle services-registrar holder: the current constraints.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class od0 {
    public static final AtomicReference<nd0> a = new AtomicReference<>(new nd0());

    private od0() {
    }
}
