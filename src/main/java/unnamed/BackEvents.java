/*
 * Builds a platform BackEvent, passing the touch point and progress before the swipe edge.
 */
package unnamed;

import android.window.BackEvent;

public abstract class BackEvents {
    public static BackEvent create(int swipeEdge, float touchX, float touchY, float progress) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    public static void reset() {
    }
}
