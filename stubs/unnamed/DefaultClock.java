// Stand-in for a renamed PostHog clock: the device's wall-clock time in milliseconds.
package unnamed;

public final class DefaultClock implements ValueFactory {
    public static final DefaultClock INSTANCE = new DefaultClock();

    @Override
    public Object invoke() {
        return System.currentTimeMillis();
    }
}
