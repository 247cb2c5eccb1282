// Stand-in for a CameraX camera-state observer (renamed): keeps the last state seen.
package unnamed;

import androidx.lifecycle.Observer;

public class StateObserver implements Observer<Object> {
    public Object lastState;

    @Override
    public void onChanged(Object state) {
        lastState = state;
    }
}
