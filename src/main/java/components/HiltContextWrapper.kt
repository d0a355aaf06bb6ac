/*
 * Pairs a fragment with a base context; the inflater form takes the inflater's own context as the
 * base.
 */
package components

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment

/** The fragment's context: its host context wrapped together with the fragment. */
class HiltContextWrapper(base: Context?, val fragment: Fragment) : ContextWrapper(base) {
    constructor(inflater: LayoutInflater, fragment: Fragment) : this(inflater.context, fragment)
}
