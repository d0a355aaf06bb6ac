/*
 * Builds one ViewModelProvider up front. getViewModel returns the instance stored under key,
 * creating it with factory and extras on the first request.
 */
package vmprovider

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** ViewModelProvider on [store]: [getViewModel] gives the view model kept under a key. */
class ScopedViewModelProvider(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
    private val provider = ViewModelProvider.create(store, factory, extras)

    /**
     * Different keys give separate instances of the same class in one store.
     */
    fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String): T = provider[key, modelClass]
}
