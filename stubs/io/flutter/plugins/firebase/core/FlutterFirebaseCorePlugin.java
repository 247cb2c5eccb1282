// Stand-in for firebase_core's Flutter plug-in (no artifact): c is its background initializeApp body, kept in process.
package io.flutter.plugins.firebase.core;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public class FlutterFirebaseCorePlugin {
    /** Initialises the named FirebaseApp once; the name taken with other options fails as FirebaseApp does. */
    public static void c(Context context, CoreFirebaseOptions options, String appName,
                         TaskCompletionSource completion, FlutterFirebaseCorePlugin plugin) {
        FirebaseOptions wanted = new FirebaseOptions.Builder().setApiKey(options.apiKey)
                .setApplicationId(options.appId).setProjectId(options.projectId).build();
        try {
            FirebaseApp.initializeApp(context, wanted, appName);
        } catch (IllegalStateException taken) {
            if (!FirebaseApp.getInstance(appName).getOptions().equals(wanted)) {
                completion.setException(taken);
                return;
            }
        }
        completion.setResult(options);
    }
}
