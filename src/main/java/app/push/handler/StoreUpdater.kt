/*
 * A flow collector that only logs: each list of kept push actions it receives writes its size,
 * tagged with the messaging service's class name, to the debug log.
 */
package app.push.handler

import app.visibility.model.ActionData2
import kotlinx.coroutines.flow.FlowCollector
import one.adastra.sportisimo.feature.push.service.MessagingService
import timber.log.Timber

/** Follows the push actions kept for the page the app shows, for the given messaging service. */
class StoreUpdater(private val service: MessagingService) : FlowCollector<List<ActionData2>> {
    override suspend fun emit(value: List<ActionData2>) {
        Timber.d("${service.javaClass.simpleName}: ${value.size} push action(s) kept for the page")
    }
}
