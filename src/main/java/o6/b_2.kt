package o6

import java.util.Collections
import java.util.concurrent.TimeUnit

/** OkHttp's small list and duration helpers as the app's component calls them. */
object b_2 {
    /** A read-only copy of [list]. */
    fun <T> x(list: List<T>): List<T> = Collections.unmodifiableList(ArrayList(list))

    /** [duration] in [unit] as whole milliseconds. */
    fun b(duration: Long, unit: TimeUnit): Int {
        val millis = unit.toMillis(duration)
        require(millis <= Int.MAX_VALUE) { "timeout too large" }
        return millis.toInt()
    }
}
