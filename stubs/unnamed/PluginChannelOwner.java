// Stand-in for a renamed Flutter plug-in internal (likely posthog_flutter): its method channel.
package unnamed;

import io.flutter.plugin.common.MethodChannel;

public class PluginChannelOwner {
    public final MethodChannel channel;

    public PluginChannelOwner(MethodChannel channel) {
        this.channel = channel;
    }
}
