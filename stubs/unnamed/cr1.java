// Stand-in for a renamed PostHog Android internal: the replay in progress, holding its integration.
package unnamed;

public class cr1 {
    public final Object b;

    public cr1(Object b) {
        this.b = b;
    }
}
