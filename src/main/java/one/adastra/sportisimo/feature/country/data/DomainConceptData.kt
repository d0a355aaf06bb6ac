/*
 * Describes the domain concept of a response: a code, a name, a numeric id, and icon and logo
 * image objects. All are nullable without defaults, so any key may be absent.
 */
package one.adastra.sportisimo.feature.country.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DomainConceptData(
    @Json(name = "code")
    val code: String?,
    @Json(name = "iconImageData")
    val iconImageData: IconImageData?,
    @Json(name = "id")
    val id: Int?,
    @Json(name = "logoImageData")
    val logoImageData: LogoImageData?,
    @Json(name = "name")
    val name: String?
)
