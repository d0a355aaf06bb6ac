/*
 * Reaches the generated components from Android objects. Both methods cast their holder to
 * ComponentHolder, so a holder that is not one throws ClassCastException. fragmentFactory reads
 * the application's component rather than the fragment's, and wraps it with a new KeySet and the
 * given fallback factory.
 */
package entrypoints

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import generated.ComponentHolder
import keys.KeySet
import support.ViewModelComponentBuilder
import vmfactory.InjectingViewModelFactory

object EntryPointAccess {
    /** The [holder]'s component seen as [entryPoint]. */
    fun <T> get(entryPoint: Class<T>, holder: Any): T =
        entryPoint.cast((holder as ComponentHolder).generatedComponent())

    /** View models of the fragment are built from the app's component, others by [delegate]. */
    fun fragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        InjectingViewModelFactory(
            KeySet(),
            delegate,
            (fragment.requireActivity().application as ComponentHolder).generatedComponent() as ViewModelComponentBuilder,
        )
}
