// Stand-in for a renamed android-maps-utils interface (ClusterItem): an item placed on the map.
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterMarker {
    LatLng getPosition();
}
