// Stand-in for Jetpack Compose's geometry Rect (the Compose UI artifacts drag a large AAR set): a float rectangle.
package androidx.compose.ui.geometry;

/**
 * Unlike Compose's Rect, which compares by value, this class keeps identity equality, so equal
 * edges do not make equal rects.
 */
public final class Rect {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public Rect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }

    public Rect intersect(float otherLeft, float otherTop, float otherRight, float otherBottom) {
        return new Rect(Math.max(left, otherLeft), Math.max(top, otherTop), Math.min(right, otherRight), Math.min(bottom, otherBottom));
    }

    public Rect translate(float dx, float dy) {
        return new Rect(left + dx, top + dy, right + dx, bottom + dy);
    }
}
