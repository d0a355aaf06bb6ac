/*
 * Collecting suspends until the store flow completes or the calling coroutine is cancelled, so it
 * belongs in its own coroutine.
 */
package app.push.storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Watches the kept push actions (the actionData table) and hands each change to the collector. */
object ActionDataTableSetup {
    suspend fun <T> collect(store: Flow<T>, collector: FlowCollector<T>) {
        store.collect(collector)
    }
}
