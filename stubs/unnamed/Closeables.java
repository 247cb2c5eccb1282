// Stand-in for a renamed kotlin-stdlib helper (CloseableKt.closeFinally): closes, keeping the first failure.
package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class Closeables {
    private Closeables() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
