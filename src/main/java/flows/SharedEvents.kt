/*
 * Bridges callers that hold a raw Continuation to a suspending MutableSharedFlow. emit wraps
 * flow.emit in a suspend lambda and starts it on the caller's continuation without dispatching.
 * The result comes back at once, or COROUTINE_SUSPENDED is returned and the continuation resumes
 * later.
 */
package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Receiver of values emitted with an explicit continuation, as the hand-compiled EntryRemover does. */
interface Collector {
    /** Emits [value]; returns COROUTINE_SUSPENDED when [continuation] is resumed later. */
    fun emit(continuation: Continuation<Any?>, value: Any?): Any?
}

/** The download coordinator's events: a shared flow that collectors read and EntryRemover emits into. */
class SharedEvents(private val flow: MutableSharedFlow<Any?> = MutableSharedFlow()) : Flow<Any?> by flow, Collector {
    /**
     * The default flow has no replay or buffer, so emit waits until every current collector takes
     * the value, and returns at once when there are none.
     */
    @Suppress("UNCHECKED_CAST")
    override fun emit(continuation: Continuation<Any?>, value: Any?): Any? =
        suspend { flow.emit(value) }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
