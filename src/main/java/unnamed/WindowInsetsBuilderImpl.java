/*
 * Builds WindowInsetsCompat objects on top of the platform WindowInsets.Builder, sending system
 * window, gesture, mandatory gesture and tappable element insets straight to it. build then turns
 * the platform result into a WindowInsetsCompat and copies the overridden insets,
 * visibility-ignoring insets and system insets held by the base class onto its impl.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsBuilderImpl extends WindowInsetsCompatBuilder {

    public final android.view.WindowInsets.Builder builder;

    public WindowInsetsBuilderImpl() {
        builder = new android.view.WindowInsets.Builder();
    }

    public WindowInsetsBuilderImpl(WindowInsetsCompat windowInsets) {
        super(windowInsets);
        android.view.WindowInsets insets = windowInsets.toWindowInsets();
        // Seeds the builder with the existing insets when they convert to platform form; otherwise
        // the builder starts empty.
        builder = insets != null ? new android.view.WindowInsets.Builder(insets)
                : new android.view.WindowInsets.Builder();
    }

    @Override
    public void setSystemWindowInsets(Insets2 systemWindowInsets) {
        builder.setSystemWindowInsets(systemWindowInsets.toInsets());
    }

    @Override
    public void setSystemGestureInsets(Insets2 insets) {
        builder.setSystemGestureInsets(insets.toInsets());
    }

    @Override
    public void setMandatorySystemGestureInsets(Insets2 insets) {
        builder.setMandatorySystemGestureInsets(insets.toInsets());
    }

    @Override
    public void setTappableElementInsets(Insets2 insets) {
        builder.setTappableElementInsets(insets.toInsets());
    }

    @Override
    public WindowInsetsCompat build() {
        // applyInsetTypes runs before builder.build, so whatever it sets becomes part of the built
        // insets.
        applyInsetTypes();
        WindowInsetsCompat windowInsetsCompat =
                WindowInsetsCompat.toWindowInsetsCompat(builder.build(), null);
        windowInsetsCompat.impl.setOverriddenInsets(mInsets);
        // The display cutout is cleared on the result rather than carried over.
        windowInsetsCompat.impl.setDisplayCutout(null);
        windowInsetsCompat.impl.setInsetsIgnoringVisibility(mInsetsIgnoringVisibility);
        windowInsetsCompat.impl.setSystemWindowInsets(mSystemInsets);
        return windowInsetsCompat;
    }
}
