// Stand-in for a renamed CameraX feature-group internal (resolution result: a use case is not supported).
package unnamed;

public final class UseCaseUnsupported {
    public final SessionUseCase useCase;

    public UseCaseUnsupported(SessionUseCase useCase) {
        this.useCase = useCase;
    }
}
