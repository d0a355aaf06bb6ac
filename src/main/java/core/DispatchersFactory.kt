package core

import app.dispatch.DefaultDispatcher
import app.dispatch.IoDispatcher
import io.sentry.internal.debugmeta.c_2
import kotlinx.coroutines.Dispatchers

/** Module of the app's dispatchers. */
class DispatchersModule {
    fun dispatchers(): c_2 = c_2(IoDispatcher.INSTANCE, DefaultDispatcher.INSTANCE, Dispatchers.Main)
}

/** Factory of the dispatchers binding: the module's provision. */
object DispatchersFactory {
    fun provide(module: DispatchersModule): c_2 = module.dispatchers()
}
