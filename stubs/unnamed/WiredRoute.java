// Stand-in for Twilio AudioSwitch's AudioDevice.WiredHeadset (used as a device class).
package unnamed;

public final class WiredRoute {
}
