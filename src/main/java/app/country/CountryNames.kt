package app.country

import one.adastra.sportisimo.feature.country.data.UrlData

/** The backend's API, as the repository names it. */
typealias SportisimoService = api.ApiService

/** The stored session row, as the repository names it. */
typealias SiteSession = entities.SessionEntity

/** The converter of the backend's countries to list rows, as the repository names it. */
typealias CountriesConverter = mapping.CountryMapper

/**
 * The stored country row (table countries) built from a backend entry: its id and country id are
 * the entry's country id; [appsUnique] (the entry's own id) is not stored.
 */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun CountryEntity(
    id: Int,
    code: String?,
    name: String?,
    appsUnique: Long,
    appsUrlData: UrlData?,
    appsLoginUrlData: UrlData?,
    appsRegistrationUrlData: UrlData?,
) = entities.CountryEntity(id.toLong(), id, code, name, appsUrlData, appsLoginUrlData, appsRegistrationUrlData)
