/*
 * Feeds recorded process exits to NativeCrashScanner and checks which ones become $exception
 * events. exit() adds an exit record for pid 4242 with a reason, a time and the tombstone text as
 * its trace. scanAndStop() starts the scanner with a capturing callback, waits for reports, then
 * stops it. Opt-out state on the shared config decides which records are reported. Records already
 * handled are not reported again by a later scanner.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.posthog.internal.PostHogNoOpLogger;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeCrashScannerTest {
    private static final String TOMBSTONE = "pid: 4242, tid: 4242, name: app\n"
            + "signal 11 (SIGSEGV), code 1 (SEGV_MAPERR), fault addr 0x0\n"
            + "    #00 pc 0000000000012345  /data/app/lib/arm64/libnative.so (crash+12)\n"
            + "    #01 pc 0000000000054321  /system/lib64/libc.so (__start_thread+64)\n";

    private final Application context = RuntimeEnvironment.getApplication();
    private final List<Object[]> captured = new ArrayList<>();

    private void exit(int reason, long timestamp) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).addApplicationExitInfo(ApplicationExitInfoBuilder.newBuilder().setPid(4242).setReason(reason)
                .setTimestamp(timestamp).setProcessName(context.getPackageName())
                .setTraceInputStream(new ByteArrayInputStream(TOMBSTONE.getBytes(StandardCharsets.UTF_8))).build());
    }

    private void scanAndStop(NativeCrashScanner scanner, int expected) throws InterruptedException {
        scanner.start((event, distinctId, properties, userProperties, groups, timestamp) -> {
            synchronized (captured) {
                // Added under the list's lock, since the callback may run off the test thread.
                captured.add(new Object[] {event, properties, timestamp});
            }
        });
        assertTrue(NativeCrashScanner.started.get());
        // Waits up to 100 rounds of 20 ms for the expected count, then 100 ms more so that any
        // extra report is still caught before stopping.
        for (int i = 0; i < 100 && captured.size() < expected; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        scanner.stop();
    }

    @Test
    public void reportsEachNativeCrashOnceAndSkipsThoseWhileOptedOut() throws Exception {
        ConfigProvider config = new ConfigProvider(new PostHogNoOpLogger());
        config.errorTracking.enabled = true;
        config.remoteConfig = new RemoteConfig(true, config);
        NativeCrashScanner scanner = new NativeCrashScanner(context, config);
        long before = System.currentTimeMillis() - 60_000;
        exit(5, before);
        // Only the reason-5 record from before the opt-out is expected, so this reason-6 record is
        // not reported.
        exit(6, before + 1);
        // The user opts out; a crash while opted out is dropped once the opt-in closes the interval.
        config.optOut = true;
        scanner.stop();
        Thread.sleep(20);
        exit(5, System.currentTimeMillis());
        config.optOut = false;
        scanAndStop(scanner, 1);

        assertEquals(1, captured.size());
        assertEquals("$exception", captured.get(0)[0]);
        // The event time is the exit record's time, within 5 ms.
        assertEquals(before, ((Date) captured.get(0)[2]).getTime(), 5);
        Map<?, ?> exception = (Map<?, ?>) ((List<?>) ((Map<?, ?>) captured.get(0)[1]).get("$exception_list")).get(0);
        // The type comes from the signal name in the tombstone.
        assertEquals("SIGSEGV", exception.get("type"));
        List<?> frames = (List<?>) ((Map<?, ?>) exception.get("stacktrace")).get("frames");
        // Even the top frame, from libnative.so under /data/app, is marked not in-app.
        assertEquals(false, ((Map<?, ?>) frames.get(0)).get("in_app"));

        // A later start scans again but the records already handled are not reported twice.
        scanAndStop(new NativeCrashScanner(context, config), 2);
        // Still one: with two expected, the wait runs its full length, yet nothing new arrives.
        assertEquals(1, captured.size());
    }
}
