// Stand-in for a renamed AndroidX window-callback wrapper: keeps the window whose callback it wraps.
package unnamed;

import android.view.Window;

public abstract class WindowCallbackDelegate {
    public final Window window;

    public WindowCallbackDelegate(Window window) {
        this.window = window;
    }
}
