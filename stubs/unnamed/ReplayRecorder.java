// Stand-in for a renamed PostHog internal (PostHogReplayIntegration): whether replay is enabled and recording.
package unnamed;

public class ReplayRecorder {
    public final PostHogConfigHolder config;
    public boolean enabled;
    public boolean recording;

    public ReplayRecorder(PostHogConfigHolder config) {
        this.config = config;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void startRecording(boolean resumeCurrent) {
        recording = true;
    }

    public void stopRecording(boolean isSessionEnd) {
        recording = false;
    }
}
