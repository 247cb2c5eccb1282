// Stand-in for a renamed androidx.core type (WindowInsetsCompat): platform insets plus the state its builders set.
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsCompat {
    public final WindowInsets insets;
    public final InsetsImpl impl = new InsetsImpl();

    public WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        // Null insets are kept here, unlike androidx, which throws NullPointerException for them.
        WindowInsetsCompat compat = new WindowInsetsCompat(insets);
        if (view != null && view.isAttachedToWindow()) {
            compat.impl.setRootInsets(ViewInsetsHelper.getInsets(view));
            compat.impl.copyRootViewBounds(view.getRootView());
            compat.impl.setRootView(view.getRootView());
        }
        return compat;
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }
}
