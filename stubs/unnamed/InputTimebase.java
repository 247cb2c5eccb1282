// Stand-in for a renamed CameraX internal (Timebase).
package unnamed;

public enum InputTimebase {
    UPTIME, REALTIME
}
