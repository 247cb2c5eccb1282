// Stand-in for a renamed merged lambda (AudioSwitch device-change listener); kind 7 ignores the change.
package unnamed;

public class DeviceChangeCallback {
    public final int kind;

    public DeviceChangeCallback(int kind) {
        this.kind = kind;
    }
}
