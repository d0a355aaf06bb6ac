/*
 * Delegates to Play services' Preconditions, which throws for a null or empty string and otherwise
 * returns it unchanged.
 */
package common

import com.google.android.gms.common.internal.Preconditions

/** Argument checks of the copied measurement code (Play services' Preconditions). */
object Checks {
    @JvmStatic
    fun requireNotEmpty(value: String?): String = Preconditions.checkNotEmpty(value)
}
