// Stand-in for Jetpack Compose's LayoutCoordinates extensions (the Compose UI artifacts drag a large AAR set).
package androidx.compose.ui.layout;

import androidx.compose.ui.geometry.Rect;

public final class LayoutCoordinatesKt {
    private LayoutCoordinatesKt() {
    }

    /** The layout's bounds in window coordinates, clipped by every ancestor. */
    public static Rect boundsInWindow(LayoutCoordinates coordinates) {
        Rect bounds = coordinates.getBoundsInParent();
        for (LayoutCoordinates parent = coordinates.getParentLayoutCoordinates(); parent != null; parent = parent.getParentLayoutCoordinates()) {
            Rect parentBounds = parent.getBoundsInParent();
            bounds = bounds.intersect(0f, 0f, parentBounds.getWidth(), parentBounds.getHeight()).translate(parentBounds.getLeft(), parentBounds.getTop());
        }
        return bounds.getWidth() < 0f || bounds.getHeight() < 0f ? new Rect(0f, 0f, 0f, 0f) : bounds;
    }
}
