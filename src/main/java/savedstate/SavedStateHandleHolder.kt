package savedstate

import androidx.lifecycle.viewmodel.CreationExtras

/** The creation extras of the current activity instance (null once it is destroyed). */
class SavedStateHandleHolder(var extras: CreationExtras? = null)
