// Stand-in for a renamed WorkManager internal (a configuration object chosen by kind).
package unnamed;

public final class RequestQueue {
    public final int kind;

    public RequestQueue(int kind) {
        this.kind = kind;
    }
}
