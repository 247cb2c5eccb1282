// Stand-in for a renamed camera internal (unidentified): holds the availability tracker.
package unnamed;

public class CameraContext {
    public Object availabilityTracker;
}
