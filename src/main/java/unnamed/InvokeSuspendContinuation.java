package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state saved across suspension of SuspendFunctionOwner.call and re-enters it on resume.
 */
public final class InvokeSuspendContinuation extends ContinuationImpl
{
    public SuspendFunctionOwner L$0;
    public SpilledLocal1 L$1;
    public SpilledLocal2 L$2;
    public SpilledLocal3 L$3;
    public Object result;
    public int label;
    public final SuspendFunctionOwner this$0;
    
    public InvokeSuspendContinuation(final SuspendFunctionOwner owner, final Continuation completion) {
        super(completion);
        this.this$0 = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label before passing this continuation back into SuspendFunctionOwner.call.
        this.label |= Integer.MIN_VALUE;
        return SuspendFunctionOwner.call(this.this$0, null, this);
    }
}
