/*
 * Passes the push repository's action data store, with a StoreUpdater over the same service, to
 * ActionDataTableSetup.collect and suspends until that call returns.
 */
package app.push.handler

import app.push.storage.ActionDataTableSetup
import one.adastra.sportisimo.feature.push.service.MessagingService

class RepositoryCollector(private val service: MessagingService) {

    suspend fun collect() {
        val store = service.pushRepository.actionDataStore
        ActionDataTableSetup.collect(store, StoreUpdater(service))
    }
}
