package app.country

import androidx.room.withTransaction
import app.db.CountryDao
import io.sentry.internal.debugmeta.c_2
import kotlinx.coroutines.withContext
import one.adastra.sportisimo.feature.country.data.AppsCountriesData

class CountryRepository(
    private val context: c_2,
    val sportisimoService: SportisimoService,
    val countriesConverter: CountriesConverter,
    val sessionDao: CountryDao,
) {
    /**
     * Runs on context.s and returns the stored session, not fetched countries.
     */
    suspend fun loadCountries() =
        withContext(context.s) {
            ObserveSessionContinuation(this@CountryRepository).run()
        }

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
