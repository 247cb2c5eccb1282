// Stand-in for Media3's PlayerMessage (renamed): a message for a target, marked processed once delivered.
package unnamed;

public class QueuedPlayerMessage {
    public interface Target {
        void handleMessage(int type, Object payload) throws PlaybackFailure;
    }

    public final Target target;
    public final int type;
    public final Object payload;
    public boolean processed;
    public boolean delivered;

    public QueuedPlayerMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    public synchronized void markProcessed(boolean isDelivered) {
        delivered |= isDelivered;
        processed = true;
        notifyAll();
    }
}
