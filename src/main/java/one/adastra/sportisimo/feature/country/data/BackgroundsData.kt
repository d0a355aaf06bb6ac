package one.adastra.sportisimo.feature.country.data

import V3.Json
import V3.JsonClass

/**
 * color is nullable, so a missing or null "color" gives null.
 */
@JsonClass(generateAdapter = true)
data class BackgroundsData(
    @Json(name = "color")
    val color: String?
)
