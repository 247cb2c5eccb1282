// Stand-in for a renamed play-services geo value interface.
package unnamed;

public interface GeoValue {
}
