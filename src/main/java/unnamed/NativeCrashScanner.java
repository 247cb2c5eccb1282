/*
 * Finds native-crash exit records the platform kept from earlier runs of this app and reports them
 * through a CrashReporter. It skips records that fall inside stored opt-out intervals and keeps a
 * timestamp marker so that no record is reported twice. start checks eligibility and both the
 * local and remote config, claims the process-wide started flag, submits work to a fresh executor
 * and registers a time-change receiver, and stop undoes all of that. Opt-in and opt-out states are
 * recorded through scheduleTask on a lazily made executor. recordClockOffset stores a clock offset
 * for each pid, and scanHistory adds that offset to crash timestamps.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function2;

public final class NativeCrashScanner implements CrashScanner {
    /**
     * Shared by every instance in the process: compareAndSet in start lets only one scanner run at
     * a time, and both stop and a failed start clear it.
     */
    public static final AtomicBoolean started = new AtomicBoolean(false);
    public final Context context;
    public final ConfigProvider configProvider;
    public final ExecutorFactory executorFactory;
    /**
     * Set to DefaultClock; its value is subtracted from the config clock to give offsets, stamps
     * scheduled tasks, and closes still-open opt-out intervals.
     */
    public final ValueFactory timeSupplier;
    /**
     * Both lazies begin uninitialized and hold the factory that will supply their value.
     */
    public final LazyValue executorLazy;
    public final LazyValue preferencesLazy;

    /**
     * Kept so that onRemoteConfig can restart scanning with the last reporter passed to start.
     */
    public CrashReporter reporter;
    public TimeChangeReceiver timeChangeReceiver;
    public ExecutorService executor;
    /**
     * Volatile so that a change made on one thread is seen by stop or start on another.
     */
    public volatile boolean running;

    /**
     * executorFactory is called for a new executor on each successful start, while the second
     * factory backs the lazy executor used by scheduleTask.
     */
    public NativeCrashScanner(Context context, ConfigProvider configProvider) {
        ExecutorFactory executorFactory = new ExecutorFactory(1);
        DefaultClock defaultClock = DefaultClock.INSTANCE;
        ExecutorFactory executorFactory2 = new ExecutorFactory(2);
        ScannerFactory scannerFactory = new ScannerFactory(this, 15);

        this.context = context;
        this.configProvider = configProvider;
        this.executorFactory = executorFactory;
        this.timeSupplier = defaultClock;
        this.executorLazy = lazy(executorFactory2);
        this.preferencesLazy = lazy(scannerFactory);
    }

    private static LazyValue lazy(ValueFactory initializer) {
        LazyImpl lazy = new LazyImpl();
        lazy.initializer = initializer;
        lazy.value = DefaultValues.UNINITIALIZED;
        return lazy;
    }

    @Override
    public final void onRemoteConfig(boolean isOptedIn) {
        if (isOptedIn) {
            RemoteConfig obj = this.configProvider.remoteConfig;
            boolean allowed;
            if (obj != null && obj.errorTrackingEnabled && obj.config.errorTracking.enabled) {
                allowed = true;
            } else {
                allowed = false;
            }
            if (allowed) {
                CrashReporter crashReporter = this.reporter;
                if (crashReporter != null) {
                    this.start(crashReporter);
                }
                return;
            }
            this.stop();
        }
    }

    @Override
    public final void stop() {
        ConfigProvider configProvider = this.configProvider;
        if (configProvider.optOut) {
            scheduleTask("opt-out", new OptStateRecorder(9));
        }
        if (this.running) {
            TimeChangeReceiver receiver = this.timeChangeReceiver;
            if (receiver != null) {
                try {
                    this.context.unregisterReceiver(receiver);
                } catch (Throwable th) {
                    Logs.logFailure("Unregistering the time change receiver failed: ", th, '.', configProvider.logger);
                }
            }
            this.timeChangeReceiver = null;
            ExecutorService executorService = this.executor;
            if (executorService != null) {
                executorService.shutdownNow();
            }
            try {
                ExecutorService executorService2 = this.executor;
                if (executorService2 != null) {
                    executorService2.awaitTermination(1L, TimeUnit.SECONDS);
                }
            } catch (InterruptedException unused) {
                Thread.currentThread().interrupt();
            }
            this.running = false;
            started.set(false);
        }
    }

    /**
     * Offset is the config clock minus the time supplier, stored under the current pid; for
     * example 1000 minus 400 stores 600. Failures are logged, not thrown.
     */
    public final void recordClockOffset() {
        ConfigProvider configProvider = this.configProvider;
        try {
            ClockOffsetStore clockOffsetStore = new ClockOffsetStore(this.context);
            clockOffsetStore.saveOffset(android.os.Process.myPid(), configProvider.clock.currentTimeMillis() - ((Number) this.timeSupplier.invoke()).longValue());
        } catch (Throwable th) {
            Logs.logFailure("Recording the clock offset failed: ", th, '.', configProvider.logger);
        }
    }

    /**
     * Reports every native crash newer than the stored marker, adding the per-pid offset (or
     * clockOffset) to its timestamp. After each group of equal timestamps is handled, the marker
     * moves forward. Returning early leaves the marker where it is, so those records are read
     * again on the next launch.
     */
    public final void scanHistory(CrashReporter crashReporter, ClockOffsetStore clockOffsetStore, long clockOffset) {
        Object systemService = this.context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing or unexpected service ends the scan quietly.
        if (!(systemService instanceof ActivityManager)) {
            systemService = null;
        }
        ActivityManager activityManager = (ActivityManager) systemService;
        if (activityManager == null) {
            return;
        }
        Context context = this.context;
        context.getClass();
        SharedPreferences sharedPreferences = context.getSharedPreferences("posthog-native-crash", Context.MODE_PRIVATE);
        sharedPreferences.getClass();
        // The marker defaults to 0 when nothing was captured before, so every native crash record
        // qualifies.
        long lastCapturedTimestamp = sharedPreferences.getLong("lastCapturedTimestamp", 0L);
        // A pid of 0 and a maxNum of 0 ask for every kept record of this package.
        List<ApplicationExitInfo> historicalProcessExitReasons = activityManager.getHistoricalProcessExitReasons(this.context.getPackageName(), 0, 0);
        historicalProcessExitReasons.getClass();
        ArrayList arrayList = new ArrayList();
        for (Object obj : historicalProcessExitReasons) {
            ApplicationExitInfo exitInfo = ExitInfoUtils.asExitInfo(obj);
            // Only native crashes strictly newer than the marker pass.
            if (exitInfo.getReason() == ApplicationExitInfo.REASON_CRASH_NATIVE && exitInfo.getTimestamp() > lastCapturedTimestamp) {
                arrayList.add(obj);
            }
        }
        List exitInfos = CollectionUtils.sortedWith(arrayList, new ExitTimestampComparator());
        // With nothing new, pruning and the summary log are skipped.
        if (exitInfos.isEmpty()) {
            return;
        }

        // Forget opt-out intervals that ended before the last captured crash
        PreferencesStore store = (PreferencesStore) this.preferencesLazy.getValue();
        store.getClass();
        // LOCK keeps the read-modify-write of the preferences from interleaving with other users
        // of the store.
        synchronized (PreferencesStore.LOCK) {
            Map all = store.preferences.getAll();
            SharedPreferences.Editor editor = store.preferences.edit();
            all.getClass();
            boolean changed = false;
            for (String key : (ArrayList<String>) PreferencesStore.keysWithPrefix("optOutIntervals:", all)) {
                Object value = all.get(key);
                List intervals = PreferencesStore.parseIntervals(value instanceof String ? (String) value : null);
                ArrayList kept = new ArrayList();
                for (Object interval : intervals) {
                    // With a marker of 500, an interval from 100 to 400 is dropped and one from
                    // 450 to 600 is kept.
                    if (((OptOutInterval) interval).end > lastCapturedTimestamp) {
                        kept.add(interval);
                    }
                }
                // Only keys that lost intervals are rewritten, and a single apply covers all of
                // them.
                if (kept.size() != intervals.size()) {
                    editor.putString(key, CollectionUtils.joinToString(kept, ";", null, null, new IntervalFormatter(15), 30));
                    changed = true;
                }
            }
            if (changed) {
                editor.apply();
            }
        }

        // Stored intervals plus the still open ones, closed at the current time
        PreferencesStore store2 = (PreferencesStore) this.preferencesLazy.getValue();
        long now = ((Number) this.timeSupplier.invoke()).longValue();
        store2.getClass();
        ArrayList optOutIntervals;
        synchronized (PreferencesStore.LOCK) {
            Map all = store2.preferences.getAll();
            all.getClass();
            ArrayList intervalKeys = PreferencesStore.keysWithPrefix("optOutIntervals:", all);
            ArrayList storedIntervals = new ArrayList();
            for (String key : (ArrayList<String>) intervalKeys) {
                Object value = all.get(key);
                MutableCollectionUtils.addAll(PreferencesStore.parseIntervals(value instanceof String ? (String) value : null), storedIntervals);
            }
            ArrayList sinceKeys = PreferencesStore.keysWithPrefix("optOutSince:", all);
            ArrayList sinceValues = new ArrayList();
            for (String key : (ArrayList<String>) sinceKeys) {
                Object value = all.get(key);
                Long since;
                // Values that are not Long are ignored.
                if (value instanceof Long) {
                    since = (Long) value;
                } else {
                    since = null;
                }
                if (since != null) {
                    sinceValues.add(since);
                }
            }
            ArrayList openIntervals = new ArrayList(CollectionUtils.sizeOrDefault(sinceValues, 10));
            for (Number number : (ArrayList<Number>) sinceValues) {
                long since = number.longValue();
                // Min and max keep the interval valid if since is later than now; a since of 900
                // and a now of 700 give the interval from 700 to 900.
                long min = Math.min(since, now);
                long max = Math.max(since, now);
                openIntervals.add(new OptOutInterval(min, max));
            }
            optOutIntervals = CollectionUtils.plus(storedIntervals, openIntervals);
        }

        ApplicationInfo applicationInfo = this.context.getApplicationInfo();
        // Null app directories are dropped, and split APK directories are added when present.
        ArrayList appDirs = ArrayUtils.filterNotNull(new String[]{applicationInfo.nativeLibraryDir, applicationInfo.sourceDir, applicationInfo.dataDir});
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        StackTraceBuilder stackTraceBuilder = new StackTraceBuilder(CollectionUtils.plus(appDirs, splitSourceDirs != null ? ArrayUtils.toList(splitSourceDirs) : EmptyItems.INSTANCE));
        Iterator it = exitInfos.iterator();
        int captured = 0;
        int skippedOptedOut = 0;
        // index is used to look ahead at the next record's timestamp for the marker rule.
        int index = 0;
        while (it.hasNext()) {
            int nextIndex = index + 1;
            ApplicationExitInfo exitInfo = ExitInfoUtils.asExitInfo(it.next());
            // An interrupt, such as from stop's shutdownNow, ends the scan before this record can
            // move the marker.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            ConfigProvider configProvider = this.configProvider;
            boolean optedOut = false;
            if (!optOutIntervals.isEmpty()) {
                for (Object item : optOutIntervals) {
                    OptOutInterval optOutInterval = (OptOutInterval) item;
                    long timestamp = exitInfo.getTimestamp();
                    // Bounds are inclusive, so a crash exactly at an interval's start or end
                    // counts as opted out.
                    if (optOutInterval.start <= timestamp && timestamp <= optOutInterval.end) {
                        optedOut = true;
                        break;
                    }
                }
            }
            LinkedHashMap properties = null;
            if (optedOut) {
                // Opted-out records are counted and still move the marker, so they are not looked
                // at again.
                configProvider.logger.log("Skipping a native crash recorded while opted out.");
                skippedOptedOut++;
            } else {
                InputStream traceInputStream;
                try {
                    // If the trace cannot be opened, the method returns before the marker moves,
                    // so this record and every later one are retried on the next launch.
                    traceInputStream = exitInfo.getTraceInputStream();
                } catch (Throwable th) {
                    Logs.logFailure("Reading a tombstone failed, retrying on the next launch: ", th, '.', configProvider.logger);
                    return;
                }
                byte[] bytes = null;
                // A null stream leaves bytes null, so the record is not captured but the marker
                // still moves.
                if (traceInputStream != null) {
                    try {
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[16384];
                        int total = 0;
                        while (true) {
                            int read = traceInputStream.read(buffer);
                            if (read == -1) {
                                bytes = outputStream.toByteArray();
                                break;
                            }
                            total += read;
                            // The limit is checked before the chunk is written, so the chunk that
                            // crosses 16 MiB is never buffered. The record is skipped and the
                            // marker still moves.
                            if (total > 16777216) {
                                configProvider.logger.log("Skipping a tombstone larger than 16777216 bytes.");
                                bytes = null;
                                break;
                            }
                            outputStream.write(buffer, 0, read);
                        }
                    } catch (Throwable th) {
                        Throwable failure = th;
                        try {
                            // If closing throws, that exception replaces the read failure in the
                            // log.
                            Closeables.closeFinally(traceInputStream, th);
                        } catch (Throwable closeFailure) {
                            failure = closeFailure;
                        }
                        Logs.logFailure("Reading a tombstone failed, retrying on the next launch: ", failure, '.', configProvider.logger);
                        return;
                    }
                    try {
                        traceInputStream.close();
                    } catch (Throwable th) {
                        Logs.logFailure("Reading a tombstone failed, retrying on the next launch: ", th, '.', configProvider.logger);
                        return;
                    }
                }
                if (bytes != null) {
                    try {
                        // A tombstone that fails to parse is dropped, and the marker still moves
                        // past it.
                        properties = stackTraceBuilder.buildProperties(ByteStrings.decode(bytes));
                    } catch (Throwable th) {
                        Logs.logFailure("Skipping a tombstone that could not be parsed: ", th, '.', configProvider.logger);
                        properties = null;
                    }
                }
            }
            if (properties != null) {
                int pid = exitInfo.getPid();
                // Use the latest clock offset recorded for the crashed process, if any
                List offsets = clockOffsetStore.loadOffsets();
                // The offsets are searched from the end, so the latest entry for the pid wins.
                // With the entries (42, 100) and (42, 250), a crash of pid 42 at 10000 is reported
                // at 10250. With no match, clockOffset is used.
                ListIterator offsetIterator = offsets.listIterator(offsets.size());
                ValuePair match = null;
                while (offsetIterator.hasPrevious()) {
                    ValuePair candidate = (ValuePair) offsetIterator.previous();
                    if (((Number) candidate.first).intValue() == pid) {
                        match = candidate;
                        break;
                    }
                }
                Long recordedOffset = match != null ? (Long) match.second : null;
                long offset = recordedOffset != null ? recordedOffset.longValue() : clockOffset;
                CrashReporter.capture(crashReporter, CrashType.EXCEPTION.eventName(), null, properties, null, null, new Date(exitInfo.getTimestamp() + offset), 58);
                captured++;
            }
            // Only advance the marker once every record with this timestamp has been handled
            if (index == exitInfos.size() - 1 || ExitInfoUtils.asExitInfo(exitInfos.get(nextIndex)).getTimestamp() != exitInfo.getTimestamp()) {
                sharedPreferences.edit().putLong("lastCapturedTimestamp", exitInfo.getTimestamp()).commit();
            }
            index = nextIndex;
        }
        // The skipped count is whatever was neither captured nor opted out, meaning null,
        // oversized or unparseable tombstones.
        this.configProvider.logger.log("Captured " + captured + " native crash record(s) from previous runs (" + skippedOptedOut + " record(s) dropped as recorded while opted out, " + (exitInfos.size() - captured - skippedOptedOut) + " record(s) skipped without a readable tombstone).");
    }

    @Override
    public final void start(CrashReporter crashReporter) {
        crashReporter.getClass();
        this.reporter = crashReporter;
        Future scheduleTask = scheduleTask("opt-in", new OptStateRecorder(8));
        if (isEligible()) {
            ConfigProvider configProvider = this.configProvider;
            if (configProvider.errorTracking.enabled) {
                boolean allowed = false;
                RemoteConfig remoteConfig = configProvider.remoteConfig;
                if (remoteConfig != null && remoteConfig.errorTrackingEnabled && remoteConfig.config.errorTracking.enabled) {
                    allowed = true;
                }
                if (allowed && started.compareAndSet(false, true)) {
                    this.running = true;
                    try {
                        ExecutorService executorService = (ExecutorService) this.executorFactory.invoke();
                        this.executor = executorService;
                        executorService.submit(new SwitchRunnable(this, scheduleTask, crashReporter, 5));
                        TimeChangeReceiver timeChangeReceiver = new TimeChangeReceiver(executorService, this);
                        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
                        try {
                            Context context = this.context;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // API 33 and later require the export flag to be stated.
                                context.registerReceiver(timeChangeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                            } else {
                                context.registerReceiver(timeChangeReceiver, intentFilter);
                            }
                            this.timeChangeReceiver = timeChangeReceiver;
                        } catch (Throwable th) {
                            Logs.logFailure("Registering the time change receiver failed: ", th, '.', this.configProvider.logger);
                        }
                    } catch (Throwable th2) {
                        Logs.logFailure("Native crash scan could not be scheduled: ", th2, '.', this.configProvider.logger);
                        this.running = false;
                        started.set(false);
                    }
                }
            }
        }
    }

    /**
     * Requires Android 12 (S) or newer. The process must be the one whose name matches the app's
     * processName, which falls back to the package name. When a UserManager is available, the user
     * must be unlocked.
     */
    public final boolean isEligible() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        Context context = this.context;
        String processName = context.getApplicationInfo().processName;
        String packageName = processName;
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        if (!EqualityUtils.areEqual(Application.getProcessName(), packageName)) {
            return false;
        }
        Object systemService = context.getSystemService(Context.USER_SERVICE);
        UserManager userManager = systemService instanceof UserManager ? (UserManager) systemService : null;
        if (userManager != null && !userManager.isUserUnlocked()) {
            return false;
        }
        return true;
    }

    /**
     * The task is stamped with the time supplier's value when it is scheduled. The method returns
     * null when not eligible. If getting the executor or submitting throws, the error is wrapped
     * as a Failure and passed to failureHandler, and null is returned.
     */
    public final Future scheduleTask(String str, Function2 function2) {
        FailureHandler failureHandler = new FailureHandler(8, this, str);
        Object f = null;
        try {
            if (isEligible()) {
                long longValue = ((Number) this.timeSupplier.invoke()).longValue();
                f = ((ExecutorService) this.executorLazy.getValue()).submit(new TaskWrapper(function2, this, longValue, failureHandler, 3));
            }
        } catch (Throwable th) {
            f = new Failure(th);
        }
        Object obj = f;
        Throwable failure = Result.exceptionOrNull(obj);
        if (failure != null) {
            failureHandler.invoke(failure);
            obj = null;
        }
        return (Future) obj;
    }
}
