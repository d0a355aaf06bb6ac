/*
 * identityHashCode ignores any overridden hashCode, so the result follows object identity; a hash
 * of 255 gives ff.
 */
package coroutines

/**
 * Stands for kotlinx.coroutines' internal hexAddress: an object's identity hash in hex.
 */
object CoroutineLaunchers {
    @JvmStatic
    fun hexAddress(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))
}
