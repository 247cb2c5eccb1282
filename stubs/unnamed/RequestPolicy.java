// Stand-in for a renamed WorkManager internal (the default input-merger factory).
package unnamed;

public final class RequestPolicy {
    public static final RequestPolicy DEFAULT = new RequestPolicy();
}
