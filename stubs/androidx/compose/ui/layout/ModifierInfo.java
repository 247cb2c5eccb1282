// Stand-in for Jetpack Compose's ModifierInfo (the Compose UI artifacts drag a large AAR set): a modifier and where it lays out.
package androidx.compose.ui.layout;

import androidx.compose.ui.Modifier;

public final class ModifierInfo {
    private final Modifier modifier;
    private final LayoutCoordinates coordinates;

    public ModifierInfo(Modifier modifier, LayoutCoordinates coordinates) {
        this.modifier = modifier;
        this.coordinates = coordinates;
    }

    public Modifier getModifier() {
        return modifier;
    }

    public LayoutCoordinates getCoordinates() {
        return coordinates;
    }
}
