package intrinsics

/** Kotlin's COROUTINE_SUSPENDED marker under the name EntryRemover uses. */
object CoroutineState {
    val COROUTINE_SUSPENDED: Any get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
