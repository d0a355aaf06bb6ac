/*
 * Exposes one method that returns ViewModelFactories, the key set and component builder bundle.
 */
package vmfactory

/** Entry point of the activity component that gives the view-model factory's parts. */
interface ViewModelFactoryEntryPoint {
    fun viewModelFactories(): ViewModelFactories
}
