package coroutines

/** kotlinx.coroutines' CoroutineScope under the name EntryRemover uses. */
typealias Scope = kotlinx.coroutines.CoroutineScope
