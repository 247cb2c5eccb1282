// Stand-in for a renamed dependency-injection component type (the LocalStore a ComponentGraph provides).
package unnamed;

public interface LocalStore {
}
