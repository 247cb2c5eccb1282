// Stand-in for a CameraX camera-state forwarder (renamed): hands each state on.
package unnamed;

import androidx.lifecycle.Observer;

import java.util.function.Consumer;

public class StateForwarder implements Observer<Object> {
    private final Consumer<Object> target;

    public StateForwarder(Consumer<Object> target) {
        this.target = target;
    }

    @Override
    public void onChanged(Object state) {
        target.accept(state);
    }
}
