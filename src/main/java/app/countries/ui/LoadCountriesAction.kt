/*
 * Refreshes the countries source on IO, then loads countries and emits them with only index 0
 * marked selected.
 */
package app.countries.ui

import kotlinx.coroutines.withContext

suspend fun CountriesViewModel.loadCountriesAction() {
  withContext(countriesSource.dispatchers.io) {
    countriesSource.refresh()
  }
  countryItemsFlow.emit(
    withContext(countryRepository.dispatchers.io) {
      countryRepository.loadCountries()
    }.mapIndexed { id, country ->
      country.copy(selected = id == 0)
    }
  )
}
