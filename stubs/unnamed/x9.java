// Stand-in for a renamed androidx.core internal (ResourcesCompat.FontCallback).
package unnamed;

import android.graphics.Typeface;

public abstract class x9 {
    /** onFontRetrieved */
    public abstract void d(Typeface typeface);
}
