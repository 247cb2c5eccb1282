// Stand-in for a Media3-style state holder (renamed): its state, the handler its listener is told on, and the listener.
package unnamed;

import java.util.function.Consumer;

public class StateHolder {
    public Object state;
    public final HandlerWrapper callbackHandler;
    public final Consumer<Object> listener;

    public StateHolder(Object state, HandlerWrapper callbackHandler, Consumer<Object> listener) {
        this.state = state;
        this.callbackHandler = callbackHandler;
        this.listener = listener;
    }
}
