/*
 * Callable function reference whose target is picked by kind rather than by reflection on name or
 * signature. The name and signature strings only feed the base class. Kinds 0 to 2 cast the
 * receiver to WebViewModel, and every other kind cancels a continuation.
 */
package app.webinit

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CancellableContinuation
import one.adastra.sportisimo.feature.webview.data.JSRequest
import one.adastra.sportisimo.feature.webview.data.LoginState
import one.adastra.sportisimo.feature.webview.data.ReadinessState

class ViewModelFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int
) : FunctionReferenceImpl(
    arity,
    receiver,
    owner,
    name,
    signature,
    flags,
), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        // Both the argument and the receiver are cast without checks. An argument of the wrong
        // type for the kind, for example a LoginState with kind 0, throws ClassCastException.
        return when (kind) {
            0 -> {
                val state = o as ReadinessState
                (receiver as WebViewModel).handleReadinessState(state)
            }

            1 -> {
                val state = o as LoginState
                (receiver as WebViewModel).handleLoginState(state)
            }

            2 -> {
                val request = o as JSRequest
                (receiver as WebViewModel).handleJSRequest(request)
            }

            else -> {
                val cause = o as Throwable
                (receiver as CancellableContinuation<*>).cancel(cause)
            }
        }
    }
}
