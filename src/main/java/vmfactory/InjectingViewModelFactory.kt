/*
 * Creates view models for a ViewModelProvider by matching the requested class and taking each
 * constructor argument from the app's component providers. Classes with no match go to the
 * delegate. The component builder must be an AppComponent, because it is cast before any match.
 */
package vmfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.main.AppComponent
import keys.KeySet
import support.ViewModelComponentBuilder

/**
 * Builds the app's view models from the app's component (one `when` branch each); other classes
 * go to [delegate].
 */
class InjectingViewModelFactory(
    val keySet: KeySet,
    val delegate: ViewModelProvider.Factory,
    val componentBuilder: ViewModelComponentBuilder,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The cast runs even for classes the delegate will build, so a builder that is not an
        // AppComponent fails every request.
        val component = componentBuilder as AppComponent
        // Matching is on the exact class, so a subclass of a listed view model goes to the
        // delegate.
        val viewModel: ViewModel = when (modelClass) {
            app.main.MainViewModel::class.java -> app.main.MainViewModel(
                core.DispatchersFactory.provide(component.dispatchersModule),
                component.countryRepositoryProvider.get() as app.country.CountryRepository,
                component.settingsManagerProvider.get() as settings.SettingsManager,
            )
            app.countries.ui.CountriesViewModel::class.java -> app.countries.ui.CountriesViewModel(
                component.countryRepositoryProvider.get() as app.country.CountryRepository,
                component.localCountryStoreProvider.get() as store.LocalCountryStore,
                component.dorsalinServiceProvider.get() as app.push.handler.DorsalinService,
            )
            app.links.LinksViewModel::class.java -> app.links.LinksViewModel(component.countryRepositoryProvider.get() as app.country.CountryRepository)
            // Only WebViewModel receives a SavedStateHandle, built from the extras the provider
            // passes in.
            app.webinit.WebViewModel::class.java -> app.webinit.WebViewModel(
                extras.createSavedStateHandle(),
                component.webRepositoryProvider.get() as app.repository.WebRepository,
                component.settingsManagerProvider.get() as settings.SettingsManager,
                component.downloadCoordinatorProvider.get() as app.download.DownloadCoordinator,
                core.DispatchersFactory.provide(component.dispatchersModule),
            )
            else -> return delegate.create(modelClass, extras)
        }
        // The unchecked cast holds because each branch builds the class it matched.
        return viewModel as T
    }
}
