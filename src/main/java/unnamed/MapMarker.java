/*
 * Marker subtype of MarkerBase that adds no members of its own.
 */
package unnamed;

public interface MapMarker extends MarkerBase {}
