/*
 * Checks how OcclusionCheckTask applies a bridge response to ScreenCaptureController: it ignores
 * results from an older generation and counts missed responses.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OcclusionCheckTaskTest {
    @Test
    public void appliesAResultOnlyForItsGeneration() {
        ScreenCaptureController controller = new ScreenCaptureController();
        controller.monitoring = controller.recording = controller.occlusionBridgeEnabled = true;
        controller.generation = 4;
        controller.checkPending = true;
        // Generation 3 differs from the controller's 4, so nothing changes.
        new OcclusionCheckTask(controller, 3, false).run();
        assertTrue(controller.checkPending);
        assertEquals(0, controller.missedResponses);

        for (int i = 0; i < 2; i++) {
            new OcclusionCheckTask(controller, 4, false).run();
        }
        assertFalse(controller.checkPending);
        assertEquals(2, controller.missedResponses);
        // A response resets the miss count to zero.
        new OcclusionCheckTask(controller, 4, true).run();
        assertEquals(0, controller.missedResponses);
        assertTrue(controller.bridgeResponded);

        // Three checks in a row without a response turn the bridge off.
        controller.bridgeResponded = false;
        // Counted from zero after that reset, the misses reach 3 here, which disables the bridge
        // and records one capture update.
        for (int i = 0; i < 3; i++) {
            new OcclusionCheckTask(controller, 4, false).run();
        }
        assertFalse(controller.occlusionBridgeEnabled);
        assertEquals(1, controller.captureUpdates);
    }
}
