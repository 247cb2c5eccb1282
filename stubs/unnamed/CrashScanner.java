// Stand-in for a renamed PostHog interface (PostHogIntegration): installed with a client, uninstalled, told of remote config.
package unnamed;

public interface CrashScanner {
    void start(CrashReporter reporter);

    void stop();

    void onRemoteConfig(boolean isOptedIn);
}
