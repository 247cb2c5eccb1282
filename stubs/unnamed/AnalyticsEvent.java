// Stand-in for a Media3 merged ListenerSet.Event lambda (renamed): delivers one event of its kind to a listener.
package unnamed;

public final class AnalyticsEvent {
    public final int kind;

    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }

    public void invoke(AnalyticsDispatcher.Listener listener, AnalyticsDispatcher.EventTime eventTime, int eventId) {
        listener.onEvent(eventTime, eventId, kind);
    }
}
