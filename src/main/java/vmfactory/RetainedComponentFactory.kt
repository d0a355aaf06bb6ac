/*
 * Ignores the requested class and always builds a RetainedComponentViewModel holding an empty
 * SavedStateHandleHolder, so it must be asked only for that class.
 */
package vmfactory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import components.RetainedComponentViewModel
import savedstate.SavedStateHandleHolder

/** Creates the activity's [RetainedComponentViewModel] ([kind] 1). */
class RetainedComponentFactory(val kind: Int, val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RetainedComponentViewModel(SavedStateHandleHolder()) as T
}
