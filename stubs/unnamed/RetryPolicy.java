// Stand-in for a renamed WorkManager internal (a configuration object chosen by kind).
package unnamed;

public final class RetryPolicy {
    public final int kind;

    public RetryPolicy(int kind) {
        this.kind = kind;
    }
}
