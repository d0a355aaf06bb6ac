package one.adastra.sportisimo.initializers

import app.logging.LogTree
import H0.b_2
import android.content.Context
import timber.log.Timber

/**
 * Each call plants another LogTree, so running it twice logs every message twice.
 */
internal class TimberInitializer : b_2<Unit> {

    override fun a(): List<Class<out b_2<*>>> = emptyList()

    override fun b(context: Context) {
        Timber.plant(LogTree())
    }
}
