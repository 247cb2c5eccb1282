// Stand-in for a renamed WorkManager internal (the default worker factory).
package unnamed;

public final class RequestHandler {
    public static final RequestHandler DEFAULT = new RequestHandler();
}
