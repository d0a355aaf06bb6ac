/*
 * Holds one background entry read from JSON, with a single nullable color string.
 */
package one.adastra.sportisimo.feature.country.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundsData(
    @Json(name = "color")
    val color: String?
)
