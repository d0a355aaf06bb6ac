/*
 * For each emitted list, passes its first selected item, or null, to onSelected.
 */
package app.countries.ui

import app.country.model.CountryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

suspend fun Flow<List<CountryItem>>.invoke(
  onSelected: suspend (CountryItem?) -> Unit
) = map { list ->
  list.find { listIt ->
    listIt.selected
  }
}.collect { onSelected(it) }
