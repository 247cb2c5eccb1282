// Stand-in for a renamed library event (origin unclear): the payload handed to a consumer.
package unnamed;

public class PendingEvent {
    public final Object payload;

    public PendingEvent(Object payload) {
        this.payload = payload;
    }
}
