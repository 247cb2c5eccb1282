/*
 * Checks that a background task holds a wake lock until it is stopped or its timeout passes,
 * through both the Kotlin App and the BackgroundGeolocation adapter. ShadowPowerManager exposes
 * the most recently created wake lock, and idling the main looper moves time forward to reach the
 * timeout.
 */
package com.dorbefen.locationmanager.kotlin;

import android.app.Application;
import android.os.Looper;
import android.os.PowerManager;

import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;
import com.dorbefen.locationmanager.adapter.callback.TSBackgroundTaskCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<String> seen = new ArrayList<>();

    @Test
    public void aBackgroundTaskHoldsTheCpuUntilStoppedOrItsTimeRunsOut() {
        App tasks = new App(app);
        tasks.startBackgroundTask(taskId -> seen.add("started " + taskId));
        // The wake lock created for the task just started.
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        assertTrue(first.isHeld());
        // Stopping task 1 releases its lock.
        tasks.stopBackgroundTask(1);
        assertFalse(first.isHeld());

        BackgroundGeolocation.getInstance(app).startBackgroundTask(new TSBackgroundTaskCallback() {
            @Override public void onStart(int taskId) { seen.add("started " + taskId); }
            @Override public void onCancel(int taskId) { seen.add("cancelled " + taskId); }
        });
        PowerManager.WakeLock second = ShadowPowerManager.getLatestWakeLock();
        // One millisecond before the timeout the lock is still held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BackgroundGeolocation.BACKGROUND_TASK_TIMEOUT_MS - 1));
        assertTrue(second.isHeld());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // At the timeout the lock is released and the task's onCancel runs.
        assertFalse(second.isHeld());
        // Task 2 has already timed out, so stopping it adds no entry to the list.
        tasks.stopBackgroundTask(2);
        // The expected ids show the adapter's task got 2 after the App task's 1.
        assertEquals(Arrays.asList("started 1", "started 2", "cancelled 2"), seen);
    }
}
