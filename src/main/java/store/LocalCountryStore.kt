/*
 * Maps geofence transitions to the stores kept in table store. Each triggering geofence's request
 * id is parsed as a store id and looked up, and a miss triggers at most one backend refresh per
 * event. refresh loads stores through the API and the mapper and writes them with DaoTask kind 13;
 * any failure is logged and swallowed.
 */
package store

import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import api.ApiService
import app.db.StoreDao
import app.db.queries.DaoTask
import com.google.android.gms.location.GeofencingEvent
import core.AppDispatchers
import kotlinx.coroutines.withContext
import mapping.StoreMapper
import stores.StoreEntity
import timber.log.Timber

/** The shop's stores kept on the device (table store), refreshed from the backend's stores endpoint. */
class LocalCountryStore(
    val dispatchers: AppDispatchers,
    val api: ApiService,
    val storeMapper: StoreMapper,
    val storeDao: StoreDao,
) {
    /**
     * A dwell or exit at store geofences (request id = store id): finds each triggering store among
     * the kept ones, refreshing them from the backend once when one is missing, and logs the
     * transition there. Returns the stores found.
     */
    suspend fun onGeofenceTransition(event: GeofencingEvent?, context: Context?, transition: Int): List<StoreEntity> =
        withContext(dispatchers.io) {
            // Shared by the whole loop, so one event refreshes at most once. E.g. with two unknown
            // ids, the first triggers one download and the second is only looked up again.
            var refreshed = false
            // A null event, or one with no triggering geofences, gives an empty list. Request ids
            // that are not integers are skipped.
            event?.triggeringGeofences.orEmpty().mapNotNull { geofence ->
                val id = geofence.requestId.toIntOrNull() ?: return@mapNotNull null
                // refreshed is set even when the refresh failed, because refresh swallows its
                // errors.
                val store = loadStore(id) ?: if (refreshed) null else refresh().let { refreshed = true; loadStore(id) }
                store?.also { Timber.d("onGeofenceTransition: transition $transition at store ${it.id} ${it.name}") }
            }
        }

    private suspend fun loadStore(id: Int): StoreEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `store` WHERE `id` = ?", 1)
        query.bindLong(1, id.toLong())
        return CoroutinesRoom.execute(storeDao.database, false, DaoTask(14, storeDao, query)) as StoreEntity?
    }

    /** Refreshes the kept stores from the backend; a failing backend leaves them as they are. */
    suspend fun refresh() {
        runCatching { refreshStores() }.onFailure { Timber.d(it) }
    }

    private suspend fun refreshStores() {
        val stores = storeMapper(api.loadStores().body())
        CoroutinesRoom.execute(storeDao.database, true, DaoTask(13, storeDao, ArrayList(stores)))
    }
}
