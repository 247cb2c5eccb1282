// Stand-in for Jetpack Compose's LayoutInfo (the Compose UI artifacts drag a large AAR set): a layout node's placement and modifiers.
package androidx.compose.ui.layout;

import java.util.List;

public interface LayoutInfo {
    boolean isPlaced();

    List<ModifierInfo> getModifierInfo();
}
