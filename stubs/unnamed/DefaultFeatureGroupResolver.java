// Stand-in for a renamed CameraX feature-group internal (DefaultFeatureGroupResolver): checks feature requirements and picks the preferred features the camera supports together.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class DefaultFeatureGroupResolver {
    private final CameraDescriptor camera;

    public DefaultFeatureGroupResolver(CameraDescriptor camera) {
        this.camera = camera;
    }

    /** Returns what is missing when no use case has the category the feature needs, else null. */
    public static FeatureMissing checkRequirement(GroupFeature feature, List useCases) {
        if (feature.requiredCategory == null) {
            return null;
        }
        for (Object useCase : useCases) {
            if (UseCaseCategories.of((SessionUseCase) useCase) == feature.requiredCategory) {
                return null;
            }
        }
        return new FeatureMissing(feature.requiredCategory, feature);
    }

    /**
     * Tries the preferred features from index on, earlier ones first, each with and then without
     * it, and returns the first group the camera supports with the required features.
     */
    public Object resolve(FeatureSessionConfig config, List preferred, int index, List chosen) {
        if (index < preferred.size()) {
            ArrayList with = new ArrayList(chosen);
            with.add(preferred.get(index));
            Object result = resolve(config, preferred, index + 1, with);
            return result instanceof FeatureGroupResolved ? result : resolve(config, preferred, index + 1, chosen);
        }
        LinkedHashSet group = new LinkedHashSet(config.requiredFeatures);
        group.addAll(chosen);
        if (!camera.supportedFeatures.containsAll(group)) {
            return new FeatureGroupUnsupported();
        }
        return new FeatureGroupResolved(new ResolvedFeatureGroup(group));
    }
}
