// Stand-in for a renamed androidx.core type (Insets): four edge insets, convertible to the platform's.
package unnamed;

import android.graphics.Insets;

/**
 * This stub lacks androidx Insets' equals, so two insets with the same four edges are unequal
 * here.
 */
public final class Insets2 {
    public static final Insets2 NONE = new Insets2(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Insets2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Insets2 max(Insets2 a, Insets2 b) {
        return new Insets2(Math.max(a.left, b.left), Math.max(a.top, b.top), Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    public Insets toInsets() {
        return Insets.of(left, top, right, bottom);
    }
}
