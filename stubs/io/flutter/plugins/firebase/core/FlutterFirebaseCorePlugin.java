// Stand-in for firebase_core's Flutter plug-in (no artifact): c is its background initializeApp body, kept in process.
package io.flutter.plugins.firebase.core;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;

public class FlutterFirebaseCorePlugin {
    public final HashMap<String, CoreFirebaseOptions> apps = new HashMap<>();

    /** Initialises the named app, or fails as FirebaseApp does when the name is taken with other options. */
    public static void c(Context context, CoreFirebaseOptions options, String appName,
                         TaskCompletionSource completion, FlutterFirebaseCorePlugin plugin) {
        synchronized (plugin.apps) {
            CoreFirebaseOptions existing = plugin.apps.get(appName);
            if (existing != null && !existing.equals(options)) {
                completion.setException(new IllegalStateException("FirebaseApp name " + appName + " already exists!"));
                return;
            }
            plugin.apps.put(appName, options);
        }
        completion.setResult(options);
    }
}
