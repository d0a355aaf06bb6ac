package components

import androidx.lifecycle.ViewModel
import savedstate.SavedStateHandleHolder

/** Retained across configuration changes; holds the activity's creation extras. */
class RetainedComponentViewModel(val savedStateHolder: SavedStateHandleHolder) : ViewModel()
