// Stand-in for Jetpack Compose's LayoutCoordinates (the Compose UI artifacts drag a large AAR set): a layout's place in its parent.
package androidx.compose.ui.layout;

import androidx.compose.ui.geometry.Rect;

public interface LayoutCoordinates {
    boolean isAttached();

    LayoutCoordinates getParentLayoutCoordinates();

    /** This layout's rectangle in its parent's coordinates (the real type gives it as size and position). */
    Rect getBoundsInParent();
}
