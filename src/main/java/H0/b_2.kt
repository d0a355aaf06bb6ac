package H0

import android.content.Context
import androidx.startup.Initializer

/** androidx.startup's Initializer as the app's initializers implement it: [a] dependencies, [b] create. */
interface b_2<T : Any> : Initializer<T> {
    fun a(): List<Class<out b_2<*>>>

    fun b(context: Context): T

    override fun dependencies(): List<Class<out Initializer<*>>> = a()

    override fun create(context: Context): T = b(context)
}
