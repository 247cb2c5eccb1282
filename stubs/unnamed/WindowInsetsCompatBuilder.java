// Stand-in for a renamed androidx.core internal (WindowInsetsCompat.BuilderImpl): per-type insets applied on build.
package unnamed;

public abstract class WindowInsetsCompatBuilder {
    public final WindowInsetsCompat source;
    public Insets2[] mInsets;
    public Insets2[] mInsetsIgnoringVisibility;
    public Insets2 mSystemInsets;

    public WindowInsetsCompatBuilder() {
        this(null);
    }

    public WindowInsetsCompatBuilder(WindowInsetsCompat source) {
        this.source = source;
    }

    /** Stores the insets for every type bit set in the mask (bit i at index i). */
    public void setInsets(int typeMask, Insets2 insets) {
        if (mInsets == null) {
            mInsets = new Insets2[9];
        }
        for (int i = 0; i < 9; i++) {
            if ((typeMask & (1 << i)) != 0) {
                mInsets[i] = insets;
            }
        }
    }

    /** Pushes the stored per-type insets through the typed setters. */
    public void applyInsetTypes() {
        if (mInsets == null) {
            return;
        }
        Insets2 statusBars = mInsets[0];
        Insets2 navigationBars = mInsets[1];
        if (statusBars != null || navigationBars != null) {
            setSystemWindowInsets(Insets2.max(statusBars != null ? statusBars : Insets2.NONE, navigationBars != null ? navigationBars : Insets2.NONE));
        }
        if (mInsets[4] != null) {
            setSystemGestureInsets(mInsets[4]);
        }
        if (mInsets[5] != null) {
            setMandatorySystemGestureInsets(mInsets[5]);
        }
        if (mInsets[6] != null) {
            setTappableElementInsets(mInsets[6]);
        }
    }

    public abstract void setSystemWindowInsets(Insets2 insets);

    public abstract void setSystemGestureInsets(Insets2 insets);

    public abstract void setMandatorySystemGestureInsets(Insets2 insets);

    public abstract void setTappableElementInsets(Insets2 insets);

    public abstract WindowInsetsCompat build();
}
