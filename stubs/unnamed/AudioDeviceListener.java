// Stand-in for a renamed LiveKit/Twilio AudioSwitch internal (the audio-device change listener).
package unnamed;

public interface AudioDeviceListener {
}
