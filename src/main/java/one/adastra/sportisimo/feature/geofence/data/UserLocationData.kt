/*
 * Holds an id with a latitude and longitude, each under its own name in JSON.
 */
package one.adastra.sportisimo.feature.geofence.data

import com.squareup.moshi.Json

data class UserLocationData(
    val id: Int,
    @Json(name = "latitude")
    val latitude: Double,
    @Json(name = "longitude")
    val longitude: Double
)
