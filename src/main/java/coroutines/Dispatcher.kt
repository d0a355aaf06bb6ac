package coroutines

/** kotlinx.coroutines' CoroutineDispatcher as the copied IO dispatcher extends it. */
abstract class Dispatcher : kotlinx.coroutines.CoroutineDispatcher()

/** kotlinx.coroutines' ExecutorCoroutineDispatcher as the copied scheduler dispatcher extends it. */
abstract class ExecutorBackedDispatcher : kotlinx.coroutines.ExecutorCoroutineDispatcher()
