// Stand-in for renamed internals under one name: Media3 SntpClient's statics (the one-time clock offset and its locks) and
// PostHog's per-process clock offsets, kept in shared preferences.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public final class ClockOffsetStore {
    public static final Object initLock = new Object();
    public static final Object stateLock = new Object();
    public static boolean initialized;
    public static long offset;
    private static final int KEPT = 16;
    private final SharedPreferences preferences;

    public ClockOffsetStore(Context context) {
        preferences = context.getSharedPreferences("posthog-native-crash-clock", 0);
    }

    /** Offset of the wall clock from elapsed real time, read from the device's own clock. */
    public static long computeOffset() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /** Appends the offset of a process, keeping the latest entries. */
    public void saveOffset(int pid, long clockOffset) {
        synchronized (stateLock) {
            List<ValuePair> offsets = loadOffsets();
            offsets.add(new ValuePair(pid, clockOffset));
            StringBuilder text = new StringBuilder();
            for (ValuePair pair : offsets.subList(Math.max(0, offsets.size() - KEPT), offsets.size())) {
                text.append(text.length() == 0 ? "" : ";").append(pair.first).append(':').append(pair.second);
            }
            preferences.edit().putString("offsets", text.toString()).commit();
        }
    }

    /** (pid, offset) pairs, oldest first. */
    public List<ValuePair> loadOffsets() {
        List<ValuePair> offsets = new ArrayList<>();
        String text = preferences.getString("offsets", "");
        for (String entry : text.split(";")) {
            int colon = entry.indexOf(':');
            if (colon > 0) {
                offsets.add(new ValuePair(Integer.valueOf(entry.substring(0, colon)), Long.valueOf(entry.substring(colon + 1))));
            }
        }
        return offsets;
    }
}
