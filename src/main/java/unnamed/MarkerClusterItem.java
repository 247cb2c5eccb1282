/*
 * Wraps one ClusterMarker as a cluster of size one, caching its position and its Mercator
 * projection onto the unit square; equality and hashing follow the wrapped marker alone.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public final class MarkerClusterItem implements ClusterPoint, MarkerCluster {
   public final ClusterMarker marker;
   public final ProjectedPoint point;
   public final LatLng position;
   public final Set singleItemSet;

   public MarkerClusterItem(ClusterMarker marker) {
      this.marker = marker;
      this.position = marker.getPosition();
      // Mercator projection of the position onto the unit square
      double x = this.position.longitude / 360 + 0.5;
      double sinLatitude = Math.sin(Math.toRadians(this.position.latitude));
      double y = 0.5 * Math.log((1.0 + sinLatitude) / (1.0 - sinLatitude)) / -(2 * Math.PI) + 0.5;
      this.point = new ProjectedPoint(x, y);
      this.singleItemSet = Collections.singleton(marker);
   }

   @Override
   public final int getClusterSize() {
      return 1;
   }

   @Override
   public final Collection getItems() {
      return this.singleItemSet;
   }

   @Override
   public final LatLng getPosition() {
      return this.position;
   }

   @Override
   public final ProjectedPoint getPoint() {
      return this.point;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Null and other ClusterPoint types compare unequal.
      if (!(other instanceof MarkerClusterItem)) {
         result = false;
      } else {
         result = ((MarkerClusterItem)other).marker.equals(this.marker);
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.marker.hashCode();
   }
}
