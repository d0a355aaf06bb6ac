package Y0

import dagger.internal.Preconditions

/** Dagger's null check of a provided value, as the app's component calls it. */
object f_2 {
    fun <T> h(value: T): T = Preconditions.checkNotNullFromProvides(value)
}
