// Stand-in for a renamed Flutter plug-in internal (likely posthog_flutter): its method channel.
package unnamed;

import io.flutter.plugin.common.MethodChannel;

public class ej2 {
    public final MethodChannel a;

    public ej2(MethodChannel a) {
        this.a = a;
    }
}
