// Stand-in for a renamed CameraX internal (where a size combination comes from).
package unnamed;

public enum SizeSource {
    CAPTURE_SESSION_TABLES,
    FEATURE_COMBINATION_TABLE
}
