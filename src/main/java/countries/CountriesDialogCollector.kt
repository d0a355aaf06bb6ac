/*
 * A suspend function object that the dialog runs with a scope; it collects two view-model streams
 * side by side.
 */
package countries

import app.countries.ui.CountriesViewModel
import app.countries.ui.invoke
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import one.adastra.sportisimo.feature.country.CountriesDialog
import kotlin.coroutines.Continuation

/** The list dialog while started: shows every list of countries, and closes once a row is picked. */
class CountriesDialogCollector(
    val dialog: CountriesDialog,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = dialog.viewModel as CountriesViewModel
        // A child coroutine: each selection signal, the first and every later one, dismisses the
        // dialog, until the scope ends.
        scope.launch { viewModel.markSelectedRunner.receiveAsFlow().collect { dialog.dismiss() } }
        // Suspends while the scope lives; each list goes first to the dialog's invoke taking the
        // list, then to the one without arguments.
        viewModel.countryItemsFlow.collect { list ->
            dialog.invoke(list)
            dialog.invoke()
        }
    }
}
