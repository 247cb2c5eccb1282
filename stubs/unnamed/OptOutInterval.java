// Stand-in for a renamed PostHog type: a time span, in milliseconds, while the user was opted out.
package unnamed;

public final class OptOutInterval {
    public final long start;
    public final long end;

    public OptOutInterval(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
