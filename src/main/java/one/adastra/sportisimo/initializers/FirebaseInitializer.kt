package one.adastra.sportisimo.initializers

import H0.b_2
import S2.g_2
import android.content.Context

/**
 * Hands the context to g_2.f and returns nothing.
 */
internal class FirebaseInitializer : b_2<Unit> {

    override fun a(): List<Class<out b_2<*>>> = emptyList()

    override fun b(context: Context) {
        g_2.f(context)
    }
}
