/*
 * Wraps Kotlin's check: a false expression throws IllegalStateException carrying the given
 * message.
 */
package checks

object StateChecks {
    fun checkState(expression: Boolean, message: String) = check(expression) { message }
}
