package c6

import kotlinx.coroutines.CancellableContinuation

/** kotlinx.coroutines' CancellableContinuation under the name ViewModelFunctionReference uses. */
typealias c0 = CancellableContinuation<*>

/** CancellableContinuation.cancel(cause) under that name. */
fun CancellableContinuation<*>.l(cause: Throwable) = cancel(cause)
