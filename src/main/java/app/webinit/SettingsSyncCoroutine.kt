/*
 * Coroutine body that reads the stored app status and writes it back with its action data cleared;
 * callers launch it just before the web screen is closed or left.
 */
package app.webinit

import kotlinx.coroutines.CoroutineScope

internal class SettingsSyncCoroutine(
    private val viewModel: WebViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.appVisibilityRepository
        val status = repository.loadAppStatus()
        repository.saveVisibility(status.copy(actionData = null))
    }
}
