package vmfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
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
        val component = componentBuilder as AppComponent
        val viewModel: ViewModel = when (modelClass) {
            else -> return delegate.create(modelClass, extras)
        }
        return viewModel as T
    }
}
