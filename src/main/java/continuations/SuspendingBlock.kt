/*
 * The subclass supplies the steps in invokeSuspend, and create builds a fresh instance bound to a
 * value and a completion.
 */
package continuations

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Base of the hand-compiled suspend lambda EntryRemover (Kotlin's own SuspendLambda is internal):
 * each resumption runs [invokeSuspend] with the result, and a finished run resumes [completion].
 */
abstract class SuspendingBlock(val arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    abstract fun invokeSuspend(result: Any?): Any?

    abstract fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?>

    /**
     * A block built without a completion throws on any context access.
     */
    override val context: CoroutineContext get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        // The step receives the Result object itself, failure included; runCatching turns an
        // exception the step throws into a failed Result for completion.
        val outcome = runCatching { invokeSuspend(result) }
        // COROUTINE_SUSPENDED means the step will resume this block later, so completion waits;
        // any other value or a failure ends the run.
        if (outcome.getOrNull() !== COROUTINE_SUSPENDED) completion!!.resumeWith(outcome)
    }
}
