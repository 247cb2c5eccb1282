// Stand-in for a renamed AndroidX concurrent-futures/CameraX internal (ResolvableFuture).
package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class SettableResult extends AbstractResolvableFuture {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }
}
