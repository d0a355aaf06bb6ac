/*
 * Only a failed Result throws; null, plain values and successful Results pass through.
 */
package results

/** Rethrows the failure a suspend block was resumed with (Kotlin's own helper is internal). */
object Results {
    fun throwOnFailure(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }
}
