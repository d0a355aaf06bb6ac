package app.main

/**
 * Clears the published country after a failure.
 */
public suspend fun MainViewModel.recoverFromError(cause: Throwable) {
  // The cause is not inspected; every failure clears the country.
  currentCountry.emit(null)
}
