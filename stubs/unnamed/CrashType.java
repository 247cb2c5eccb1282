// Stand-in for a renamed PostHog enum (PostHogEventName): the event a crash is captured as.
package unnamed;

public enum CrashType {
    EXCEPTION("$exception");

    private final String event;

    CrashType(String event) {
        this.event = event;
    }

    public String eventName() {
        return event;
    }
}
