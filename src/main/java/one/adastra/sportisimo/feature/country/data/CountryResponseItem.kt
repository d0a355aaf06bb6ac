/*
 * Top-level item of a country response: optional lists of AppsCountriesData and BackgroundsData
 * plus an optional DomainConceptData, each null when its key is absent.
 */
package one.adastra.sportisimo.feature.country.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryResponseItem(
    @Json(name = "appsCountriesData")
    val appsCountriesData: List<AppsCountriesData>?,
    @Json(name = "backgroundsData")
    val backgroundsData: List<BackgroundsData>?,
    @Json(name = "domainConceptData")
    val domainConceptData: DomainConceptData?
)
