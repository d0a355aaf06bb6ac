/*
 * get builds a new AppComponent from a ContextModule of the application on every call.
 */
package supplier

import android.app.Application
import app.main.AppComponent
import app.main.ContextModule

/** Builds the app's singleton component; [kind] 4 is the application's supplier. */
class ComponentSupplier(val kind: Int, val app: Application) {
    fun get(): Any = AppComponent(ContextModule(app))
}
