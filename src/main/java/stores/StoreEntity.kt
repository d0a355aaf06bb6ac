package stores

import one.adastra.sportisimo.feature.geofence.data.GpsData

/** A row of table store: a shop with its position, kept for the geofence transitions. */
data class StoreEntity(@JvmField val id: Int, @JvmField val name: String, @JvmField val hasGeofence: Boolean, @JvmField val gpsData: GpsData)
