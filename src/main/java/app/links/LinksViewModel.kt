/*
 * loadCountryInfo must finish before clicks can find links, and countryInfo stays null while
 * nothing is stored. Navigator's channel keeps every URL in order until the screen receives it.
 */
package app.links

import androidx.lifecycle.ViewModel
import app.country.CountryInfo
import app.country.CountryRepository
import kotlinx.coroutines.channels.Channel

/**
 * The about screen's state: the stored country's three links ([countryInfo], read by the binding
 * on each click) and the [navigator] that opens them.
 */
class LinksViewModel(val countryRepository: CountryRepository) : ViewModel() {
    @JvmField var countryInfo: CountryInfo? = null
    @JvmField val navigator = Navigator()

    /** Reads the stored country's shop, login and registration URLs. */
    suspend fun loadCountryInfo() {
        // A missing country leaves countryInfo null rather than a CountryInfo of three nulls.
        countryInfo = countryRepository.loadCountry()?.let { CountryInfo(it.urlData, it.loginUrlData, it.registrationUrlData) }
    }

    /** Queues the URLs to open; the screen opens them while it is shown. */
    class Navigator {
        val urls = Channel<String>(Channel.UNLIMITED)

        fun openUrl(url: String) {
            // trySend on an UNLIMITED channel succeeds unless the channel is closed, so openUrl
            // never suspends.
            urls.trySend(url)
        }
    }
}
