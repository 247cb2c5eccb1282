// Stand-in for a renamed PostHog session-replay helper: whether a view is still attached and usable.
package unnamed;

import android.view.View;

public final class ViewChecks {
    private ViewChecks() {
    }

    public static boolean isViewUsable(View view) {
        return view != null && view.isAttachedToWindow();
    }
}
