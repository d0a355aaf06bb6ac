/*
 * The component's entry point for the web fragment; it accepts any Fragment, not only
 * WebContentFragment.
 */
package app.webinit

import androidx.fragment.app.Fragment

/** Injector of WebContentFragment. */
interface GeneratedAppComponent {
    fun injectWebContentFragment(fragment: Fragment)
}
