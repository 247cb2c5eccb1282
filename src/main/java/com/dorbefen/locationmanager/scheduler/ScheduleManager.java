/*
 * Runs the configured tracking schedule: each evaluate parses app().schedule into Window objects,
 * finds the window covering the current day and minute, and starts tracking (geofences only for a
 * geofence window) or stops it. Whenever the enabled flag changes, it emits a "schedule"
 * ScheduleEvent. It then arms one wake-up at the nearest window start or end: a main-looper post,
 * or an AlarmManager alarm that ScheduleAlarmReceiver turns back into evaluate. start must run
 * first, since evaluate does nothing while schedulerEnabled is false.
 */
package com.dorbefen.locationmanager.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;
import com.dorbefen.locationmanager.adapter.callback.TSCallback;
import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.event.EventManager;
import com.dorbefen.locationmanager.geofence.StationaryExitVerifier;
import com.dorbefen.locationmanager.logger.TSLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the app.schedule: entries "DAYS HH:mm-HH:mm" (days 1 Sunday ... 7 Saturday, as ranges
 * "1-5" or lists "2,4,6"), with an optional trailing "geofence" for geofences-only tracking.
 * Tracking is on inside a window and off outside; each change is a "schedule" event. The next
 * boundary is awaited on the main thread, or with an alarm when scheduleUseAlarmManager is set.
 */
public final class ScheduleManager {
    /** Wall-clock source; tests may set it. */
    public static StationaryExitVerifier.Clock clock = System::currentTimeMillis;

    /**
     * Replaced whenever getInstance sees a different application context, so one manager exists
     * per application.
     */
    private static ScheduleManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable, so removeCallbacks can find and cancel the post that evaluate queued
     * earlier.
     */
    private final Runnable evaluate = this::evaluate;

    /** One schedule entry. */
    static final class Window {
        /**
         * Indexed by Calendar.DAY_OF_WEEK (1 Sunday to 7 Saturday); slot 0 is never set, and a day
         * above 7 throws.
         */
        final boolean[] days = new boolean[8];
        final int start;
        final int end;
        final boolean geofence;

        /**
         * For example, "1-5 09:00-17:00 geofence" marks days 1 to 5, sets start 540 and end 1020,
         * and turns geofence on; malformed text throws a RuntimeException that evaluate logs.
         */
        Window(String spec) {
            String[] parts = spec.trim().split("\\s+");
            for (String item : parts[0].split(",")) {
                String[] range = item.split("-");
                int from = Integer.parseInt(range[0]);
                int to = range.length > 1 ? Integer.parseInt(range[1]) : from;
                // A reversed range such as "5-2" marks no day at all.
                for (int day = from; day <= to; day++) days[day] = true;
            }
            // The end minute is exclusive; evaluate matches start <= minute < end.
            String[] times = parts[1].split("-");
            start = minutes(times[0]);
            end = minutes(times[1]);
            geofence = parts.length > 2 && parts[2].equalsIgnoreCase("geofence");
        }

        private static int minutes(String time) {
            String[] hm = time.split(":");
            // "17:30" gives 17 * 60 + 30 = 1050.
            return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
        }
    }

