/*
 * Extends WindowInsetsBuilderImpl so that setInsets converts its inputs to platform forms before
 * passing them to the builder.
 */
package unnamed;

import android.graphics.Insets;

public class WindowInsetsHelper extends WindowInsetsBuilderImpl {
    public WindowInsetsHelper(WindowInsetsCompat insetsData) {
        super(insetsData);
    }

    public WindowInsetsHelper() {
    }

    @Override
    public void setInsets(int type, Insets2 insets) {
        // The type goes through InsetsTypes.toPlatform, and the Insets2 value becomes
        // android.graphics.Insets.
        this.builder.setInsets(InsetsTypes.toPlatform(type), insets.toInsets());
    }
}
