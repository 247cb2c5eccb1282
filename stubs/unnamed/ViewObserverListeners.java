// Stand-in for a renamed PostHog session-replay internal: the listeners added to one view's ViewTreeObserver.
package unnamed;

import android.view.ViewTreeObserver;

public class ViewObserverListeners {
    public final ViewTreeObserver.OnDrawListener drawListener;
    public final LayoutChangeListener layoutListener;

    public ViewObserverListeners(ViewTreeObserver.OnDrawListener drawListener, LayoutChangeListener layoutListener) {
        this.drawListener = drawListener;
        this.layoutListener = layoutListener;
    }
}
