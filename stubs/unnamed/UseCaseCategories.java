// Stand-in for a renamed CameraX feature-group internal: the category of a use case.
package unnamed;

public final class UseCaseCategories {
    private UseCaseCategories() {
    }

    public static UseCaseCategory of(SessionUseCase useCase) {
        return useCase.category == null ? UseCaseCategory.UNDEFINED : useCase.category;
    }
}
