package unnamed;

import android.location.Location;

/**
 * A listener for an [onLocation] location event.
 */
public interface LocationUpdateListener {
  /** Called with a location. */
  void onLocation(Location location);
}
