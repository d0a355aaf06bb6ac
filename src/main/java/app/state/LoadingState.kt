/*
 * Content state for work in progress, printed as Loading plus its message.
 */
package app.state

data class LoadingState(
    override val message: String
) : ContentState(message) {
    override fun toString() = "Loading ${this.message}"
}
