/*
 * Gives access to the Chromium support-library statics, the WebKit-to-compat converter, and the
 * list of supported feature names.
 */
package unnamed;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface WebViewBoundary {
    StaticsBoundaryInterface getStatics();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    String[] getSupportedFeatures();
}
