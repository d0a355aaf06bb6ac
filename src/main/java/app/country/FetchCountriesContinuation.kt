package app.country

import app.country.model.CountryItem
import kotlinx.coroutines.CancellationException
import timber.log.Timber
import java.util.Locale

class FetchCountriesContinuation(
    private val repository: CountryRepository,
) {
    /**
     * Any throwable, including one from saving, is logged, and the call returns an empty list; a
     * cancellation of the caller is passed on instead.
     */
    suspend fun run(): List<CountryItem> = try {
        val data = repository.sportisimoService
            .loadCountries(Locale.getDefault().language)
            .body()
            ?.firstOrNull()

        // Only the first body entry is used; when it is missing, an empty list is saved.
        data
            ?.appsCountriesData
            .also { repository.saveCountries(it ?: emptyList()) }
            .let { repository.countriesConverter(it) }
    } catch (error: Throwable) {
        if (error is CancellationException) throw error
        Timber.d(error)
        emptyList()
    }
}
