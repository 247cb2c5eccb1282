// Stand-in for a renamed kotlin-stdlib internal (ContinuationImpl): a suspend function's frame that resumes through invokeSuspend.
package unnamed;

public abstract class ContinuationFrame {
    public final Object completion;

    public ContinuationFrame(Object completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
