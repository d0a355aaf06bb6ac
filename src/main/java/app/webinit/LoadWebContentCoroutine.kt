/*
 * Coroutine body that resets the web view model to a not-loaded, idle state and then saves the
 * request's action data through the visibility repository; both emits finish before the save.
 */
package app.webinit

import app.visibility.ActionData
import kotlinx.coroutines.CoroutineScope
import one.adastra.sportisimo.feature.webview.data.LoadingState
import one.adastra.sportisimo.feature.webview.data.NotLoaded

internal class LoadWebContentCoroutine(
    private val viewModel: WebViewModel,
    private val request: ActionData,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._readinessState.emit(NotLoaded)
        viewModel._loadingState.emit(LoadingState.Idle)
        viewModel.appVisibilityRepository.saveActionData(request)
    }
}
