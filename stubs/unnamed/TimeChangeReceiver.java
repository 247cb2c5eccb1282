// Stand-in for a renamed PostHog receiver: on TIME_SET, records the process's clock offset again on the scan executor.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

public final class TimeChangeReceiver extends BroadcastReceiver {
    public final ExecutorService executor;
    public final NativeCrashScanner scanner;

    public TimeChangeReceiver(ExecutorService executor, NativeCrashScanner scanner) {
        this.executor = executor;
        this.scanner = scanner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            executor.execute(scanner::recordClockOffset);
        } catch (RuntimeException ignored) {
            // The executor was shut down by stop().
        }
    }
}
