/*
 * Work starts once, at construction, in viewModelScope; any Exception from refreshSession goes to
 * recoverFromError instead of ending the coroutine with an error.
 */
package app.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.country.CountryRepository
import entities.CountryEntity
import core.AppDispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import settings.SettingsManager

/** MainActivity's view model: loads and publishes the stored country. */
class MainViewModel(
  val dispatchers: AppDispatchers,
  val countryRepository: CountryRepository,
  val settingsManager: SettingsManager,
) : ViewModel() {

  /** The stored country once loaded; null when none is stored or loading failed. */
  val currentCountry = MutableSharedFlow<CountryEntity?>(replay = 1)

  init {
    viewModelScope.launch {
      try {
        refreshSession()
      } catch (e: Exception) {
        recoverFromError(e)
      }
    }
  }
}
