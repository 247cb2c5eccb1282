// Stand-in for firebase_core's pigeon options (Flutter plug-in, no artifact): the options an app is initialised with.
package io.flutter.plugins.firebase.core;

public class CoreFirebaseOptions {
    public final String apiKey;
    public final String appId;
    public final String projectId;

    public CoreFirebaseOptions(String apiKey, String appId, String projectId) {
        this.apiKey = apiKey;
        this.appId = appId;
        this.projectId = projectId;
    }
}
