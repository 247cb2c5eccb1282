// Stand-in for a renamed PostHog Android internal: forwards a Firebase token or installation id to its callback.
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class PushTokenListener implements OnCompleteListener<String> {
    public final DispatchCallback callback;
    public final String projectId;
    public final ValueHolder holder;
    public final String label;

    public PushTokenListener(DispatchCallback callback, String projectId, ValueHolder holder, String label) {
        this.callback = callback;
        this.projectId = projectId;
        this.holder = holder;
        this.label = label;
    }

    @Override
    public void onComplete(Task<String> task) {
        PostHogConfigHolder config = (PostHogConfigHolder) holder.owner;
        if (!task.isSuccessful()) {
            config.logger.log("Failed to get " + label + ": " + task.getException() + '.');
            return;
        }
        String token = task.getResult();
        if (token == null || StringChecks.isBlank(token)) {
            config.logger.log("The " + label + " is empty.");
            return;
        }
        callback.invoke(token, projectId);
    }
}
