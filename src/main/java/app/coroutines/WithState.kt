package app.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/** Runs [block] for every value of [flow]; a new value cancels the block still running. */
suspend fun <T> withState(flow: Flow<T>, block: suspend (T) -> Unit) = flow.collectLatest(block)
