// Stand-in for a renamed kotlin-stdlib internal (KMappedMarker).
package unnamed;

public interface ReadOnlyMarker {
}
