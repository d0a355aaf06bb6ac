/*
 * Holds the country list and the picked row in state flows and talks to its screens through
 * conflated channels. At construction two separate coroutines start: one loads the stored
 * country's URL data into statusSource, and the other runs over countryItemsFlow and writes
 * currentItem.item. select and confirm each launch in viewModelScope, so their work stops when the
 * model is cleared.
 */
package app.countries.ui

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.country.CountryRepository
import app.country.model.CountryItem
import app.push.handler.DorsalinService
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import one.adastra.sportisimo.feature.country.data.UrlData
import store.LocalCountryStore

/**
 * The country screen's state: the countries (one selected) and the runners its screens collect:
 * [urlRunner] (open the web screen at a URL), [fallbackRunner] (open the about screen),
 * [markSelectedRunner] (a row was picked) and [runner] (a domain without SDK tokens).
 */
class CountriesViewModel(
    val countryRepository: CountryRepository,
    val countriesSource: LocalCountryStore,
    val dorsalinService: DorsalinService,
) : ViewModel() {
    val countryItemsFlow = MutableStateFlow<List<CountryItem>>(emptyList())
    val currentItem = CurrentItem()
    val statusSource = StatusSource()

    /**
     * CONFLATED: a send never suspends and replaces any value the screen has not yet received, so
     * only the latest signal or URL is kept; each send here re-runs countriesFlow.
     */
    val clearCacheRunner = Channel<Unit>(Channel.CONFLATED)
    val markSelectedRunner = Channel<Unit>(Channel.CONFLATED)
    val urlRunner = Channel<String>(Channel.CONFLATED)
    val fallbackRunner = Channel<Unit>(Channel.CONFLATED)
    val runner = Channel<String>(Channel.CONFLATED)

    /** Loads once at start and again after every [clearCacheAction]. */
    val countriesFlow = clearCacheRunner.receiveAsFlow().onStart { emit(Unit) }

    /**
     * Gives the screen access to the UrlParams object through the view model instance.
     */
    val urlParams = UrlParams

    init {
        // If no country is stored, urlData stays null, and StatusSource.too later falls back.
        viewModelScope.launch { statusSource.urlData = countryRepository.loadCountry()?.urlData }
        viewModelScope.launch { countryItemsFlow.invoke { currentItem.item.value = it } }
    }

    /** A row was picked. */
    fun select(item: CountryItem) {
        // Launched rather than awaited, so select returns at once to its caller.
        viewModelScope.launch { markSelectedAction(item) }
    }

    /** The selected country was taken. */
    fun confirm() {
        // Like select, this returns at once; the work runs in viewModelScope.
        viewModelScope.launch { urlDataHandler() }
    }

    /** The selected row. */
    class CurrentItem {
        val item = MutableStateFlow<CountryItem?>(null)
    }

    /** The URL data of the country stored when the screen opened: the domain a choice changes. */
    class StatusSource {
        var urlData: UrlData? = null

        /**
         * Never returns null: a missing urlData becomes a UrlData whose three parts are all null.
         */
        fun too(): UrlData = urlData ?: UrlData(null, null, null)
    }

    /** Query parameters of URLs. */
    object UrlParams {
        /** The value of [name] in [url]'s query, or null. */
        fun getQueryParameter(url: String?, name: String): String? =
            url?.let { Uri.parse(it).getQueryParameter(name) }
    }
}
