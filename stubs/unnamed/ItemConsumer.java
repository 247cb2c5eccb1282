// Stand-in for a renamed androidx.core Consumer.
package unnamed;

public interface ItemConsumer {
    void accept(Object item);
}
