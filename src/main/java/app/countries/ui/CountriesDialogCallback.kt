package app.countries.ui

import app.binding.RecyclerViewBinding
import app.country.model.CountryItem
import one.adastra.sportisimo.feature.country.CountriesDialog

inline fun CountriesDialog.invoke() = onDataLoaded()

inline fun CountriesDialog.invoke(list: List<CountryItem>) {
  // A missing or other adapter makes this a no-op, but a null binding throws.
  val adapter = (binding!! as RecyclerViewBinding).recyclerView.adapter as? CountryListAdapter
  if (adapter != null) {
    // Submits the list: the first list is inserted directly, later ones are diffed in the background
    val differ = adapter.differ
    // Checked by identity, so the same list instance mutated and passed again is not diffed.
    differ.submitList(list)
  }
}
