// Stand-in for a renamed library internal (unidentified): holds the phases to stop.
package unnamed;

public class PhaseTracker {
    public Object phases;
}
