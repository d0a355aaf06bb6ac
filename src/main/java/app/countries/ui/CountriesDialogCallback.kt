/*
 * These are dialog callbacks: the no-argument form calls onDataLoaded, and the list form hands
 * country items to the dialog's adapter differ. A first list is inserted at once and listeners are
 * notified, while later lists are diffed on the differ's background executor.
 */
package app.countries.ui

import app.binding.RecyclerViewBinding
import app.country.model.CountryItem
import one.adastra.sportisimo.feature.country.CountriesDialog
import java.util.Collections
import java.util.concurrent.ExecutorService

inline fun CountriesDialog.invoke() = onDataLoaded()

inline fun CountriesDialog.invoke(list: List<CountryItem>) {
  // Nothing happens if the adapter is not a CountryListAdapter, and binding!! throws when the
  // binding is null.
  val adapter = (binding!! as RecyclerViewBinding).recyclerView.adapter as? CountryListAdapter
  if (adapter != null) {
    // Submits the list: the first list is inserted directly, later ones are diffed in the background
    val differ = adapter.differ
    // The generation is bumped even when the same list instance is passed again and no diff is
    // scheduled.
    val generation = ++differ.maxScheduledGeneration
    val previous = differ.list
    if (list !== previous) {
      if (previous == null) {
        differ.list = list
        differ.readOnlyList = Collections.unmodifiableList(list)
        differ.updateCallback.onInserted(0, list.size)
        differ.notifyListeners()
      } else {
        (differ.config.backgroundExecutor as ExecutorService).execute(ListDiffRunnable(differ, previous, list, generation))
      }
    }
  }
}
