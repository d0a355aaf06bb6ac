/*
 * Describes a country: code, flag image and name may be null, but id is a non-null Int with no
 * default.
 */
package one.adastra.sportisimo.feature.country.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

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
