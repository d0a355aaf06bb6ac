package app.main

/**
 * Loads the current country and publishes it.
 */
public suspend fun MainViewModel.refreshSession() {
  val country = countryRepository.loadCountry()
  // If loading throws, nothing is published and the previous country stays.
  currentCountry.emit(country)
}