    public static synchronized ScheduleManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Only the application context is kept, so the singleton holds no activity.
        if (instance == null || instance.context != app) instance = new ScheduleManager(app);
        return instance;
    }

    private ScheduleManager(Context context) {
        this.context = context;
    }

    /** Starts the schedule; false when the config has none. */
    public boolean start() {
        List<String> schedule = TSConfig.getInstance(context).app().schedule;
        // The scheduler flag stays unchanged when there are no entries.
        if (schedule.isEmpty()) return false;
        TSConfig.getInstance(context).setSchedulerEnabled(true);
        evaluate();
        return true;
    }

    public void stop() {
        // Cancels only the pending main-looper post; an alarm that fires later finds the scheduler
        // disabled and returns at the check in evaluate.
        handler.removeCallbacks(evaluate);
        TSConfig.getInstance(context).setSchedulerEnabled(false);
    }

    /** Turns tracking on or off for the current time and waits for the next boundary. */
    void evaluate() {
        // Drops any earlier post, so each call leaves at most one queued evaluate.
        handler.removeCallbacks(evaluate);
        TSConfig config = TSConfig.getInstance(context);
        if (!config.getSchedulerEnabled()) return;
        List<Window> windows = new ArrayList<>();
        for (String spec : config.app().schedule) {
            try {
                windows.add(new Window(spec));
            } catch (RuntimeException e) {
                // A bad entry is skipped and the rest still apply.
                TSLog.logger.warn(TSLog.warn("Invalid schedule entry '" + spec + "': " + e));
            }
        }
        long now = clock.now();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // For 14:30, minute is 870, which falls inside a 540 to 1020 window.
        int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        Window active = null;
        for (Window window : windows) {
            // When windows overlap, the last matching entry in list order decides the mode.
            if (window.days[day] && window.start <= minute && minute < window.end) active = window;
        }
        BackgroundGeolocation adapter = BackgroundGeolocation.getInstance(context);
        TSCallback done = new TSCallback() {
            @Override public void onSuccess() {}
            @Override public void onFailure(String error) {}
        };
        // Tracking changes only on a mismatch, so repeated calls inside the same window neither
        // restart nor re-emit.
        boolean wasEnabled = config.getEnabled();
        if (active != null && !wasEnabled) {
            if (active.geofence) adapter.startGeofences(done);
            else adapter.start(done);
        } else if (active == null && wasEnabled) {
            adapter.stop(done);
        }
        // The enabled flag is read again after the start or stop call; the event fires only if it
        // now differs.
        if (config.getEnabled() != wasEnabled) {
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("enabled", config.getEnabled());
            state.put("schedulerEnabled", true);
            state.put("trackingMode", config.getTrackingMode());
            EventManager.getInstance(context).emit("schedule", new ScheduleEvent(state));
        }
        long next = nextBoundary(windows, calendar);
        // Zero means no boundary in the next week, for example when every entry is invalid;
        // nothing is re-armed.
        if (next <= 0) return;
        if (config.app().scheduleUseAlarmManager) {
            // Same request code and intent each time, so the new alarm replaces the earlier one.
            PendingIntent alarm = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, ScheduleAlarmReceiver.class).setAction("schedule"), PendingIntent.FLAG_IMMUTABLE);
            context.getSystemService(AlarmManager.class).set(AlarmManager.RTC_WAKEUP, next, alarm);
        } else {
            // The delay runs from the evaluation time, for example 30 minutes when the next
            // boundary is 15:00 and it is now 14:30.
            handler.postDelayed(evaluate, next - now);
        }
    }

    /** The next start or end of a window after the given time, within a week; 0 when none. */
    private static long nextBoundary(List<Window> windows, Calendar from) {
        long now = from.getTimeInMillis();
        long best = 0;
        // Offsets 0 to 7 cover today plus seven days, so a window held on a single weekday still
        // finds next week's start.
        for (int offset = 0; offset <= 7; offset++) {
            Calendar day = (Calendar) from.clone();
            // The calendar adds whole days before clearing the time to midnight, so boundaries
            // land on local clock minutes.
            day.add(Calendar.DAY_OF_YEAR, offset);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            for (Window window : windows) {
                if (!window.days[day.get(Calendar.DAY_OF_WEEK)]) continue;
                for (int boundary : new int[] {window.start, window.end}) {
                    // A start of 540 lands at midnight plus 540 * 60000 ms, which is 09:00.
                    long at = day.getTimeInMillis() + boundary * 60_000L;
                    // Only boundaries strictly after now count, so a boundary at this exact
                    // millisecond is not picked again.
                    if (at > now && (best == 0 || at < best)) best = at;
                }
            }
        }
        return best;
    }
}
