package one.adastra.sportisimo.feature.country.data

import V3.Json
import V3.JsonClass

/**
 * id is not nullable, so a payload without "id" fails to parse.
 */
@JsonClass(generateAdapter = true)
data class CountryData(
    @Json(name = "code")
    val code: String?,
    @Json(name = "flagImageData")
    val flagImageData: FlagImageData?,
    @Json(name = "id")
    val id: Int,
    @Json(name = "name")
    val name: String?
)
