/*
 * Models one country entry read from JSON: country details, domain and language ids, and three
 * UrlData objects. Every field except uniqueId is nullable with no default, so a missing key gives
 * null, while uniqueId falls back to 0L.
 */
package one.adastra.sportisimo.feature.country.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppsCountriesData(
    @Json(name = "countryData")
    val countryData: CountryData?,
    @Json(name = "domainId")
    val domainId: Int?,
    @Json(name = "languageId")
    val languageId: Int?,
    @Json(name = "urlData")
    val urlData: UrlData?,
    @Json(name = "loginUrlData")
    val loginUrlData: UrlData?,
    @Json(name = "registrationUrlData")
    val registrationUrlData: UrlData?,
    val uniqueId: Long = 0L
)
