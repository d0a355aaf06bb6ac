package suspension;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import runtime.Resumable;

/** The state of a suspended call, resumed through invokeSuspend (Kotlin's ContinuationImpl). */
public abstract class Continuation extends ContinuationImpl {
    public Continuation(Resumable completion) {
        super(completion);
    }
}
