// Stand-in for a CameraX use-case remover (renamed): the registry it removes from.
package unnamed;

public class UseCaseRemover {
    public final UseCaseRegistry registry;

    public UseCaseRemover(UseCaseRegistry registry) {
        this.registry = registry;
    }
}
