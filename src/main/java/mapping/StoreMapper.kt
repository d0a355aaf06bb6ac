/*
 * Builds StoreEntity rows from the values of the stores map and ignores its keys, so the rows
 * follow the map's iteration order.
 */
package mapping

import one.adastra.sportisimo.feature.geofence.data.StoreData
import stores.StoreEntity

/** Turns the backend's stores into rows of table store; stores without id or position are skipped. */
class StoreMapper {
    operator fun invoke(data: StoreData?): List<StoreEntity> =
        data?.storesData.orEmpty().values.mapNotNull { store ->
            val id = store.storeId ?: return@mapNotNull null
            val gpsData = store.gpsData ?: return@mapNotNull null
            // A missing name becomes an empty string, and hasGeofence is always true for a mapped
            // store.
            StoreEntity(id, store.storeName.orEmpty(), true, gpsData)
        }
}
