/*
 * Each call returns a new SharedEvents instance, never a shared one.
 */
package builders

import flows.SharedEvents

/** Builds the download coordinator's event stream. */
object Builders {
    fun newSharedEvents() = SharedEvents()
}
