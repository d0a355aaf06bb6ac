/*
 * URL held in three nullable forms, fullUrl, path and url, each read from its same-named JSON key.
 * url is exposed as a plain JVM field rather than through a getter.
 */
package one.adastra.sportisimo.feature.country.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrlData(
    @Json(name = "fullUrl") val fullUrl: String?,
    @Json(name = "path") val path: String?,
    @Json(name = "url") @JvmField val url: String?,
)
