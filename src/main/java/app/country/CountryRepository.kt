package app.country

import androidx.room.withTransaction
import app.db.CountryDao
import core.AppDispatchers
import kotlinx.coroutines.withContext
import one.adastra.sportisimo.feature.country.data.AppsCountriesData
import sync.loadCountry
import sync.updateCountryById

class CountryRepository(
    val dispatchers: AppDispatchers,
    val sportisimoService: SportisimoService,
    val countriesConverter: CountriesConverter,
    val sessionDao: CountryDao,
) {
    /**
     * Runs on dispatchers.io: fetches the countries of the device language, stores them and returns them
     * as list rows.
     */
    suspend fun loadCountries() =
        withContext(dispatchers.io) {
            FetchCountriesContinuation(this@CountryRepository).run()
        }

    /** The stored session's country, or null. */
    suspend fun loadCountry() = withContext(dispatchers.io) { sessionDao.loadCountry() }

    /** Stores the country [id] as the session's country. */
    suspend fun updateCountryById(id: Long) = withContext(dispatchers.io) { sessionDao.updateCountryById(id) }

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
            // The id, code and name come from countryData; the URL fields and uniqueId come from
            // the outer entry.
            CountryEntity(
                id = it.id,
                code = it.code,
                name = it.name,
                appsUnique = uniqueId,
                appsUrlData = urlData,
                appsLoginUrlData = loginUrlData,
                appsRegistrationUrlData = registrationUrlData,
            )
        }
}
