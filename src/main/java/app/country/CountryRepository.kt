package app.country

import androidx.room.withTransaction
import api.ApiService
import app.db.CountryDao
import entities.CountryEntity
import io.sentry.internal.debugmeta.c_2
import kotlinx.coroutines.withContext
import mapping.CountryMapper
import one.adastra.sportisimo.feature.country.data.AppsCountriesData

class CountryRepository(
    val dispatchers: c_2,
    val sportisimoService: ApiService,
    val countriesConverter: CountryMapper,
    val sessionDao: CountryDao,
) {
    /**
     * Runs on dispatchers.s: fetches the countries of the device language, stores them and returns
     * them as list rows.
     */
    suspend fun loadCountries() =
        withContext(dispatchers.s) {
            FetchCountriesContinuation(this@CountryRepository).run()
        }

    /** The stored session's country, or null. */
    suspend fun loadCountry() = withContext(dispatchers.s) { sessionDao.loadCountry() }

    /** Stores the country [id] as the session's country. */
    suspend fun updateCountryById(id: Long) = withContext(dispatchers.s) { sessionDao.updateCountryById(id) }

    suspend fun saveCountries(countries: List<AppsCountriesData>) {
        // Null entries and entries without country data are dropped before insertion.
        countries
            .map { it.toEntity() }
            .filterNotNull()
            .also { entities ->
                sessionDao.database.withTransaction {
                    sessionDao.countryInsertion.insert(entities)
                }
            }
    }

    // Entries without country data are skipped.
    private fun AppsCountriesData?.toEntity() =
        this?.countryData?.let {
            // The id (also the country id), code and name come from countryData; the URL fields
            // come from the outer entry.
            CountryEntity(
                id = it.id.toLong(),
                code = it.code,
                name = it.name,
                countryId = it.id,
                urlData = urlData,
                loginUrlData = loginUrlData,
                registrationUrlData = registrationUrlData,
            )
        }
}
