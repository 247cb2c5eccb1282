// Stand-in for a renamed library internal (unidentified): receives ReceivedValue values.
package unnamed;

public interface ValueReceiver {
    void receive(ReceivedValue value);
}
