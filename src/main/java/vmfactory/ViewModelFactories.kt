/*
 * Carries the key set and the component builder that InjectingViewModelFactory also takes.
 */
package vmfactory

import keys.KeySet
import support.ViewModelComponentBuilder

class ViewModelFactories(val keySet: KeySet, val componentBuilder: ViewModelComponentBuilder)
