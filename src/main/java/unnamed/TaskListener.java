/*
 * Passes a Task's success value to a Kotlin Function1; kind 19 is the only kind accepted.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/** A task's success listener; kind 19 hands the result to a Kotlin function. */
public final class TaskListener implements OnSuccessListener {
    public final Object callback;
    public final int kind;

    public TaskListener(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object value) {
        switch (kind) {
            case 19:
                ((Function1) callback).invoke(value);
                return;
            default:
                throw new IllegalStateException("TaskListener kind " + kind);
        }
    }
}
