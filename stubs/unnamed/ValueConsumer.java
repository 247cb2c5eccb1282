// Stand-in for a renamed consumer (like androidx.core's Consumer) of capture items.
package unnamed;

public interface ValueConsumer {
    void accept(CaptureItem item);
}
