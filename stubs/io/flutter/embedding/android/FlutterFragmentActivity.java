// Stand-in for Flutter's FlutterFragmentActivity (host stand-in, see README). As in Flutter, the
// engine is attached after onCreate, when the activity starts, and configureFlutterEngine runs then.
package io.flutter.embedding.android;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragmentActivity extends FragmentActivity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onStart() {
        super.onStart();
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
            configureFlutterEngine(flutterEngine);
        }
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
