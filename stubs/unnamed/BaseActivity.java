// Stand-in for a renamed AndroidX activity internal (ComponentActivity), with its back-press fallback.
package unnamed;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
    /** The back-press fallback when no callback takes it: the host finishes. */
    public static void notifyHost(ServiceHost host) {
        host.finishAfterTransition();
    }
}
