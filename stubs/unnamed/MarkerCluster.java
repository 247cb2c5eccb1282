// Stand-in for a renamed android-maps-utils interface (Cluster): a group of items at a position.
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface MarkerCluster {
    int getClusterSize();

    Collection getItems();

    LatLng getPosition();
}
