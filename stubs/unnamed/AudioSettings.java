// Stand-in for a renamed LiveKit/Twilio AudioSwitch internal: the four route priorities.
package unnamed;

public class AudioSettings {
    public int bluetoothPriority;
    public int wiredPriority;
    public int speakerPriority;
    public int earpiecePriority;
}
