/*
 * Holds a store's coordinate pair as JSON strings and checks them when constructed.
 */
package one.adastra.sportisimo.feature.geofence.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GpsData(
  @Json(name = "latitude")
  val latitude: String,

  @Json(name = "longitude")
  val longitude: String,
) {
  /**
   * Letters are dropped and the rest is parsed, so "49.2N" passes while "4,9" throws
   * NumberFormatException.
   */
  init {
    latitude.filter { it.isLetter().not() }.toDouble()
    longitude.filter { it.isLetter().not() }.toDouble()
  }
}
