/*
 * Turns a failed Task into a method-channel error. Kind 7 is the only kind accepted, and the
 * target must be a MethodChannel.Result.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import io.flutter.plugin.common.MethodChannel;

/** A task's failure listener; kind 7 answers a method call with the OCR_FAILED error. */
public final class ResultFailureListener implements OnFailureListener {
    public final int kind;
    public final Object target;

    public ResultFailureListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (kind) {
            case 7:
                ((MethodChannel.Result) target).error("OCR_FAILED", exception.getMessage(), null);
                return;
            default:
                throw new IllegalStateException("ResultFailureListener kind " + kind);
        }
    }
}
