/*
 * Returns the component as Any; callers cast it to the interface they need.
 */
package generated

/** Holder of a generated component (App, MainActivity and the fragments). */
interface ComponentHolder {
    fun generatedComponent(): Any
}
