// Stand-in for SwitchRunnable kind 5 (the native crash scan task) until the merged dispatcher comes into the build; same arguments, same steps.
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class ScanTask implements Runnable {
    public final NativeCrashScanner scanner;
    public final Future awaitingOptIn;
    public final CrashReporter reporter;

    public ScanTask(NativeCrashScanner scanner, Future awaitingOptIn, CrashReporter reporter, int kind) {
        this.scanner = scanner;
        this.awaitingOptIn = awaitingOptIn;
        this.reporter = reporter;
    }

    @Override
    public void run() {
        ConfigProvider config = scanner.configProvider;
        if (awaitingOptIn == null) {
            config.logger.log("Native crash scan skipped until the opt-in is recorded.");
            return;
        }
        try {
            awaitingOptIn.get(5L, TimeUnit.SECONDS);
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
            config.logger.log("Native crash scan skipped until the opt-in is recorded.");
            return;
        } catch (Throwable failure) {
            Logs.logFailure("Waiting for the opt-in to be recorded failed: ", failure, '.', config.logger);
            config.logger.log("Native crash scan skipped until the opt-in is recorded.");
            return;
        }
        try {
            long since = config.clock.currentTimeMillis() - ((Number) scanner.timeSupplier.invoke()).longValue();
            try {
                scanner.scanHistory(reporter, new ClockOffsetStore(scanner.context), since);
            } finally {
                scanner.recordClockOffset();
            }
        } catch (Throwable failure) {
            Logs.logFailure("Native crash scan failed: ", failure, '.', config.logger);
        }
    }
}
