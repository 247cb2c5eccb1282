// Stand-in for a renamed CameraX internal (a three-way mode with an unspecified value).
package unnamed;

public enum ToggleState {
    UNSPECIFIED,
    OFF,
    ON,
    PREVIEW
}
