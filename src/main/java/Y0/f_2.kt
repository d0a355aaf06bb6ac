package Y0

import dagger.internal.Preconditions

/** Dagger's null check of a provided value, as the app's component calls it. */
object f_2 {
    fun <T> h(value: T): T = Preconditions.checkNotNullFromProvides(value)

    /** android.util.Log.w, as the copied ResourcesCompat code logs a failed inflation. */
    @JvmStatic
    fun a0(tag: String, message: String, e: Throwable) = android.util.Log.w(tag, message, e)
}
