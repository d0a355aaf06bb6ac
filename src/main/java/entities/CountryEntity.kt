package entities

import one.adastra.sportisimo.feature.country.data.UrlData

/** A row of table countries: a country the backend offers, with its shop, login and registration URLs. */
data class CountryEntity(
    @JvmField val id: Long,
    @JvmField val countryId: Int?,
    @JvmField val code: String?,
    @JvmField val name: String?,
    @JvmField val urlData: UrlData?,
    @JvmField val loginUrlData: UrlData?,
    @JvmField val registrationUrlData: UrlData?,
)
