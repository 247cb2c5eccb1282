// Stand-in for a renamed dependency-injection component type (the RemoteStore a ComponentGraph provides).
package unnamed;

public interface RemoteStore {
}
