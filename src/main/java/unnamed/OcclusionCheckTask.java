/*
 * Runnable posted to deliver the outcome of one occlusion check to ScreenCaptureController. It
 * acts only while the controller is monitoring with a matching generation. A restart result marks
 * the bridge as responsive, and a check that finds no response counts a miss toward disabling the
 * bridge.
 */
package unnamed;

import android.util.Log;

public final class OcclusionCheckTask implements Runnable {
    public final ScreenCaptureController owner;
    public final int generation;
    public final boolean restart;

    public OcclusionCheckTask(ScreenCaptureController owner, int generation, boolean restart) {
        this.owner = owner;
        this.generation = generation;
        this.restart = restart;
    }

    @Override
    public final void run() {

        ScreenCaptureController controller = owner;
        // Results from an older generation are ignored
        if (controller.monitoring && controller.generation == this.generation) {
            // Clearing the pending flag lets the controller schedule another check.
            controller.checkPending = false;

            try {
                if (!controller.recording || !controller.occlusionBridgeEnabled) {
                    return;
                }

                // A restart result resets the miss counter instead of counting a miss.
                if (this.restart) {
                    controller.bridgeResponded = true;
                    controller.missedResponses = 0;
                    return;
                }

                if (!controller.bridgeResponded) {
                    ++controller.missedResponses;
                    // Misses accumulate across runs: with missedResponses already at 2, one more
                    // unanswered check reaches 3, which turns the bridge off and calls
                    // updateCapture(true, true).
                    if (controller.missedResponses >= 3) {
                        controller.occlusionBridgeEnabled = false;
                        controller.updateCapture(true, true);
                    }
                }
            } catch (Throwable e) {
                // Any failure is logged as a warning and not rethrown, so it does not escape run.
                Log.w("PostHog", "Occlusion bridge result failed: " + e);
            }

        }
    }
}
