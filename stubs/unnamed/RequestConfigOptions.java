// Stand-in for a renamed WorkManager internal (Configuration.Builder).
package unnamed;

public final class RequestConfigOptions {
}
