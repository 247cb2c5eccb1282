// Stand-in for a renamed CameraX feature-group internal (UseCase): a use case and its category.
package unnamed;

public final class SessionUseCase {
    public final String name;
    public final UseCaseCategory category;

    public SessionUseCase(String name, UseCaseCategory category) {
        this.name = name;
        this.category = category;
    }

    @Override
    public String toString() {
        return name;
    }
}
