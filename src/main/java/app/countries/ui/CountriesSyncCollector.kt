package app.countries.ui

import app.coroutines.withState

suspend fun CountriesViewModel.countriesSyncCollector() =
  withState(countriesFlow) {
    // Each reload resets selection to the first country, discarding one made with
    // markSelectedAction.
    loadCountriesAction()
  }
