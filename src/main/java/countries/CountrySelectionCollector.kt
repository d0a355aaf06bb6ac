/*
 * A suspend function object the country fragment runs with a scope. It wires the two clicks and
 * starts three child coroutines for the sync and the two navigation runners. It then suspends and
 * redraws the screen on each selection.
 */
package countries

import androidx.core.view.isVisible
import app.countries.ui.countriesSyncCollector
import app.countries.ui.invoke
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import one.adastra.sportisimo.feature.country.CountriesDialog
import one.adastra.sportisimo.feature.country.CountrySelectionFragment
import kotlin.coroutines.Continuation

/**
 * The country screen while started: loads the countries, shows the selected one, opens the list
 * dialog, and follows the view model's runners to the web screen ([CountrySelectionFragment.invoke]
 * with a URL) or the about screen.
 */
class CountrySelectionCollector(
    val fragment: CountrySelectionFragment,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        // The binding must exist when this runs; a null binding throws here.
        val binding = fragment.binding!!
        // Each click shows a new dialog in the fragment's child manager, without a tag.
        binding.container.setOnClickListener { CountriesDialog().show(fragment.childFragmentManager, null) }
        binding.actionButton.setOnClickListener { viewModel.confirm() }
        // These three children run alongside the selection collection below and end with the
        // scope.
        scope.launch { viewModel.countriesSyncCollector() }
        scope.launch { viewModel.urlRunner.receiveAsFlow().collect { fragment.invoke(it) } }
        scope.launch { viewModel.fallbackRunner.receiveAsFlow().collect { fragment.invoke() } }
        // Example: while the selection is null, the title is cleared, progress shows and the
        // action button is disabled; a selected country shows its name, hides progress and enables
        // the button.
        viewModel.countryItemsFlow.invoke { selected ->
            binding.title.text = selected?.name
            binding.progress.isVisible = selected == null
            binding.actionButton.isEnabled = selected != null
        }
    }
}
