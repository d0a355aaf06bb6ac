/*
 * Each manager builds its component on the first request, from the supplier or from the fragment's
 * activity, and returns that same object afterwards; findActivity unwraps a context down to its
 * activity.
 */
package components

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import app.main.AppComponent
import app.main.AppComponentImpl
import generated.ComponentHolder
import supplier.ComponentSupplier

/**
 * Creates a component once and keeps it: the app's singleton component from a [ComponentSupplier],
 * or a fragment's component on the app's component.
 */
class ComponentManager private constructor(
    private val supplier: ComponentSupplier?,
    private val fragment: Fragment?,
) {
    constructor(supplier: ComponentSupplier) : this(supplier, null)
    constructor(fragment: Fragment) : this(null, fragment)

    @Volatile
    private var component: Any? = null

    /**
     * Double-checked locking: the volatile read skips the lock once the component exists, and the
     * second check inside the lock keeps two threads from building two components.
     */
    fun generatedComponent(): Any = component ?: synchronized(this) {
        // The supplier wins when present; otherwise the fragment must be attached, because
        // requireActivity throws when it is not.
        component ?: (supplier?.get() ?: AppComponentImpl(
            (fragment!!.requireActivity().application as ComponentHolder).generatedComponent() as AppComponent
        )).also { component = it }
    }

    companion object {
        fun findActivity(context: Context): Activity {
            var current = context
            // Unwraps one ContextWrapper layer at a time; a chain that ends in a context that is
            // not an Activity fails the cast with ClassCastException.
            while (current is ContextWrapper && current !is Activity) current = current.baseContext
            return current as Activity
        }
    }
}
