// Stand-in for the PostHog plug-in's configuration holder: the logger and the legacy-queue settings.
package unnamed;

import android.util.Log;

import com.posthog.internal.PostHogLogger;

public class PostHogConfigHolder {
    public final String apiKey;
    public final PostHogLogger logger = new PostHogLogger() {
        @Override
        public void log(String message) {
            Log.d("PostHog", message);
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    };
    public NetworkStatus networkStatus;
    public String storagePath;
    public String queueName = "events";
    public int maxBatchSize = 50;

    public PostHogConfigHolder(String apiKey) {
        this.apiKey = apiKey;
    }
}
