/*
 * Content state for a failure, pairing its message with the causing exception.
 */
package app.state

data class ErrorState(
    override val message: String,
    val cause: Exception
) : ContentState(message) {
    override fun toString() = "Error ${this.message}, Reason: ${this.cause}"
}
