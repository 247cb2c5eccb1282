// Stand-in for a renamed merged lambda class; kind 8 logs a failed native crash opt-state task through the scanner's logger.
package unnamed;

public final class FailureHandler {
    public final int kind;
    public final Object owner;
    public final String name;

    public FailureHandler(int kind, Object owner, String name) {
        this.kind = kind;
        this.owner = owner;
        this.name = name;
    }

    public Object invoke(Throwable failure) {
        Logs.logFailure("Recording the native crash " + name + " state failed: ", failure, '.', ((NativeCrashScanner) owner).configProvider.logger);
        return null;
    }
}
