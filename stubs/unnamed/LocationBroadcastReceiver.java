// Stand-in for a renamed geolocator plug-in receiver: sends whether location services are on to the sink.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import io.flutter.plugin.common.EventChannel;

public final class LocationBroadcastReceiver extends BroadcastReceiver {
    private final EventChannel.EventSink events;

    public LocationBroadcastReceiver(EventChannel.EventSink events) {
        this.events = events;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        events.success(manager != null && manager.isLocationEnabled());
    }
}
