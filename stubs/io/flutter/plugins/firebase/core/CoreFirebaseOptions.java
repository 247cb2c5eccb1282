// Stand-in for firebase_core's pigeon options (Flutter plug-in, no artifact): the options an app is initialised with.
package io.flutter.plugins.firebase.core;

import java.util.Objects;

public class CoreFirebaseOptions {
    public final String apiKey;
    public final String appId;
    public final String projectId;

    public CoreFirebaseOptions(String apiKey, String appId, String projectId) {
        this.apiKey = apiKey;
        this.appId = appId;
        this.projectId = projectId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CoreFirebaseOptions && Objects.equals(apiKey, ((CoreFirebaseOptions) o).apiKey)
                && Objects.equals(appId, ((CoreFirebaseOptions) o).appId)
                && Objects.equals(projectId, ((CoreFirebaseOptions) o).projectId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(apiKey, appId, projectId);
    }
}
