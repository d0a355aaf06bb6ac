/*
 * Turns the start and stop events of the lifecycle it is added to into calls of one Boolean
 * callback, and ignores all other events.
 */
package observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Broadcasts the owner's visibility to [callback]: true when started, false when stopped. */
class BroadcastLifecycleObserver(val callback: (Boolean) -> Unit) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) = callback(true)

    override fun onStop(owner: LifecycleOwner) = callback(false)
}
