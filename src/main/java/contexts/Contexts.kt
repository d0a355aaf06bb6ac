package contexts

import kotlin.coroutines.CoroutineContext

/** Joins coroutine contexts, as BranchTask's lazies build their scopes. */
object Contexts {
    fun plus(context: CoroutineContext, element: CoroutineContext): CoroutineContext = context + element
}
