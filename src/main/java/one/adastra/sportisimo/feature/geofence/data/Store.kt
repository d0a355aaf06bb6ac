/*
 * Describes one store as returned in JSON, mapped by Moshi through an adapter generated from this
 * class. Every property is nullable, so an absent or null key yields null rather than an error.
 * Several Kotlin names differ from their JSON keys; for example, storeId reads "id" and storeName
 * reads "name".
 */
package one.adastra.sportisimo.feature.geofence.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.adastra.sportisimo.feature.country.data.CountryData
import one.adastra.sportisimo.feature.country.data.DomainConceptData

/**
 * Fields typed Any? or List<Any> receive Moshi's untyped values, such as maps, lists, strings and
 * Doubles. gpsData goes through the GpsData adapter, so a coordinate that fails its numeric check
 * makes the whole Store fail to parse, while domainConceptData and countryData use their own
 * types' adapters.
 */
@JsonClass(generateAdapter = true)
data class Store(

    @Json(name = "id")
    val storeId: Int?,

    @Json(name = "name")
    val storeName: String?,

    @Json(name = "shortName")
    val shortName: String?,

    @Json(name = "url")
    val url: String?,

    @Json(name = "mapUrl")
    val mapUrl: String?,

    @Json(name = "image")
    val image: String?,

    @Json(name = "openingStatus")
    val openingStatus: String?,

    @Json(name = "description")
    val description: String?,

    @Json(name = "street")
    val street: String?,

    @Json(name = "city")
    val city: String?,

    @Json(name = "postCode")
    val postCode: String?,

    @Json(name = "gpsData")
    val gpsData: GpsData?,

    @Json(name = "gpsLocation")
    val gpsLocation: String?,

    @Json(name = "telephone")
    val telephone: String?,

    @Json(name = "mobile")
    val mobile: String?,

    @Json(name = "customerSupportData")
    val customerSupportData: Any?,

    @Json(name = "availabilityStatusData")
    val availabilityStatusData: Any?,

    @Json(name = "customersTelephone")
    val customersTelephone: String?,

    @Json(name = "fax")
    val fax: String?,

    @Json(name = "email")
    val email: String?,

    @Json(name = "manager")
    val manager: String?,

    @Json(name = "openingHours")
    val openingHours: String?,

    @Json(name = "isFavourite")
    val isFavourite: Boolean?,

    @Json(name = "isFilter")
    val isFilter: Boolean?,

    @Json(name = "filterEnabled")
    val filterEnabled: Boolean?,

    @Json(name = "fFilterStore")
    val fFilterStore: String?,

    @Json(name = "fFavouriteStoresInputValue")
    val fFavouriteStoresInputValue: String?,

    @Json(name = "stockId")
    val stockId: Int?,

    @Json(name = "domainConceptData")
    val domainConceptData: DomainConceptData?,

    @Json(name = "tagData")
    val tagData: Any?,

    @Json(name = "tags")
    val tags: List<Any>?,

    @Json(name = "pinImageData")
    val pinImageData: String?,

    @Json(name = "pinSvgImageData")
    val pinSvgImageData: String?,

    @Json(name = "countryData")
    val countryData: CountryData?
)
