// Stand-in for a renamed LiveKit/Twilio AudioSwitch internal (the audio switch): focus handling, route priorities and the device listener.
package unnamed;

public class AudioDeviceManager {
    public boolean handleFocus;
    public AudioSettings settings = new AudioSettings();
    public boolean forceRoute;
    public AudioDeviceListener listener;
}
