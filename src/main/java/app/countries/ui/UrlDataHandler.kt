/*
 * Does nothing without a current item. Otherwise it updates the country by id and launches the
 * Dorsalin sync without awaiting it. It then sends the full URL to urlRunner when sm_psi is
 * present, or else signals fallbackRunner.
 */
package app.countries.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun CountriesViewModel.urlDataHandler() {

  currentItem.item.value?.let { country ->
    val id = country.id
    countryRepository.updateCountryById(id)
    val urlData = country.urlData

    val data = urlData?.fullUrl
    viewModelScope.launch {
      dorsalinDomainSync(data)
    }

    val psiParam = urlData?.url
    when {
      urlParams.getQueryParameter(psiParam, "sm_psi") != null -> urlData?.fullUrl?.let { urlRunner.send(it) }
      else -> fallbackRunner.send(Unit)
    }
  }
}
