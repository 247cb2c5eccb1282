// Stand-in for a CameraX use-case key (renamed): keys of one use case share its id.
package unnamed;

public class UseCaseKey {
    public final String id;

    public UseCaseKey(String id) {
        this.id = id;
    }
}
