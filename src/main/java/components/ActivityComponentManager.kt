/*
 * Lazily builds the activity's entry point from the application's component; the application must
 * be a ComponentHolder whose component is an AppComponent, or the casts throw.
 */
package components

import androidx.activity.ComponentActivity
import app.main.AppComponent
import generated.ComponentHolder
import main.ActivityEntryPointImpl

/**
 * Keeps the activity's component; [delegate] is the retained manager (itself holding the activity).
 */
class ActivityComponentManager(val activity: ComponentActivity, val delegate: Any) {
    /**
     * The one-argument form nests a second manager whose delegate is the activity itself.
     */
    constructor(activity: ComponentActivity) : this(activity, ActivityComponentManager(activity, activity))

    private val component by lazy {
        ActivityEntryPointImpl((activity.application as ComponentHolder).generatedComponent() as AppComponent)
    }

    fun generatedComponent(): Any = component
}
