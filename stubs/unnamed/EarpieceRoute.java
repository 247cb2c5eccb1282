// Stand-in for Twilio AudioSwitch's AudioDevice.Earpiece (used as a device class).
package unnamed;

public final class EarpieceRoute {
}
