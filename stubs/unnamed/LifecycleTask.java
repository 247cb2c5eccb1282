// Stand-in for androidx.activity's OnBackPressedDispatcher (renamed): the platform back dispatcher it hands back events to.
package unnamed;

import android.window.OnBackInvokedDispatcher;

public class LifecycleTask {
    public OnBackInvokedDispatcher invoker;

    public void setOnBackInvokedDispatcher(OnBackInvokedDispatcher invoker) {
        this.invoker = invoker;
    }
}
