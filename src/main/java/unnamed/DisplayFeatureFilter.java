/*
 * Decides which sidecar display features to ignore. A feature that is not a fold, or a fold whose
 * bounds have zero width or zero height, counts as ignorable.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class DisplayFeatureFilter extends FunctionBase implements SingleArgFunction {
    public static final DisplayFeatureFilter INSTANCE = new DisplayFeatureFilter(1);

    public DisplayFeatureFilter(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object param) {
        return isIgnorable((SidecarDisplayFeature) param);
    }

    public final Boolean isIgnorable(SidecarDisplayFeature feature) {
        feature.getClass();
        // Example: a fold with bounds 0 wide by 1200 tall gives true; a fold 20 by 1200 gives
        // false, as does only a fold with nonzero area.
        return feature.getType() != SidecarDisplayFeature.TYPE_FOLD || feature.getRect().width() == 0 || feature.getRect().height() == 0;
    }
}
