// Stand-in for Twilio AudioSwitch's AudioDevice.Speakerphone (used as a device class).
package unnamed;

public final class SpeakerRoute {
}
