package main

import app.main.AppComponent
import keys.KeySet
import vmfactory.ViewModelFactories
import vmfactory.ViewModelFactoryEntryPoint

/** The activity's component on the app's singleton [appComponent]. */
class ActivityEntryPointImpl(val appComponent: AppComponent) : ViewModelFactoryEntryPoint {

    override fun viewModelFactories() = ViewModelFactories(KeySet(), appComponent)
}
