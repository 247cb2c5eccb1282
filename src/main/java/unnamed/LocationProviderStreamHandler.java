/*
 * Bridges Android location-provider change broadcasts to a Flutter event channel. onListen
 * registers a new receiver that wraps the event sink and listens for two provider-change actions,
 * and onCancel unregisters the stored receiver. Both methods do nothing while context is null.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import io.flutter.plugin.common.EventChannel;

public final class LocationProviderStreamHandler implements EventChannel.StreamHandler {
    public Context context;
    public EventChannel eventChannel;
    public LocationBroadcastReceiver receiver;

    @Override
    public final void onCancel(Object arguments) {
        Context context = this.context;
        if (context != null) {
            LocationBroadcastReceiver receiver = this.receiver;
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        }
    }

    @Override
    public final void onListen(Object arguments, EventChannel.EventSink events) {
        // With no context nothing is registered, so the stream emits no events.
        if (this.context == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        intentFilter.addAction("android.intent.action.PROVIDER_CHANGED");
        LocationBroadcastReceiver locationBroadcastReceiver = new LocationBroadcastReceiver(events);
        // Stored so that onCancel can unregister this same receiver instance.
        this.receiver = locationBroadcastReceiver;
        Context context = this.context;
        ReceiverRegistry.registerReceiver(context, locationBroadcastReceiver, intentFilter, null);
    }
}
