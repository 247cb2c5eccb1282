/*
 * Implements ResourceGuard by forwarding each of its three calls to one android.util.CloseGuard
 * owned by this wrapper, so open, close and warnIfOpen all act on the same state.
 */
package unnamed;

import android.util.CloseGuard;

public final class CloseGuardWrapper implements ResourceGuard {

    public final CloseGuard closeGuard = new CloseGuard();

    @Override
    public final void warnIfOpen() {
        this.closeGuard.warnIfOpen();
    }

    @Override
    public final void open(String str) {
        this.closeGuard.open(str);
    }

    @Override
    public final void close() {
        this.closeGuard.close();
    }
}
