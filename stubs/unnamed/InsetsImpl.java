// Stand-in for a renamed androidx.core internal (WindowInsetsCompat.Impl): overrides, root insets and root-view data.
package unnamed;

import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;

public final class InsetsImpl {
    public Insets2[] overriddenInsets;
    public Insets2[] insetsIgnoringVisibility;
    public Insets2 systemWindowInsets;
    public DisplayCutout displayCutout;
    public WindowInsetsCompat rootInsets;
    public final Rect rootViewBounds = new Rect();
    public View rootView;
    public boolean committed;

    public void setOverriddenInsets(Insets2[] insets) {
        overriddenInsets = insets;
    }

    public void setDisplayCutout(DisplayCutout cutout) {
        displayCutout = cutout;
    }

    public void setInsetsIgnoringVisibility(Insets2[] insets) {
        insetsIgnoringVisibility = insets;
    }

    public void setSystemWindowInsets(Insets2 insets) {
        systemWindowInsets = insets;
    }

    public void setRootInsets(WindowInsetsCompat insets) {
        rootInsets = insets;
    }

    /**
     * This stub stores the view's left, top, right and bottom, unlike androidx.core, which records
     * the root view's visible insets instead.
     */
    public void copyRootViewBounds(View view) {
        rootViewBounds.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    public void setRootView(View view) {
        rootView = view;
    }

    public void commit() {
        committed = true;
    }
}
