// Stand-in for the PostHog Flutter plug-in's replay capture controller (a host no registry serves): its occlusion-bridge state.
package unnamed;

public class ScreenCaptureController {
    public boolean monitoring;
    public boolean checkPending;
    public boolean recording;
    public boolean occlusionBridgeEnabled;
    public boolean bridgeResponded;
    public int generation;
    public int missedResponses;
    public int captureUpdates;

    /** Re-evaluates how the screen is captured; counts the requests. */
    public void updateCapture(boolean immediate, boolean force) {
        captureUpdates++;
    }
}
