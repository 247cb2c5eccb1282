// Stand-in for a renamed dependency-injection component type (the CoreComponent a ComponentGraph provides).
package unnamed;

public interface CoreComponent {
}
