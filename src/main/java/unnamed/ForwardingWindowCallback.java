/*
 * Abstract WindowCallbackDelegate subclass that only passes its Window to the parent constructor.
 */
package unnamed;

import android.view.Window;

public abstract class ForwardingWindowCallback extends WindowCallbackDelegate {
    public ForwardingWindowCallback(Window window) {
        super(window);
    }
}
