// Stand-in for a renamed merged lambda class: records opting in (kind 8: closes the open opt-out into an interval) or out (kind 9: opens one).
package unnamed;

import android.content.SharedPreferences;
import android.os.Process;

import kotlin.jvm.functions.Function2;

public final class OptStateRecorder implements Function2<Object, Object, Object> {
    public final int kind;

    public OptStateRecorder(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object store, Object time) {
        SharedPreferences preferences = ((PreferencesStore) store).preferences;
        long now = ((Number) time).longValue();
        String id = String.valueOf(Process.myPid());
        synchronized (PreferencesStore.LOCK) {
            SharedPreferences.Editor editor = preferences.edit();
            if (kind == 9) {
                if (!preferences.contains("optOutSince:" + id)) {
                    editor.putLong("optOutSince:" + id, now);
                }
            } else if (preferences.contains("optOutSince:" + id)) {
                long since = preferences.getLong("optOutSince:" + id, now);
                String intervals = preferences.getString("optOutIntervals:" + id, null);
                String closed = Math.min(since, now) + "-" + Math.max(since, now);
                editor.putString("optOutIntervals:" + id, intervals == null || intervals.isEmpty() ? closed : intervals + ";" + closed);
                editor.remove("optOutSince:" + id);
            }
            editor.commit();
        }
        return null;
    }
}
