/*
 * A suspend lambda for a lifecycle-scoped launch that forwards each currentCountry value only
 * while activity.initialized is true.
 */
package main

import app.main.MainActivityCallback
import kotlinx.coroutines.CoroutineScope
import one.adastra.sportisimo.MainActivity

/**
 * Collects the view model's current country and hands it to [MainActivityCallback] kind 1, once
 * per activity instance (while the activity is still [MainActivity.initialized]), so a restart
 * keeps the user's place.
 */
class MainStateCollector(val activity: MainActivity, val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs until the flow ends or the scope is cancelled; values that arrive while initialized
        // is false are dropped, not queued.
        activity.viewModel.currentCountry.collect { country ->
            if (activity.initialized) MainActivityCallback(activity, 1).invoke(country)
        }
    }
}
