/*
 * Marks only items equal to selected, emits them, then signals markSelectedRunner.
 */
package app.countries.ui

import app.country.model.CountryItem

suspend fun CountriesViewModel.markSelectedAction(
  selected: CountryItem
) {
  countryItemsFlow.emit(
    countryItemsFlow.value.map {
      it.copy(selected = it == selected)
    }
  )
  markSelectedRunner.send(Unit)
}
