/*
 * The module pairs the app's IO and default dispatcher instances with the main dispatcher; the
 * factory only calls it, so each call builds a new AppDispatchers.
 */
package core

import app.dispatch.DefaultDispatcher
import app.dispatch.IoDispatcher
import kotlinx.coroutines.Dispatchers

/** Module of the app's dispatchers. */
class DispatchersModule {
    fun dispatchers(): AppDispatchers = AppDispatchers(IoDispatcher.INSTANCE, DefaultDispatcher.INSTANCE, Dispatchers.Main)
}

/** Factory of the dispatchers binding: the module's provision. */
object DispatchersFactory {
    fun provide(module: DispatchersModule): AppDispatchers = module.dispatchers()
}
