// Stand-in for an androidx.activity merged LifecycleEventObserver lambda (renamed): kind 0 sets the back dispatcher on ON_CREATE.
package unnamed;

import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverAdapter implements LifecycleEventObserver {
    private final int kind;
    private final LifecycleTask task;
    private final BaseActivity activity;

    public LifecycleObserverAdapter(int kind, LifecycleTask task, BaseActivity activity) {
        this.kind = kind;
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (kind == 0 && event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
            task.setOnBackInvokedDispatcher(activity.getOnBackInvokedDispatcher());
        }
    }
}
