// Stand-in for a renamed library event handler (origin unclear).
package unnamed;

public interface EventConsumer {
    void onEvent(PendingEvent event);
}
