// Stand-in for a renamed LiveKit/Twilio AudioSwitch internal: the audio-session settings, in constructor order.
package unnamed;

public final class AudioSwitchConfig {
    public final boolean handleFocus;
    public final int bluetoothPriority;
    public final int wiredPriority;
    public final int currentRoute;
    public final int speakerPriority;
    public final int earpiecePriority;
    public final boolean forceRoute;

    public AudioSwitchConfig(boolean handleFocus, int bluetoothPriority, int wiredPriority, int currentRoute, int speakerPriority, int earpiecePriority, boolean forceRoute) {
        this.handleFocus = handleFocus;
        this.bluetoothPriority = bluetoothPriority;
        this.wiredPriority = wiredPriority;
        this.currentRoute = currentRoute;
        this.speakerPriority = speakerPriority;
        this.earpiecePriority = earpiecePriority;
        this.forceRoute = forceRoute;
    }
}
