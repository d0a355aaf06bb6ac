/*
 * A function object usable as a visibility callback; each call builds a new MainActivityCallback
 * and forwards the flag.
 */
package main

import app.main.MainActivityCallback
import one.adastra.sportisimo.MainActivity

/** Hands the activity's visibility (true while started) to [MainActivityCallback] of [kind] 0. */
class LifecycleCallback(val activity: MainActivity, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) = MainActivityCallback(activity, kind).invoke(visible)
}
