// Stand-in for a renamed PostHog session-replay listener (a global-layout listener).
package unnamed;

import android.view.ViewTreeObserver;

public interface LayoutChangeListener extends ViewTreeObserver.OnGlobalLayoutListener {
}
