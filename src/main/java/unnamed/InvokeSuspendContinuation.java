package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state saved across suspension of n43.j and re-enters it on resume.
 */
public final class InvokeSuspendContinuation extends ContinuationImpl
{
    public n43 L$0;
    public j31 L$1;
    public o43 L$2;
    public jo1 L$3;
    public Object result;
    public int label;
    public final n43 this$0;
    
    public InvokeSuspendContinuation(final n43 owner, final Continuation completion) {
        super(completion);
        this.this$0 = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label before passing this continuation back into n43.j.
        this.label |= Integer.MIN_VALUE;
        return n43.j(this.this$0, null, this);
    }
}
