// Stand-in for Twilio AudioSwitch's AudioDevice.BluetoothHeadset (used as a device class).
package unnamed;

public final class BluetoothRoute {
}
