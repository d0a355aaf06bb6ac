/*
 * Builds the activity's view-model factories and field injection from the app component; every
 * call creates a new ViewModelFactories.
 */
package main

import app.main.AppComponent
import keys.KeySet
import one.adastra.sportisimo.MainActivity
import pushservice.ExponeaPushUseCase
import vmfactory.ViewModelFactories
import vmfactory.ViewModelFactoryEntryPoint

/** The activity's component on the app's singleton [appComponent]. */
class ActivityEntryPointImpl(val appComponent: AppComponent) : ViewModelFactoryEntryPoint {

    override fun viewModelFactories() = ViewModelFactories(KeySet(), appComponent)

    fun injectMainActivity(activity: MainActivity) {
        // The provider's result is cast, so anything other than the expected push use case throws
        // ClassCastException.
        activity.dorsalinService = appComponent.dorsalinServiceProvider.get() as ExponeaPushUseCase
    }
}
