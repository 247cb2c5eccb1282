package com.dorbefen.locationmanager.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;

import unnamed.SwitchRunnable;

/** Receives the schedule's alarms (scheduleUseAlarmManager) and re-evaluates the schedule. */
public class ScheduleAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PendingResult result = goAsync();
        BackgroundGeolocation.getThreadPool().execute(new SwitchRunnable(context, intent.getAction(), (Runnable) result::finish, 13));
    }

    /** The alarm's work: the schedule turns tracking on or off, then the broadcast is finished. */
    public static void onAlarm(Context context, String action, Runnable finish) {
        try {
            new Handler(Looper.getMainLooper()).post(() -> ScheduleManager.getInstance(context).evaluate());
        } finally {
            finish.run();
        }
    }
}
