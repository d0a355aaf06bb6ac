/*
 * Holds the decoded storesData object, a map from string keys to Store records.
 */
package one.adastra.sportisimo.feature.geofence.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreData(
    @Json(name = "storesData")
    val storesData: Map<String, Store>?
)
