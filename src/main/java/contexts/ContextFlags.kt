/*
 * The answer never depends on the context: every call, null included, returns false.
 */
package contexts

import android.content.Context

/** Fragment getContext() fix flag: the fix is on (not disabled), as by default. */
object ContextFlags {
    fun isGetContextFixDisabled(context: Context?): Boolean = false
}
