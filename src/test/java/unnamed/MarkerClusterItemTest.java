/*
 * Checks that a cluster item projects its marker's position onto a unit square and compares equal
 * by marker.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;

import org.junit.Test;

public class MarkerClusterItemTest {
    @Test
    public void projectsTheMarkerAndEqualsByMarker() {
        ClusterMarker origin = () -> new LatLng(0, 0);
        MarkerClusterItem item = new MarkerClusterItem(origin);
        // Latitude and longitude 0 land in the centre of the square.
        assertEquals(0.5, item.getPoint().x, 1e-12);
        assertEquals(0.5, item.getPoint().y, 1e-12);
        assertEquals(1, item.getClusterSize());
        assertEquals(Collections.singleton(origin), item.getItems());

        MarkerClusterItem northEast = new MarkerClusterItem(() -> new LatLng(45, 90));
        // Longitude 90 is a quarter turn east: 0.5 + 90 / 360 = 0.75; y follows the Mercator
        // formula below.
        assertEquals(0.75, northEast.getPoint().x, 1e-12);
        assertEquals(0.5 - Math.log(Math.tan(Math.PI / 4 + Math.toRadians(45) / 2)) / (2 * Math.PI), northEast.getPoint().y, 1e-12);
        assertEquals(item, new MarkerClusterItem(origin));
        assertNotEquals(item, northEast);
    }
}
