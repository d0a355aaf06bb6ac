/*
 * A suspend lambda that triggers a country-info load and then opens each URL request from the
 * navigator's channel.
 */
package onboarding

import app.util.UrlOpener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow
import one.adastra.sportisimo.feature.onboarding.OnboardingFragment
import kotlin.coroutines.Continuation

/** The about screen while started: loads the country's links and opens each one asked for. */
class OnboardingStateCollector(
    val fragment: OnboardingFragment,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        viewModel.loadCountryInfo()
        // receiveAsFlow gives each URL to a single collector, so a URL is opened only once; the
        // loop ends only when the channel closes or the coroutine is cancelled.
        viewModel.navigator.urls.receiveAsFlow().collect { UrlOpener.openUrl(fragment.requireContext(), it) }
    }
}
