/*
 * Checks that RegistrationMigration cancels pending intents left by an older app version, and only
 * once per version. The test builds pending intents for the library's components, swaps in a
 * recording hook for removing location updates, runs migrate, then checks which intents the
 * Robolectric shadows show as cancelled.
 */
package com.dorbefen.locationmanager.core;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationMigrationTest {
    final Application app = RuntimeEnvironment.getApplication();

    Intent intent(String className, String data) {
        // Targets a library component by class name, optionally with a data URI, so the intent
        // matches one registered under that name.
        Intent intent = new Intent().setClassName(app, "com.dorbefen.locationmanager." + className);
        return data == null ? intent : intent.setData(Uri.parse(data));
    }

    @After
    public void tearDown() {
        // locationRemover is static, so the recording hook is cleared to keep it from leaking into
        // other tests.
        RegistrationMigration.locationRemover = null;
    }

    @Test
    public void anOlderVersionsPendingIntentsAreCancelledOncePerAppVersion() {
        PendingIntent tracking = PendingIntent.getService(app, 0, intent("service.TrackingService", null), PendingIntent.FLAG_MUTABLE);
        PendingIntent activity = PendingIntent.getForegroundService(app, 0, intent("service.ActivityRecognitionService", null), PendingIntent.FLAG_MUTABLE);
        PendingIntent slc = PendingIntent.getBroadcast(app, 1, intent("location.SlcLocationReceiver", "tslocationmanager://location/slc-stationary"), PendingIntent.FLAG_MUTABLE);
        // Same receiver, but another request code and data URI; migrate is expected to leave this
        // one alone.
        PendingIntent current = PendingIntent.getBroadcast(app, 7, intent("location.SlcLocationReceiver", "tslocationmanager://location/current"), PendingIntent.FLAG_MUTABLE);
        List<PendingIntent> locationUpdatesRemoved = new ArrayList<>();
        // Records each pending intent passed for location update removal instead of calling the
        // platform.
        RegistrationMigration.locationRemover = locationUpdatesRemoved::add;

        // Both the stored migration state and the in-process gate are cleared so migrate runs its
        // sweep.
        RegistrationMigration.clearMigrationState(app);
        RegistrationMigration.resetMigrationGate();
        RegistrationMigration.migrate(app);
        assertTrue(shadowOf(tracking).isCanceled());
        assertTrue(shadowOf(activity).isCanceled());
        assertTrue(shadowOf(slc).isCanceled());
        assertFalse(shadowOf(current).isCanceled());
        // Only the tracking service intent is expected to be removed from location updates as well
        // as cancelled.
        assertEquals(Arrays.asList(tracking), locationUpdatesRemoved);

        // Swept already for this app version: a later start leaves registrations alone.
        PendingIntent again = PendingIntent.getService(app, 0, intent("service.TrackingService", null), PendingIntent.FLAG_MUTABLE);
        // Only the in-process gate is reset; the stored state for this app version still stops the
        // sweep.
        RegistrationMigration.resetMigrationGate();
        RegistrationMigration.migrate(app);
        assertFalse(shadowOf(again).isCanceled());
    }
}
