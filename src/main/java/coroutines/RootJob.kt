package coroutines

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** The root job of a scope: kotlinx.coroutines' SupervisorJob, whose children fail alone. */
fun RootJob(): CompletableJob = SupervisorJob()

/** Builds scopes, as BranchTask's lazies do: kotlinx.coroutines' CoroutineScope(context). */
object Scopes {
    fun of(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
