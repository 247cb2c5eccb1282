/*
 * Drives BootDetector by writing the platform boot count into Settings.Global and re-running
 * detection as if the process had restarted, then checks when a reboot is reported and that each
 * follow-up flag reads true only once.
 */
package com.dorbefen.locationmanager.core;

import android.app.Application;
import android.provider.Settings;

import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;
import com.dorbefen.locationmanager.config.TSConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BootDetectorTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** A process start in the given boot. */
    boolean start(int bootCount) {
        // Clears the cached boot count first, or detection would keep the value read in an earlier
        // start.
        Settings.Global.putInt(app.getContentResolver(), "boot_count", bootCount);
        BootDetector.resetBootCountCache();
        return BootDetector.detectReboot(app);
    }

    @Test
    public void aRebootIsToldFromARestartAndItsFlagsAreRaisedOnce() {
        BootDetector.clearBootState(app);
        // The first start after clearBootState records boot 7 without reporting a reboot; the
        // second is a restart within that boot.
        assertFalse(start(7));
        assertFalse(start(7));
        assertFalse(BootDetector.consumeGeofencesNeedRebuild(app));

        Settings.Global.putInt(app.getContentResolver(), "boot_count", 8);
        BootDetector.resetBootCountCache();
        assertFalse(TSConfig.getInstance(app).didDeviceReboot());
        // Building the adapter runs reboot detection, as didDeviceReboot flips only after this
        // call.
        BackgroundGeolocation.getInstance(app);
        assertTrue(TSConfig.getInstance(app).didDeviceReboot());
        assertTrue(BootDetector.consumeGeofencesNeedRebuild(app));
        assertFalse(BootDetector.consumeGeofencesNeedRebuild(app));

        // A restart later in the same boot still sees that boot's reboot, but the flags stay down.
        assertTrue(start(8));
        assertFalse(BootDetector.consumeGeofencesNeedRebuild(app));
        // The rearm flag was not read before, so it reads true once here and false from then on.
        assertTrue(BootDetector.consumeTrackingNeedsRearm(app));
        assertFalse(BootDetector.consumeTrackingNeedsRearm(app));
    }
}
