package api

import one.adastra.sportisimo.feature.country.data.CountryResponseItem
import one.adastra.sportisimo.feature.geofence.data.StoreData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The shop's REST API (base URL: string sportisimo_api_url). */
interface ApiService {
    /** The countries offered for [language] (ISO 639 code of the device language). */
    @GET("countries")
    suspend fun loadCountries(@Query("language") language: String): Response<List<CountryResponseItem>>

    /** The shop's stores. */
    @GET("stores")
    suspend fun loadStores(): Response<StoreData>
}
