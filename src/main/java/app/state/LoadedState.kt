/*
 * Content state for finished loading, printed as Loaded plus its message.
 */
package app.state

data class LoadedState(
    override val message: String
) : ContentState(message) {
    override fun toString() = "Loaded ${this.message}"
}
