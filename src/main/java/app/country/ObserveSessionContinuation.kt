/*
 * Loads the stored session through the repository's DAO, running the read inside one Room database
 * transaction.
 */
package app.country

import androidx.room.withTransaction
import sync.loadSession

class ObserveSessionContinuation(
    private val repository: CountryRepository,
) {
    suspend fun run(): Any? {
        val block: (suspend () -> SiteSession?) = {
            repository.sessionDao.loadSession()
        }

        return repository.sessionDao.database.withTransaction(block)
    }
}
