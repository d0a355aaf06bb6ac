/*
 * Icon image with alt text and a source string, each nullable and mapped from a same-named JSON
 * key.
 */
package one.adastra.sportisimo.feature.country.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IconImageData(
    @Json(name = "alt") val alt: String?,
    @Json(name = "source") val source: String?,
)
