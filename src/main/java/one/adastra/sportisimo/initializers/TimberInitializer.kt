/*
 * App Startup entry that plants one LogTree in Timber per create call, waiting on no other
 * initializer.
 */
package one.adastra.sportisimo.initializers

import app.logging.LogTree
import android.content.Context
import androidx.startup.Initializer
import timber.log.Timber

internal class TimberInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        Timber.plant(LogTree())
    }
}
