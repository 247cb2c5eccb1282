// Stand-in for a renamed Media3 internal (BinarySearchSeeker.TimestampSearchResult).
package unnamed;

public final class SearchResult {
}
