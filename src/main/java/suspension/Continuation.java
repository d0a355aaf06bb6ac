/*
 * Abstract base for suspend-call state classes. Subclasses implement invokeSuspend, and the
 * completion passed in receives the call's result.
 */
package suspension;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The state of a suspended call, resumed through invokeSuspend (Kotlin's ContinuationImpl). */
public abstract class Continuation extends ContinuationImpl {
    public Continuation(kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
    }
}
