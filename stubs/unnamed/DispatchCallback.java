// Stand-in for a renamed merged lambda (PostHog Android): kind 1 hands a push token to its registrar.
package unnamed;

public final class DispatchCallback {
    public final Object target;
    public final int kind;

    public DispatchCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void invoke(String token, String projectId) {
        switch (kind) {
            case 1:
                ((PushTokenRegistrar) target).onToken(token, projectId);
                return;
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
